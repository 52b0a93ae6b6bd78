package unnamed;

import com.qihoo360.pe.entity.PcOperateItems;

import java.util.List;

/**
 * Result of an autorun command: each item was forbidden (MODE_FORBID) or let start again
 * (MODE_RECOVER).
 */
public class ForbidRecord extends CloudRecord {
	public static final String MODE_FORBID = "forbid";
	public static final String MODE_RECOVER = "recover";

	public List<PcOperateItems> getForbidItems() {
		return items;
	}
}
