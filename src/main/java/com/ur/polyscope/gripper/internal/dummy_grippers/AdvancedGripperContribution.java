/*
 * Defines a demonstration gripper for the URCap gripper driver API. configureGripper declares
 * force, speed, vacuum and width capabilities plus grip and release feedback, and stores the width
 * handle. configureInstallation builds the installation screen, whose width inputs change the
 * shared width fields and resend them through that handle. configureGripper must therefore run
 * before any width listener fires. The script methods write no URScript and only log.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.polyscope.gripper.internal.resources.ImageResource;
import com.ur.urcap.api.contribution.driver.general.script.ScriptCodeGenerator;
import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;
import com.ur.urcap.api.contribution.driver.general.userinput.CustomUserInputConfiguration;
import com.ur.urcap.api.contribution.driver.general.userinput.UserInput;
import com.ur.urcap.api.contribution.driver.general.userinput.ValueChangedListener;
import com.ur.urcap.api.contribution.driver.general.userinput.enterableinput.StringUserInput;
import com.ur.urcap.api.contribution.driver.general.userinput.selectableinput.BooleanUserInput;
import com.ur.urcap.api.contribution.driver.general.userinput.selectableinput.ElementResolver;
import com.ur.urcap.api.contribution.driver.general.userinput.selectableinput.PreselectedComboBoxUserInput;
import com.ur.urcap.api.contribution.driver.gripper.ContributionConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripActionParameters;
import com.ur.urcap.api.contribution.driver.gripper.GripperAPIProvider;
import com.ur.urcap.api.contribution.driver.gripper.GripperConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.driver.gripper.ReleaseActionParameters;
import com.ur.urcap.api.contribution.driver.gripper.SystemConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripDetectedParameters;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripperCapabilities;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripperFeedbackCapabilities;
import com.ur.urcap.api.contribution.driver.gripper.capability.ReleaseDetectedParameters;
import com.ur.urcap.api.contribution.driver.gripper.capability.WidthCapability;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Pressure;
import com.ur.urcap.api.domain.value.simple.Speed;
import com.ur.util.logging.Log;
import com.ur.util.swing.HTML;

import java.util.Arrays;
import java.util.Locale;

public class AdvancedGripperContribution implements GripperContribution {


    /**
     * Assigned in configureGripper and null until then; both width listeners dereference it.
     */
    WidthCapability widthCapability;
    
    /**
     * These four width values (mm) are always passed together, so each update resends the whole
     * range and both defaults, not just the changed bound.
     */
    double minWidth = 0;
	double maxWidth = 100;
	double defaultGripWidth = 50;
	double defaultReleaseWidth = 80;

	@Override
	public String getTitle(Locale locale) {
		return "Advanced Gripper";
	}

	@Override
	public void configureContribution(ContributionConfiguration configuration) {
		configuration.setLogo(ImageResource.linux());

	}

	@Override
	public void configureGripper(GripperConfiguration gripperConfiguration,
			GripperAPIProvider apiProvider) {
		GripperCapabilities gripperCapabilities = gripperConfiguration.getGripperCapabilities();
        gripperCapabilities.registerGrippingForceCapability(0, 100, 50, Force.Unit.N);
        gripperCapabilities.registerSpeedCapability(0, 100, 50, 70, Speed.Unit.MM_S);
        gripperCapabilities.registerGrippingVacuumCapability(0, 100, 50, Pressure.Unit.PA);
        // Keeps the returned handle so the installation inputs can change the width range after
        // registration.
        widthCapability = gripperCapabilities.registerWidthCapability(minWidth, maxWidth, defaultGripWidth, defaultReleaseWidth, Length.Unit.MM);
        GripperFeedbackCapabilities feedbackCapabilities = gripperConfiguration.getGripperFeedbackCapabilities();
        // Both feedback capabilities are registered with generators whose bodies write nothing to
        // the ScriptWriter.
        feedbackCapabilities.registerReleaseDetectedCapability(new ScriptCodeGenerator<ReleaseDetectedParameters>() {
			
			@Override
			public void generateScript(ScriptWriter scriptWriter, ReleaseDetectedParameters parameters) {
				// Dummy gripper: no release detection script
			}
		});
        feedbackCapabilities.registerGripDetectedCapability(new ScriptCodeGenerator<GripDetectedParameters>() {
			
			@Override
			public void generateScript(ScriptWriter scriptWriter, GripDetectedParameters parameters) {
				// Dummy gripper: no grip detection script
			}
		});
	}

	@Override
	public void configureInstallation(CustomUserInputConfiguration configuration,
			SystemConfiguration systemConfiguration,
			TCPConfiguration tcpConfiguration, GripperAPIProvider apiProvider) {
		
		configuration.setDescriptionText("The FT 300 is a multi-axis force and torque sensor that enables Universal Robots to perform force sensitive tasks. It precisely detects and measures robot contacts in order to improve the robot control as well as simplifying its programming!!");
        configuration.addText("", HTML.html("<b>Gripping</b>"));
        configuration.addText("", HTML.html("<b>Releasing</b>"));
		// Arguments are id, label, suffix, default -15 and bounds -25 to -5. The minWidth field
		// stays at 0 until this listener fires, even though the input shows -15.
		UserInput minWidthInput = configuration.registerIntegerInput("MinWidth", "Min Width", "mm", -15, -25, -5);
		
		minWidthInput.setValueChangedListener(new ValueChangedListener<Integer>() {

			@Override
            public void onValueChanged(Integer widthValue) {
                // The Integer is unboxed and widened to double. For example, entering -20 calls
                // updateCapability with (-20, 100, 50, 80) while maxWidth still holds its current
                // value.
                minWidth = widthValue;
                widthCapability.updateCapability(minWidth, maxWidth, defaultGripWidth, defaultReleaseWidth, Length.Unit.MM);
            }
		});

		// Declared final so the anonymous validate listener can capture it.
		final StringUserInput name = configuration.registerStringInput("name","Name","Gripper");

		BooleanUserInput validateInput = configuration.registerBooleanInput("validate","Validate",false);
		validateInput.setValueChangedListener(new ValueChangedListener<Boolean>() {
			@Override
			public void onValueChanged(Boolean validate) {
				// A checked box installs a non-empty validator on the name field. Unchecking
				// passes null, which detaches any validator set earlier.
				if(validate){
					name.setErrorValidator(new InputValidator<String>() {
						@Override
						public boolean isValid(String s) {
							// Only the empty string fails, so a name of spaces passes.
							return !s.isEmpty();
						}
						@Override
						public String getMessage(String s) {
							return "Name cannot be empty";
						}
					});
				} else {
					name.setErrorValidator(null);
				}
			}
		});
		// The lower bound is defaultReleaseWidth truncated to int (80), so the maximum width
		// cannot be set below the default release width; the default is 100 and the upper bound
		// Integer.MAX_VALUE.
		UserInput maxWidthInput = configuration.registerIntegerInput("MaxWidth", "Max Width", "mm", 100, (int) defaultReleaseWidth, Integer.MAX_VALUE);
		maxWidthInput.setValueChangedListener(new ValueChangedListener<Integer>() {

			@Override
            public void onValueChanged(Integer widthValue) {
                // Same pattern as the minimum listener. Entering 120 sends (minWidth, 120, 50, 80)
                // to the capability.
                maxWidth = widthValue;
                widthCapability.updateCapability(minWidth, maxWidth, defaultGripWidth, defaultReleaseWidth, Length.Unit.MM);
            }
		});
		
		configuration.addText("Gripping on", ImageResource.linux(),"not gripping");

		PreselectedComboBoxUserInput<String> comboBoxInput =
				configuration.registerPreselectedComboBoxInput("sheen", "Material of Glove", "Shiny", Arrays.asList("Shiny", "Dull", "Matte", "Flat"), new ElementResolver<String>() {
					@Override
					public String getId(String s) {
						return s;
					}
				});

		// Selections are received but ignored; the glove material affects no other field or
		// script.
		comboBoxInput.setValueChangedListener(new ValueChangedListener<String>() {
			@Override
			public void onValueChanged(String s) {

			}
		});

		// The loop runs exactly once, registering a single input with id "ran0" and suffix "r0",
		// default 5, range 0 to 10.
		for (int ii = 0 ; ii < 1; ii++) {
			configuration.registerIntegerInput("ran"+ii, "Random value", "r"+ii, 5, 0, 10);
		}
	}

	@Override
	public void generatePreambleScript(ScriptWriter scriptWriter) {

		// Writes nothing to the script and only logs the method name at error level.
		Log.error("generatePreambleScript");
	}

	@Override
	public void generateGripActionScript(ScriptWriter scriptWriter,	GripActionParameters parameters) {
		// Logs the parameters' string form at error level; no grip commands reach the
		// ScriptWriter.
		Log.error(parameters + "");
	}

	@Override
	public void generateReleaseActionScript(ScriptWriter scriptWriter,	ReleaseActionParameters parameters) {
		// Same as the grip action: the parameters are only logged and nothing is written to the
		// script.
		Log.error(parameters + "");

	}
}
