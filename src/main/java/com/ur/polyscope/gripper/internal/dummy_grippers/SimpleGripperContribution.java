/*
 * A gripper contribution that gives a title based on the locale and leaves the configuration,
 * installation and preamble hooks empty. Grip and release write nothing through the ScriptWriter
 * and only log their action parameters at error level. It holds no state, so its methods can be
 * called in any order.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;
import com.ur.urcap.api.contribution.driver.general.userinput.CustomUserInputConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.ContributionConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripActionParameters;
import com.ur.urcap.api.contribution.driver.gripper.GripperAPIProvider;
import com.ur.urcap.api.contribution.driver.gripper.GripperConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.driver.gripper.ReleaseActionParameters;
import com.ur.urcap.api.contribution.driver.gripper.SystemConfiguration;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.util.logging.Log;

import java.util.Locale;

public class SimpleGripperContribution implements  GripperContribution{
    @Override
    public String getTitle(Locale locale) {
        // Locale.equals compares language, country and variant, so only plain English matches; a
        // locale such as Locale.US has a country set and gets the bracketed fallback title.
        if (locale.equals(Locale.ENGLISH)) return "Simple Gripper";
        return "??Simple Gripper??";
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {

    }

    @Override
    public void configureGripper(GripperConfiguration gripperConfiguration, GripperAPIProvider apiProvider) {

    }

    @Override
    public void configureInstallation(CustomUserInputConfiguration customConfiguration, SystemConfiguration systemConfiguration, TCPConfiguration tcpConfiguration, GripperAPIProvider apiProvider) {

    }

    @Override
    public void generatePreambleScript(ScriptWriter scriptWriter) {

    }

    @Override
    public void generateGripActionScript(ScriptWriter scriptWriter, GripActionParameters parameters) {
        // String.valueOf turns a null parameters object into the text "null", so this log call
        // does not throw on null.
        Log.error(String.valueOf(parameters));
    }

    @Override
    public void generateReleaseActionScript(ScriptWriter scriptWriter, ReleaseActionParameters parameters) {
        Log.error(String.valueOf(parameters));
    }
}
