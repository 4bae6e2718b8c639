// Stand-in for the host program: a listener registration on the event manager; members as this bundle uses them.
package com.ur.util.event;

public interface Subscription {

    void dispose();
}
