// Stand-in for the host program: an object whose calls can be switched to run an action instead; members as this bundle uses them.
package com.ur.polyscope.urcaps.proxy;

public interface SwitchableActionProxyCapable {

    void switchToAction(Runnable action);
}
