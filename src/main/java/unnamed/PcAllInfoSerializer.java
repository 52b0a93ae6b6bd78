/*
 * Fills an existing PcAllInfo from a JSON reader, with one PcSoftSerializer per list to read the
 * items; the list form of load does nothing.
 */
package unnamed;

import com.qihoo360.pe.entity.ObjectFactory;
import com.qihoo360.pe.entity.PcAllInfo;
import com.qihoo360.pe.entity.PcBootInfo;
import com.qihoo360.pe.entity.PcUninstallInfo;

import java.util.List;

/**
 * Reads {statusInfo:{uncleanTime, lastBootTime}, uninstallList:[..], bootList:[..]}; the lists are
 * replaced.
 */
class PcAllInfoSerializer implements ObjectLoader<PcAllInfo, JsonReader> {
	private final PcSoftSerializer<PcUninstallInfo> uninstallParser = new PcSoftSerializer<PcUninstallInfo>();
	private final PcSoftSerializer<PcBootInfo> bootParser = new PcSoftSerializer<PcBootInfo>();

	@Override
	public void load(PcAllInfo ins, JsonReader tr) {
		// A null instance or reader leaves everything untouched.
		if (ins == null || tr == null)
			return;

		JsonReader status = tr.getObject("statusInfo");
		if (status != null) {
			// A missing time key gives 0; a missing statusInfo object leaves both times as they
			// were.
			ins.getStatusInfo().setUncleanTime(status.getLongOr("uncleanTime", 0));
			ins.getStatusInfo().setLastBootTime(status.getLongOr("lastBootTime", 0));
		}
		// Clearing comes before readList, so items from an earlier load never remain beside the
		// new ones.
		ins.getUninstallList().clear();
		tr.readList("uninstallList", ins.getUninstallList(), ObjectFactory.pcUninstallListFactory, uninstallParser);
		ins.getBootList().clear();
		tr.readList("bootList", ins.getBootList(), ObjectFactory.pcBootListFactory, bootParser);
	}

	@Override
	public void load(List<PcAllInfo> ins, JsonReader tr) {
	}
}
