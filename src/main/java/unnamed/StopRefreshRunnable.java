package unnamed;

/**
 * Posted from onCreateView to turn off the refreshing state after 100 ms.
 */
class StopRefreshRunnable implements Runnable
{
    final MyReplyFragment owner;

    StopRefreshRunnable(MyReplyFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listView.setRefreshing(false);
    }
}
