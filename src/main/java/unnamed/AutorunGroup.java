package unnamed;

import com.qihoo360.pe.entity.PcBootInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of the PC's autoruns (suggested to forbid, or to keep).
 */
public class AutorunGroup {
	public final String name;
	public final List<PcBootInfo> items = new ArrayList<PcBootInfo>();

	public AutorunGroup(String name) {
		this.name = name;
	}
}
