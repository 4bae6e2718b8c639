// Stand-in for the host program: the entries of payload selection lists; members as this bundle uses them.
package com.ur.polyscope.payload.common;

import java.util.List;

public interface PayloadComboBoxContentProvider {

    List<Object> getUserDefinedPayloads();

    List<Object> getContributedPayloads();
}
