package unnamed;

import com.qihoo360.pe.entity.PcBootInfo;
import com.qihoo360.pe.entity.PcSoftBaseInfo;

import java.util.List;

/**
 * Reads one software item {softId, softName, softIcon}; an autorun also has rate (the suggestion,
 * "0" = forbid), desc and curBootStatus ("0" forbidden, "1" allowed).
 */
class PcSoftSerializer<T extends PcSoftBaseInfo> implements ObjectLoader<T, JsonReader> {

	@Override
	public void load(T ins, JsonReader tr) {
		ins.setSoftId(tr.getString("softId", ins.getSoftId()));
		ins.setSoftName(tr.getString("softName", ins.getSoftName()));
		ins.setSoftIcon(tr.getString("softIcon", ins.getSoftIcon()));
		if (ins instanceof PcBootInfo) {
			PcBootInfo boot = (PcBootInfo) ins;
			boot.setRate(tr.getString("rate", boot.getRate()));
			boot.setDesc(tr.getString("desc", boot.getDesc()));
			boot.setCurBootStatus(tr.getString("curBootStatus", boot.getCurBootStatus()));
		}
	}

	@Override
	public void load(List<T> ins, JsonReader tr) {
	}
}
