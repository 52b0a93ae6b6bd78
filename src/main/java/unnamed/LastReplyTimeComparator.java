/*
 * Orders AskReplyActivity's reply sessions by descending last-reply time, with equal times
 * comparing as 0.
 */
package unnamed;

import com.qihoo360.pe.entity.AskSessionInfo;
import com.qihoo360.pe.ui.AskReplyActivity;

import java.util.Comparator;

public class LastReplyTimeComparator implements Comparator {
	
	final AskReplyActivity activity;
	
	public LastReplyTimeComparator(AskReplyActivity activity){
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {

		AskSessionInfo info1 = (AskSessionInfo) lhs;
		AskSessionInfo info2 = (AskSessionInfo) rhs;

		return compareByLastReply(info1, info2);
	}

	public int compareByLastReply(AskSessionInfo info1, AskSessionInfo info2) {

		// Comparing avoids overflow from long subtraction; last-reply times 300 and 120 give -1,
		// so the 300 session comes first.
		return info1.getLastReplyTime() > info2.getLastReplyTime() ? -1 : (info1.getLastReplyTime() < info2.getLastReplyTime() ? 1 : 0);
	}
}
