/*
 * Fills a ModelInfo from the reader's nested modelInfo object, reading nickname, band, serviceId
 * and commonName; the list form does nothing.
 */
package unnamed;

import com.qihoo360.pe.entity.ModelInfo;

import java.util.List;

class ModelInfoSerializer implements ObjectLoader<ModelInfo, JsonReader> {

	@Override
	public void load(ModelInfo ins, JsonReader parser) {
		// parser must be non-null, because it is used before the checks.
		JsonReader root = parser.getObject("modelInfo");
		if (ins == null || root == null)
			return;

		ins.setNickName(root.getString("nickname", ins.getNickName()));

		ins.setBand(root.getString("band", ins.getBand()));

		ins.setServiceId(root.getString("serviceId", ins.getServiceId()));

		ins.setCommonName(root.getString("commonName", ins.getCommonName()));

	}

	@Override
	public void load(List<ModelInfo> ins, JsonReader tr) {

	}

}
