/*
 * Version value of major, minor and build id, ordered major first, then minor, then build id.
 */
package com.qihoo360.pe;

import java.io.Serializable;

/**
 * 版本号类
 */
public class VersionNumber implements Serializable, Comparable {
	private static final long serialVersionUID = 1L;

	private String buildId;
	private int majorVersion;
	private int minorVersion;

	public VersionNumber() {

	}

	public VersionNumber(int major, int minor, String buildId) {
		super();
		this.majorVersion = major;
		this.minorVersion = minor;
		this.buildId = buildId;
	}

	public int compareVersion(VersionNumber rval) {
		// Starting at -1 covers the one case no branch sets: this build id null while rval's is
		// not, so a missing build id sorts lower; a null rval sorts this higher.
		int result = -1;
		if (null == rval) {
			result = 1;
		} else {
			if (majorVersion == rval.majorVersion) {
				if (minorVersion == rval.minorVersion) {
					if (null != buildId) {
						// Build ids compare as strings, so "10" sorts before "9".
						result = (null == rval.buildId) ? 1 : buildId.compareTo(rval.buildId);
					} else if (null == rval.buildId) {
						result = 0;
					}
				} else {
					result = minorVersion - rval.minorVersion;
				}
			} else {
				result = majorVersion - rval.majorVersion;
			}
		}

		return result;
	}

	public int compareTo(Object arg0) {
		return compareVersion((VersionNumber) arg0);
	}

	public String toString() {
		return String.format("Version : %d.%d %s", this.majorVersion,
				this.minorVersion, this.buildId);
	}

}
