/*
 * Copies a tool's id, name, link, params and description from top-level keys into a Tool, with the
 * id read under toolID. The list form reads the tools array, building entries through the factory
 * and filling each one with this loader.
 */
package unnamed;

import com.qihoo360.pe.entity.ObjectFactory;
import com.qihoo360.pe.entity.Tool;

import java.util.List;

class ToolSerializer implements ObjectLoader<Tool, JsonReader> {

	@Override
	public void load(Tool ins, JsonReader tr) {
		if (ins == null || tr == null)
			return;

		ins.setToolId(tr.getInt("toolID", ins.getToolId()));
		ins.setToolName(tr.getString("toolName", ins.getToolName()));
		ins.setToolLink(tr.getString("toolLink", ins.getToolLink()));
		ins.setParams(tr.getString("params", ins.getParams()));
		ins.setToolDesc(tr.getString("toolDesc", ins.getToolDesc()));
	}

	@Override
	public void load(List<Tool> ins, JsonReader tr) {
		if (tr != null && ins != null)
			tr.readList("tools", ins, ObjectFactory.toolFactory, this);
	}
}
