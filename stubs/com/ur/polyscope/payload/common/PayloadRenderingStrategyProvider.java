// Stand-in for the host program: how payload list entries are drawn; members as this bundle uses them.
package com.ur.polyscope.payload.common;

import com.ur.swing.RenderingStrategy;

public interface PayloadRenderingStrategyProvider {

    RenderingStrategy getPayloadRenderingStrategy();
}
