/*
 * Diagnostic item for ads that is offered only when StorageInfo reports the device as not rooted.
 */
package unnamed;

class AdBlockProblem extends DiagnosticItem {
	
	@Override
	public String getQuery() {
		return "屏蔽广告";
	}
	
	@Override
	public String getDescription() {
		return "手机广告多";
	}

	@Override
	public boolean isValid() {
		StorageInfo.isDeviceRooted();
		return !StorageInfo.isDeviceRooted();
	}
}
