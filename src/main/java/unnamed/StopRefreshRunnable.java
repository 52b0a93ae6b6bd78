package unnamed;

/**
 * Posted from onCreateView to show the list refreshing and start its first load after 100 ms.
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
        owner.requestReplies();
    }
}
