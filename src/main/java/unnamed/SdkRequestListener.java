/*
 * Ends a token refresh. Each outcome clears loggingIn, closes the connection through reset and
 * then maps to the callback: a failure goes to onCancel, a server message to onLogout and
 * refreshed tokens to onSuccess. With no callback set, only the reset happens.
 */
package unnamed;

final class SdkRequestListener
        implements RefreshUserListener
{
    @Override
    public void onFailed(int paramInt1, int paramInt2, String paramString)
    {
        AccountSdk.loggingIn = false;
        AccountSdk.reset();
        if (AccountSdk.callback != null)
            AccountSdk.callback.onCancel();
    }

    @Override
    public void onServerMessage(String paramString){
        AccountSdk.loggingIn = false;
        AccountSdk.reset();
        if(AccountSdk.callback != null)
            AccountSdk.callback.onLogout();
    }

    @Override
    public void onUserRefreshed(TokenInfo paramTokenInfo)
    {
        AccountSdk.loggingIn = false;
        AccountSdk.reset();
        if (AccountSdk.callback != null)
            AccountSdk.callback.onSuccess();
    }
}
