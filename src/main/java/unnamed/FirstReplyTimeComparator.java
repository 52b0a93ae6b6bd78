/*
 * Sorts reply sessions for AskReplyWenDaActivity with the current user's own reply first and the
 * rest by descending first-reply time.
 */
package unnamed;

import com.qihoo360.pe.entity.AskSessionInfo2;
import com.qihoo360.pe.ui.AskReplyWenDaActivity;

import java.util.Comparator;

public class FirstReplyTimeComparator implements Comparator {

	final AskReplyWenDaActivity activity;

	public FirstReplyTimeComparator(AskReplyWenDaActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {

		AskSessionInfo2 info1 = (AskSessionInfo2) lhs;
		AskSessionInfo2 info2 = (AskSessionInfo2) rhs;

		return compareByFirstReply(info1, info2);
	}

	public int compareByFirstReply(AskSessionInfo2 info1, AskSessionInfo2 info2) {

		// A session answered by the current user always sorts first. Each comparison that finds
		// one also sets answering and hides the answer bar.
		if (info1.getResponserId() == AskReplyWenDaActivity.getUserId(activity)) {
			// One sort can reach this branch many times, so these two calls repeat.
			AskReplyWenDaActivity.setAnswering(activity, true);
			AskReplyWenDaActivity.closeAnswerBar(activity);
			// Two sessions both by the current user compare equal, keeping the ordering
			// consistent.
			return info2.getResponserId() == AskReplyWenDaActivity.getUserId(activity) ? 0 : -1;
		} else if (info2.getResponserId() == AskReplyWenDaActivity.getUserId(activity)) {
			AskReplyWenDaActivity.setAnswering(activity, true);
			AskReplyWenDaActivity.closeAnswerBar(activity);
			return 1;
		}

		// For example, first-reply times 50 and 80 give 1, so the 80 session sorts ahead; equal
		// times give 0.
		return info1.getFirstReplyTime() < info2.getFirstReplyTime() ? 1
				: info1.getFirstReplyTime() > info2.getFirstReplyTime() ? -1 : 0;
	}
}
