/*
 * Storage item that is valid only when free data storage is low.
 */
package unnamed;

class StorageProblem extends DiagnosticItem {

	@Override
	public String getQuery() {
		return "手机存储空间不足";
	}

	@Override
	public String getDescription() {
		return "手机存储空间不足";
	}

	@Override
	public boolean isValid() {
		int available = StorageInfo.getDataStorageAvailable();
		int total = StorageInfo.getDataStorageTotal();
		
		// The zero check avoids dividing by zero. Integer division means total 16000 and available
		// 1500 give 10, which is not valid, while available 1400 gives 11, which is.
		return available == 0 || (total / available > 10);
	}
}
