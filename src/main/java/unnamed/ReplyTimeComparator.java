/*
 * Orders AskMyReplyInfo items by ask time for MyReplyFragment.sortReplies, largest time first; for
 * example, times 300, 100 and 200 sort as 300, 200, 100.
 */
package unnamed;

import com.qihoo360.pe.entity.AskMyReplyInfo;

import java.util.Comparator;

class ReplyTimeComparator implements Comparator
{
    final MyReplyFragment owner;

    ReplyTimeComparator(MyReplyFragment owner)
    {
        this.owner = owner;
    }

    @Override
	public int compare(Object o1, Object o2) {
        // Both arguments are cast, so the sorted list must hold only AskMyReplyInfo items.
        return compareByAskTime((AskMyReplyInfo) o1, (AskMyReplyInfo) o2);
    }

    public int compareByAskTime(AskMyReplyInfo o1, AskMyReplyInfo o2) {
        // Newer ask time sorts first. Equal times return 0.
        return (o1.getAskTime() > o2.getAskTime() ? -1 : (o1.getAskTime() < o2.getAskTime() ? 1 : 0));
    }
}
