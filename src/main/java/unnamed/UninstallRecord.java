package unnamed;

import com.qihoo360.pe.entity.PcOperateItems;

import java.util.List;

/**
 * Result of an uninstall command: the items are the software the PC removed.
 */
public class UninstallRecord extends CloudRecord {

	public List<PcOperateItems> getUninstallItems() {
		return items;
	}
}
