/*
 * Compares push times with rhs first, reversing natural order: a push time of 200 sorts before
 * 100.
 */
package unnamed;

import java.util.Comparator;

/**
 * Newest record first.
 */
public class RecordTimeComparator implements Comparator<CloudRecord> {

	@Override
	public int compare(CloudRecord lhs, CloudRecord rhs) {
		return Long.valueOf(rhs.getPushTime()).compareTo(lhs.getPushTime());
	}
}
