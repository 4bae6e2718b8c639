// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.general.userinput;

import com.ur.urcap.api.contribution.driver.general.userinput.enterableinput.StringUserInput;
import com.ur.urcap.api.contribution.driver.general.userinput.selectableinput.BooleanUserInput;
import com.ur.urcap.api.contribution.driver.general.userinput.selectableinput.ElementResolver;
import com.ur.urcap.api.contribution.driver.general.userinput.selectableinput.PreselectedComboBoxUserInput;

import java.util.List;

import javax.swing.Icon;

public interface CustomUserInputConfiguration {

    void setDescriptionText(String text);

    void addText(String label, String text);

    void addText(String label, Icon icon, String text);

    void addFiller();

    BooleanUserInput registerBooleanInput(String id, String label, boolean defaultValue);

    StringUserInput registerStringInput(String id, String label, String defaultValue);

    UserInput<Integer> registerIntegerInput(String id, String label, String suffix, int defaultValue, int minValue, int maxValue);

    <T> PreselectedComboBoxUserInput<T> registerPreselectedComboBoxInput(String id, String label, T defaultValue, List<T> elements, ElementResolver<T> elementResolver);
}
