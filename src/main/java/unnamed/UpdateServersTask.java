/*
 * Runs package verification for the known services as a BackgroundTask. If any package verified,
 * it then sends all verified packages for remote authentication, and in every case it posts a
 * connect to the main handler.
 */
package unnamed;

import java.util.List;

class UpdateServersTask extends BackgroundTask<Void, Void, Void> {
	
	final QihooAccountManager manager;
	final List<ServiceRecord<ServiceDesc>> servers;
	
	UpdateServersTask(QihooAccountManager manager, List<ServiceRecord<ServiceDesc>> servers) {
		this.manager = manager;
		this.servers = servers;
	}

	@Override
	protected Void doInBackground(Void... params) {
		manager.verifyServerPackages(servers);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// 交由认证服务端进行认证
		if (manager.verifiedPackages.size() > 0) {
			new CsAuthClient(manager.mContext, manager.authConfig, manager.authCallback)
					.startAuth(manager.buildAuthParams(manager.verifiedPackages));
		}
		// The connect is posted without waiting for the authentication result, which only reaches
		// AuthCallback and the stored list it saves.
		manager.mainHandler.obtainMessage(1).sendToTarget();
	}

}
