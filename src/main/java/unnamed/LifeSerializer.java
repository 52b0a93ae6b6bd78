package unnamed;

import com.qihoo360.pe.entity.Life;

import java.util.List;

class LifeSerializer implements ObjectLoader<Life, TReader> {

	@Override
	public void fill(Life ins, TReader tr) {
		TReader root = tr.getObject("life");
		if (root == null || ins == null)
			return;

		ins.setGreetings(root.getString("greetings", ins.getGreetings()));

	}

	@Override
	public void fillList(List<Life> ins, TReader tr) {
	}
}
