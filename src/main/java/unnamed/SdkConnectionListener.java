/*
 * Reacts to the SDK connection: connecting starts a token refresh for the current user,
 * disconnecting reconnects while retries remain, and an error leads to no action.
 */
package unnamed;

final class SdkConnectionListener
        implements ServiceListener
{
    @Override
    public void onServiceDisconnected()
    {
        // Starting from 3, the first three disconnects leave 2, 1 and 0 and reconnect; the fourth
        // leaves -1 and stops.
        AccountSdk.retriesLeft = -1 + AccountSdk.retriesLeft;
        new StringBuilder()
                .append("服务已断开").append(" ... 重新尝试连接").toString();
        // reconnect while retries remain
        if (AccountSdk.retriesLeft >= 0)
        {
            AccountSdk.sdkConnection.reconnect();
            return;
        }

    }

    @Override
    public void onServiceConnected()
    {
        AccountSdk.loginWithCurrentUser();
    }

    @Override
    public void onServiceError(int paramInt)
    {
        new StringBuilder().append("服务错误: ").append(paramInt).toString();
    }
}
