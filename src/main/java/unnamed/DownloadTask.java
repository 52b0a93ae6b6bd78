/*
 * Background job that streams one URL to a file through HttpHelper, which posts progress and
 * completion codes to the owner's Handler.
 */
package unnamed;

class DownloadTask implements Runnable {
	final MerchantUpdater owner;
	final String url;
	final String savePath;
	
	DownloadTask(MerchantUpdater owner, String url, String savePath){
		this.owner = owner;
		this.url = url;
		this.savePath = savePath;
	}

	@Override
	public void run() {
		try {
			HttpHelper httpHelper = new HttpHelper(owner.mContext);			
			httpHelper.downloadFile(url, savePath, owner.mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
