/*
 * Reads named string and int values, each with a fallback.
 */
package unnamed;

public interface PropertyReader
{
	String getString(String name, String defaultValue);
	
	int getInt(String name, int defaultValue);
}
