/*
 * Takes the server's answer to one registerClient request, writes the resulting Payload for that
 * package into the owner's client table, and saves the table to disk. An empty reply, or one whose
 * first item id differs from the request id, stores Payload.forString(pkg) instead. onError only
 * logs and leaves the table unchanged.
 */
package unnamed;

import android.util.Log;

import java.util.List;

class ClientAuthCallback implements CSAuthListener {
    final AccountServiceBinder owner;
    private AppSignature request = null;
    public ClientAuthCallback(AccountServiceBinder owner, AppSignature request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onSuccess(List<CSAuthItem> pkgs) {
        if (null != pkgs && pkgs.size() > 0) {
            CSAuthItem item = pkgs.get(0);
            // Only the first item is checked, since registerClient sends a single entry.
            if (request.id != item.id) {
                useDefaultRecord();
            } else {
                Payload p = new Payload(item.id, item.flags, item.values,
                        item.body);
                owner.clients.put(request.pkg, p);
                owner.saveBlacklist(owner.mContext, owner.clients);
            }
        } else {
            useDefaultRecord();
        }
    }

    @Override
    public void onError(int errType, int errCode, String errMsg) {
        if (LogConfig.LOG_ERROR) {
            Log.e("ACCOUNT.QihooServiceManagerService",
                    "[onAuthFailed] errorType:" + errType + " errorCode:"
                            + errCode + " errorMessage:" + errMsg);
        }
    }

    private void useDefaultRecord() {
        Payload p = Payload.forString(request.pkg);
        owner.clients.put(request.pkg, p);
        owner.saveBlacklist(owner.mContext, owner.clients);
    }
}
