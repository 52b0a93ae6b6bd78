/*
 * On its own thread, calls askApi.getUserProfile with the qid from accountManager.accountInfo,
 * read when run starts.
 */
package unnamed;

class UserTokenThread extends Thread {

    final AccountManager accountManager;
    final AskApi askApi;

    UserTokenThread(AccountManager accountManager, AskApi askApi) {
        this.accountManager = accountManager;
        this.askApi = askApi;
    }

    @Override
    public void run() {
        this.askApi.getUserProfile(accountManager.accountInfo.getQid());
    }

}
