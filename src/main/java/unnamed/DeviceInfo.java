/*
 * Holds a pair of numbers, a group and an id, for one device name.
 */
package unnamed;

public class DeviceInfo
{
	public int modelGroup;
	
	public int modelId;
	
	public DeviceInfo(int modelGroup, int modelId)
	{
		this.modelGroup = modelGroup;
		this.modelId = modelId;
	}
}
