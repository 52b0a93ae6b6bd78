/*
 * Diagnostic entry with fixed query and description texts, valid only when StorageInfo reports the
 * device as not rooted.
 */
package unnamed;

class PreinstalledSoftwareItem extends DiagnosticItem {

	@Override
	public String getQuery() {
		return "卸载预装";
	}

	@Override
	public String getDescription() {
		return "预装软件多";
	}

	@Override
	public boolean isValid() {
		return !StorageInfo.isDeviceRooted();
	}

}
