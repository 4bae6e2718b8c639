// Stand-in for the host program: reads one kind of stored value back from a persisted node; members as this bundle uses them.
package com.ur.polyscope.urcaps.domain;

import com.ur.polyscope.persistence.PersistReader;

public interface ValueParser<T> {

    boolean canRead(String nodeName);

    String readKey(PersistReader persistReader);

    T readValue(PersistReader persistReader);
}
