package unnamed;

import com.qihoo360.pe.entity.ProblemEntity;

import java.util.ArrayList;

/**
 * What a phone scan found: the problems to suggest and the "label:value" lines of phone info.
 */
public class ScanResultHolder {
	final ArrayList<ProblemEntity> problems;
	final ArrayList<String> phoneInfo;

	ScanResultHolder(ArrayList<ProblemEntity> problems, ArrayList<String> phoneInfo) {
		this.problems = problems;
		this.phoneInfo = phoneInfo;
	}
}
