/*
 * Holds two durations, given in minutes and kept in milliseconds.
 */
package unnamed;

public class TimeSpan
{
	private long	firstMillis;

	private long	secondMillis;

	public TimeSpan(int first, int second)
	{
		// 60L keeps the product long: 525600 minutes give 31,536,000,000 ms, beyond int range.
		secondMillis = 60L * 1000 * second;
		firstMillis = 60L * 1000 * first;
	}

	public long getFirstMillis()
	{
		return firstMillis;
	}

	public long getSecondMillis()
	{
		return secondMillis;
	}
}
