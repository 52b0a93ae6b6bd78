package unnamed;

import java.io.Serializable;

/**
 * 版本名称实体类
 */
public class Version implements Serializable, Comparable {

	private static final long serialVersionUID = 1L;
	
	@Override
	public int compareTo(Object another) {
		// Throws ClassCastException unless the argument is a Version.
		return compareVersion((Version) another);
	}

	public Version(int major, int minor, String suffix) {
		this.major = major;
		this.minor = minor;
		this.suffix = suffix;
	}
	
	public Version() {}

	// versions are expected to be compared by major, then minor
	// then if major and minor are equal, then compare suffix.
	//
	// for example: 4.1 > 4.0, 5.0 > 4.2, 5.2r2 > 5.2r1
	public int compareVersion(Version ver) {
		// A null argument ranks this version higher.
		if (ver == null) {
			return 1;
		}

		// Stays -1 when major and minor match, this suffix is null and the other is not.
		int ret = -1;
		if (major == ver.major) {
			if (minor == ver.minor) {
				if (suffix != null) {
					// Suffixes compare as plain strings, so 5.2r10 sorts below 5.2r2.
					ret = ver.suffix == null ? 1 : suffix.compareTo(ver.suffix);
				} else if (ver.suffix == null) {
					ret = 0;
				}
			} else {
				ret = minor - ver.minor;
			}
		} else {
			ret = major - ver.major;
		}

		return ret;
	}
	
	@Override
	public String toString() {
		return String.format("Version : %d.%d %s", major, minor, suffix);
	}

	// 主版本号
	private int major;

	// 次版本号
	private int minor;

	// 修正版本号
	private String suffix;
	
}
