/*
 * Reads and writes typed values through a java.util.Properties, storing each value as its
 * String.valueOf text and parsing it back on read. A null Properties turns every put into a no-op
 * and every get into its default.
 */
package unnamed;

import java.util.Properties;

public class PropertiesStore implements PropertyReader
{
	private Properties props;
	
	public PropertiesStore(Properties props)
	{
		this.props = props;
	}
	
	public void putString(String name, String value)
	{
		if (props != null)
		{
			// A null value is stored as the text "null", which getString then returns instead of
			// the default.
			props.put(name, String.valueOf(value));
		}
	}
	
	public void putInt(String name, int value)
	{
		if (props != null)
		{
			props.put(name, String.valueOf(value));
		}
	}
	
	public void putDouble(String name, double value)
	{
		if (props != null)
		{
			props.put(name, String.valueOf(value));
		}
	}
	
	public void putBoolean(String name, boolean value)
	{
		if (props != null)
		{
			props.put(name, String.valueOf(value));
		}
	}

	@Override
	public String getString(String name, String defaultValue)
	{
		Object obj = null;
		if (props != null)
		{
			obj = props.get(name);
		}
		return (obj != null) ? obj.toString() : defaultValue;
	}

	@Override
	public int getInt(String name, int defaultValue)
	{
		Object obj = null;
		if (props != null)
		{
			obj = props.get(name);
		}
		
		if (obj != null)
		{
			try
			{
				// Unparsable text keeps the default: "abc" with default 5 returns 5.
				defaultValue = Integer.parseInt(obj.toString());
			}
			catch (Exception ex)
			{
			}
		}
			
		return defaultValue;
	}
	
	public double getDouble(String name, double defaultValue)
	{
		Object obj = null;
		if (props != null)
		{
			obj = props.get(name);
		}
		
		if (obj != null)
		{
			try
			{
				defaultValue = Double.parseDouble(obj.toString());
			}
			catch (Exception ex)
			{
			}
		}
			
		return defaultValue;
	}
	
	public boolean getBoolean(String name, boolean defaultValue)
	{
		Object obj = null;
		if (props != null)
		{
			obj = props.get(name);
		}
		
		if (obj != null)
		{
			try
			{
				// parseBoolean never throws: any text except "true", in any case, gives false, not
				// the default.
				defaultValue = Boolean.parseBoolean(obj.toString());
			}
			catch (Exception ex)
			{
			}
		}
			
		return defaultValue;
	}
}
