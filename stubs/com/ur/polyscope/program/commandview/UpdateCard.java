// Stand-in for the host program: a command view card that shows a program node; members as this bundle uses them.
package com.ur.polyscope.program.commandview;

public interface UpdateCard<T> {

    void updateCard(T node);
}
