// Stand-in for the host program: the version of a persisted program node; members as this bundle uses them.
package com.ur.polyscope.persistence.versioning;

public final class Version {

    private final int major;
    private final int minor;

    public Version(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public int getMajor() {
        return major;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Version && ((Version) other).major == major && ((Version) other).minor == minor;
    }

    @Override
    public int hashCode() {
        return 31 * major + minor;
    }

    @Override
    public String toString() {
        return major + "." + minor;
    }
}
