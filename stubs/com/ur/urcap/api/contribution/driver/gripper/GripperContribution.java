// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper;

import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;
import com.ur.urcap.api.contribution.driver.general.userinput.CustomUserInputConfiguration;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.util.Locale;

public interface GripperContribution {

    String getTitle(Locale locale);

    void configureContribution(ContributionConfiguration configuration);

    void configureGripper(GripperConfiguration gripperConfiguration, GripperAPIProvider apiProvider);

    void configureInstallation(CustomUserInputConfiguration configurationUIBuilder, SystemConfiguration systemConfiguration,
            TCPConfiguration tcpConfiguration, GripperAPIProvider apiProvider);

    void generatePreambleScript(ScriptWriter scriptWriter);

    void generateGripActionScript(ScriptWriter scriptWriter, GripActionParameters parameters);

    void generateReleaseActionScript(ScriptWriter scriptWriter, ReleaseActionParameters parameters);
}
