/*
 * Describes one discovered service: its package, the two numbers from its version value and three
 * timestamps. Identity rests only on packageName: equals and hashCode ignore every other field.
 * Two descriptors for the same package with different versions or times are therefore equal and
 * collapse to one entry in a hash set or map.
 */
package unnamed;

public class ServiceDesc {
    public final String packageName;
    public final int version;
    public final int required;
    public final long firstInstallTime;
    public final long modifyTime;
    public final long createTime;

    public ServiceDesc(final String _name, final int _ver,
            final int _required, final long _firstInstallTime,
            final long _modifyTime, final long _createTime) {
        // Rejected here because hashCode and equals dereference packageName without a check.
        if (_name == null) {
            throw new IllegalArgumentException("packageName cannot be null");
        }

        packageName = _name;
        version = _ver;
        required = _required;
        firstInstallTime = _firstInstallTime;
        modifyTime = _modifyTime;
        createTime = _createTime;
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ServiceDesc)) {
            return false;
        }
        final ServiceDesc d = (ServiceDesc) other;
        return packageName.equals(d.packageName);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("Desc {packageName=").append(packageName)
                .append(", ver=").append(version).append(", required=")
                .append(required).append(", install=").append(firstInstallTime)
                .append(", modify=").append(modifyTime).append(", created=")
                .append(createTime).append("}").toString();
    }
}
