// Stand-in for the host program: the payload limits of the connected robot; members as this bundle uses them.
package com.ur.polyscope.robot.configuration;

import com.ur.polyscope.valueobjects.Weight;

public interface RobotPayload {

    /**
     * @param hardLimit true for the hard limit the robot refuses to exceed, false for the rated
     *                  (soft) limit
     */
    Weight getMaximumPayload(boolean hardLimit);
}
