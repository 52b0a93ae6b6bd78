/*
 * Shared spans: 1 and 3 minutes, and 525600 minutes, that is 365 days, for both.
 */
package unnamed;

public class TimeSpans
{
	public static final TimeSpan shortSpan = new TimeSpan(1, 3);

	public static final TimeSpan yearSpan = new TimeSpan(525600, 525600);
}
