// Stand-in for the host program: a tool center point configuration that can take its point out and put it back; members as this bundle uses them.
package com.ur.polyscope.tcp.urcap;

public interface TcpReAddable {

    void removeReAddableTCP();

    void reAddTCP();
}
