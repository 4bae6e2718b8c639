// Stand-in for the host program: marks a program part that is not saved with the program; members as this bundle uses them.
package com.ur.polyscope.installation;

public interface IgnorePersistence {
}
