package unnamed;

import com.qihoo360.pe.entity.PcOperateItems;
import com.qihoo360.pe.entity.PcPushBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A cloud task result pushed from the PC. Besides the push fields (result is "success", "refuse"
 * or "fail"; unread marks a record not opened yet) it holds the garbage cleaned in MB (clear only,
 * -1 when not given) and the items the task handled.
 */
public class CloudRecord extends PcPushBaseInfo {
	private long cleanSize = -1;
	protected List<PcOperateItems> items = new ArrayList<PcOperateItems>();

	public long getCleanSize() {
		return cleanSize;
	}

	public List<PcOperateItems> getItems() {
		return items;
	}
}
