// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.general.userinput.selectableinput;

import com.ur.urcap.api.contribution.driver.general.userinput.UserInput;

public interface BooleanUserInput extends UserInput<Boolean> {
}
