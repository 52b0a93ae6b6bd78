/*
 * Copies the greetings string from the reader's nested life object into a Life; the list form does
 * nothing.
 */
package unnamed;

import com.qihoo360.pe.entity.Life;

import java.util.List;

class LifeSerializer implements ObjectLoader<Life, JsonReader> {

	@Override
	public void load(Life ins, JsonReader tr) {
		// tr must be non-null, because it is used before the checks.
		JsonReader root = tr.getObject("life");
		if (root == null || ins == null)
			return;

		ins.setGreetings(root.getString("greetings", ins.getGreetings()));

	}

	@Override
	public void load(List<Life> ins, JsonReader tr) {
	}
}
