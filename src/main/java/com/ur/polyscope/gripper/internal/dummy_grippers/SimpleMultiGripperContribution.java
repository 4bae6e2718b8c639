/*
 * Defines a gripper contribution that offers three selectable grippers behind one multi-gripper
 * capability; its grip and release actions write no script and only log their parameters at error
 * level. configureGripper registers a width capability, grip-detected feedback and the
 * multi-gripper capability, whose list provider fills gripperA, gripperB and gripperC.
 * configureInstallation moves an existing TCP onto gripperA and adds one boolean input per
 * gripper, each with a listener that toggles that gripper's enabled state. Those steps read fields
 * that only configureGripper and the list provider set. Every public method builds a join point
 * from a static part and runs its aroundBody method through a closure passed to
 * UncaughtExceptionAspect.aroundMethod.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;
import com.ur.urcap.api.contribution.driver.general.userinput.CustomUserInputConfiguration;
import com.ur.urcap.api.contribution.driver.general.userinput.selectableinput.BooleanUserInput;
import com.ur.urcap.api.contribution.driver.gripper.ContributionConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripActionParameters;
import com.ur.urcap.api.contribution.driver.gripper.GripperAPIProvider;
import com.ur.urcap.api.contribution.driver.gripper.GripperConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.driver.gripper.ReleaseActionParameters;
import com.ur.urcap.api.contribution.driver.gripper.SystemConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.capability.MultiGripperCapability;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.util.logging.Log;

import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SimpleMultiGripperContribution implements GripperContribution {
    /**
     * The three gripper fields are assigned only in
     * SimpleMultiGripperContribution$2.getGripperList_aroundBody0 and are null before it runs.
     * They are read by the listeners and by configureInstallation.
     */
    SelectableGripper gripperA;
    SelectableGripper gripperB;
    SelectableGripper gripperC;
    /**
     * Assigned in configureGripper from registerMultiGripperCapability. The three boolean-input
     * listeners call setEnabled on it.
     */
    MultiGripperCapability multiGripperCapability;
    /**
     * There is one static join-point part per public method, from getTitle (0) to
     * generateReleaseActionScript (6), all filled by ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;

    static {
        // Must run before any public method, because each one passes one of the ajc$tjp fields to
        // Factory.makeJP.
        ajc$preClinit();
    }

    // Each public method delegates its body through UncaughtExceptionAspect.
    @Override
    public String getTitle(Locale locale) {
        // Each public method pairs one static part with one closure class: tjp_0 with AjcClosure1,
        // tjp_1 with AjcClosure3, and so on up to tjp_6 with AjcClosure13.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, locale);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] state = new Object[] {this, locale, joinPoint};
        // The aspect returns Object, so the result is cast back to String.
        return (String) aspect.aroundMethod(new SimpleMultiGripperContribution$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void configureContribution(ContributionConfiguration contributionConfiguration) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, contributionConfiguration);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] state = new Object[] {this, contributionConfiguration, joinPoint};
        aspect.aroundMethod(new SimpleMultiGripperContribution$AjcClosure3(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void configureGripper(GripperConfiguration gripperConfig, GripperAPIProvider apiProvider) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, gripperConfig, apiProvider);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] state = new Object[] {this, gripperConfig, apiProvider, joinPoint};
        aspect.aroundMethod(new SimpleMultiGripperContribution$AjcClosure5(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void configureInstallation(CustomUserInputConfiguration customUserInputConfiguration, SystemConfiguration systemConfiguration, TCPConfiguration tcpConfiguration, GripperAPIProvider gripperAPIProvider) {
        // With four arguments, they go to makeJP as one array, whereas the other methods pass
        // theirs individually.
        Object[] arguments = new Object[] {customUserInputConfiguration, systemConfiguration, tcpConfiguration, gripperAPIProvider};
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, arguments);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        // Six slots, in the parameter order of configureInstallation_aroundBody6, with the join
        // point last.
        Object[] state = new Object[] {this, customUserInputConfiguration, systemConfiguration, tcpConfiguration, gripperAPIProvider, joinPoint};
        aspect.aroundMethod(new SimpleMultiGripperContribution$AjcClosure7(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void generatePreambleScript(ScriptWriter scriptWriter) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, scriptWriter);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] state = new Object[] {this, scriptWriter, joinPoint};
        aspect.aroundMethod(new SimpleMultiGripperContribution$AjcClosure9(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void generateGripActionScript(ScriptWriter scriptWriter, GripActionParameters gripActionParameters) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, scriptWriter, gripActionParameters);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] state = new Object[] {this, scriptWriter, gripActionParameters, joinPoint};
        aspect.aroundMethod(new SimpleMultiGripperContribution$AjcClosure11(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void generateReleaseActionScript(ScriptWriter scriptWriter, ReleaseActionParameters releaseActionParameters) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this, scriptWriter, releaseActionParameters);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] state = new Object[] {this, scriptWriter, releaseActionParameters, joinPoint};
        aspect.aroundMethod(new SimpleMultiGripperContribution$AjcClosure13(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Returns "Multi Gripper" for every locale, including null, because locale is never read.
     */
    static final String getTitle_aroundBody0(SimpleMultiGripperContribution contribution, Locale locale, JoinPoint joinPoint) {
        return "Multi Gripper";
    }

    /**
     * Left empty, so the contribution configuration keeps whatever the caller passed in.
     */
    static final void configureContribution_aroundBody2(SimpleMultiGripperContribution contribution, ContributionConfiguration contributionConfiguration, JoinPoint joinPoint) {
        // Do Nothing
    }

    static final void configureGripper_aroundBody4(SimpleMultiGripperContribution contribution, GripperConfiguration gripperConfig, GripperAPIProvider apiProvider, JoinPoint joinPoint) {
        // Registers the width capability with all four values in millimetres, then the
        // grip-detected generator, whose script body is empty.
        gripperConfig.getGripperCapabilities().registerWidthCapability(0.0,100.0,0.0,100.0,Length.Unit.MM);
        gripperConfig.getGripperFeedbackCapabilities().registerGripDetectedCapability(new SimpleMultiGripperContribution$1(contribution));

        // Registering the list provider here is what can fill gripperA. The next line reads
        // gripperA, so it is non-null there only if the provider has already been invoked by this
        // point. The width capability the next line fetches is not stored.
        contribution.multiGripperCapability = gripperConfig.getGripperCapabilities().registerMultiGripperCapability(new SimpleMultiGripperContribution$2(contribution));
        contribution.multiGripperCapability.getRegisteredCapabilities(contribution.gripperA).getWidthCapability();
    }

    static final void configureInstallation_aroundBody6(SimpleMultiGripperContribution contribution, CustomUserInputConfiguration customUserInputConfiguration, SystemConfiguration systemConfiguration, TCPConfiguration tcpConfiguration, GripperAPIProvider gripperAPIProvider, JoinPoint joinPoint) {
        // The TCP is replaced only when one already exists. It is removed from the general TCP
        // configuration, and a TCP named MyTCP is set for gripperA instead. Its pose has 100 mm as
        // the third coordinate and zero for every other value, with angles in radians.
        if (tcpConfiguration.getTCP() != null) {
            tcpConfiguration.removeTCP();
            systemConfiguration.getTCPConfiguration(contribution.gripperA).setTCP("MyTCP",
                    gripperAPIProvider.getPoseFactory().createPose(0,0,100,0,0,0, Length.Unit.MM, Angle.Unit.RAD));
        }
        // Each input defaults to true and gets its own listener: $3 for A, $4 for B, $5 for C.
        // Each listener forwards the new value to setEnabled for its gripper.
        BooleanUserInput hasGripperA = customUserInputConfiguration.registerBooleanInput("hasGripperA","Has Gripper A",true);
        hasGripperA.setValueChangedListener(new SimpleMultiGripperContribution$3(contribution));
        // A filler is added between consecutive inputs but not after the last one.
        customUserInputConfiguration.addFiller();
        BooleanUserInput hasGripperB = customUserInputConfiguration.registerBooleanInput("hasGripperB","Has Gripper B",true);
        hasGripperB.setValueChangedListener(new SimpleMultiGripperContribution$4(contribution));
        customUserInputConfiguration.addFiller();
        BooleanUserInput hasGripperC = customUserInputConfiguration.registerBooleanInput("hasGripperC","Has Gripper C",true);
        hasGripperC.setValueChangedListener(new SimpleMultiGripperContribution$5(contribution));
    }

    /**
     * Nothing is written to the preamble.
     */
    static final void generatePreambleScript_aroundBody8(SimpleMultiGripperContribution contribution, ScriptWriter scriptWriter, JoinPoint joinPoint) {
        // Do nothing
    }

    static final void generateGripActionScript_aroundBody10(SimpleMultiGripperContribution contribution, ScriptWriter scriptWriter, GripActionParameters gripActionParameters, JoinPoint joinPoint) {
        // Writes nothing to scriptWriter; the parameters' string form is only logged at error
        // level.
        Log.error("{GRIP: " + gripActionParameters + "}");
    }

    static final void generateReleaseActionScript_aroundBody12(SimpleMultiGripperContribution contribution, ScriptWriter scriptWriter, ReleaseActionParameters releaseActionParameters, JoinPoint joinPoint) {
        // Like the grip action, this adds no script and only logs the release parameters at error
        // level.
        Log.error("{RELEASE: " + releaseActionParameters + "}");
    }

    /**
     * Builds the seven static parts. Each signature string lists the parameter types and then the
     * parameter names, with multiple entries separated by colons.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SimpleMultiGripperContribution.java", SimpleMultiGripperContribution.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTitle", "com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution", "java.util.Locale", "locale", "", "java.lang.String"), 36);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "configureContribution", "com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution", "com.ur.urcap.api.contribution.driver.gripper.ContributionConfiguration", "configuration", "", "void"), 41);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "configureGripper", "com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution", "com.ur.urcap.api.contribution.driver.gripper.GripperConfiguration:com.ur.urcap.api.contribution.driver.gripper.GripperAPIProvider", "gripperConfiguration:apiProvider", "", "void"), 46);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "configureInstallation", "com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution", "com.ur.urcap.api.contribution.driver.general.userinput.CustomUserInputConfiguration:com.ur.urcap.api.contribution.driver.gripper.SystemConfiguration:com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration:com.ur.urcap.api.contribution.driver.gripper.GripperAPIProvider", "customConfiguration:systemConfiguration:tcpConfiguration:apiProvider", "", "void"), 75);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "generatePreambleScript", "com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution", "com.ur.urcap.api.domain.script.ScriptWriter", "scriptWriter", "", "void"), 120);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "generateGripActionScript", "com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution", "com.ur.urcap.api.domain.script.ScriptWriter:com.ur.urcap.api.contribution.driver.gripper.GripActionParameters", "scriptWriter:parameters", "", "void"), 125);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "generateReleaseActionScript", "com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution", "com.ur.urcap.api.domain.script.ScriptWriter:com.ur.urcap.api.contribution.driver.gripper.ReleaseActionParameters", "scriptWriter:parameters", "", "void"), 130);
    }
}
