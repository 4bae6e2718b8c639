// Stand-in for the host program: a value that writes itself as a persisted node; members as this bundle uses them.
package com.ur.polyscope.persistence;

public interface XmlSerializable {

    void write(PersistWriter persistWriter, String key);
}
