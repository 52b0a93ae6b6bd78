/*
 * Orders AskQuestionInfo items by descending ask time, with equal times comparing as 0, for
 * AskListFragment.sortQuestions.
 */
package unnamed;

import com.qihoo360.pe.entity.AskQuestionInfo;

import java.util.Comparator;

class AskTimeComparator implements Comparator {
	
	final AskListFragment fragment;
	
	AskTimeComparator(AskListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public int compare(Object lhs, Object rhs) {

		AskQuestionInfo info1 = (AskQuestionInfo) lhs;
		AskQuestionInfo info2 = (AskQuestionInfo) rhs;

		return compareAskTime(info1, info2);
	}

	public int compareAskTime(AskQuestionInfo info1, AskQuestionInfo info2) {

		// Compares rather than subtracts, so no long-to-int overflow; times 200 and 100 give -1,
		// putting 200 first.
		return info1.getAskTime() > info2.getAskTime() ? -1 : (info1.getAskTime() < info2.getAskTime() ? 1 : 0);
	}

}
