/*
 * On its own thread, calls askApi.getUserAccount with the user id fixed at construction, and posts
 * nothing back to the handler.
 */
package unnamed;

class ClearUserTokenThread extends Thread {

    final AccountManager accountManager;
    final AskApi askApi;
    final String userId;

    ClearUserTokenThread(AccountManager accountManager, AskApi askApi, String userId) {
        this.accountManager = accountManager;
        this.askApi = askApi;
        this.userId = userId;
    }

    @Override
    public void run() {
        askApi.getUserAccount(userId);
    }

}
