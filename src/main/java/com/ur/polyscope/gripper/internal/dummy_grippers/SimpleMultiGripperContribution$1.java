/*
 * Provides the grip-detected feedback generator that configureGripper registers on the gripper's
 * feedback capabilities. Its generateScript writes nothing, because the body it routes to is
 * empty. The public method packs its arguments and a join point into a state array. It then passes
 * a closure over that array to UncaughtExceptionAspect.aroundMethod, so the body runs only through
 * the aspect. The static join-point part it needs is built once, when the class initializes.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.urcap.api.contribution.driver.general.script.ScriptCodeGenerator;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripDetectedParameters;
import com.ur.urcap.api.domain.script.ScriptWriter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SimpleMultiGripperContribution$1 implements ScriptCodeGenerator<GripDetectedParameters> {
	private static JoinPoint.StaticPart ajc$tjp_0;
	/**
	 * Enclosing contribution, set by the constructor.
	 */
	final SimpleMultiGripperContribution this$0;

	static {
		SimpleMultiGripperContribution$1.ajc$preClinit();
	}

	SimpleMultiGripperContribution$1(final SimpleMultiGripperContribution this$0) {
		super();
		this.this$0 = this$0;
	}

	/**
	 * Empty body: nothing is added to scriptWriter, whatever the grip-detected parameters are.
	 */
	static final void generateScript_aroundBody0(final SimpleMultiGripperContribution$1 generator, final ScriptWriter scriptWriter, final GripDetectedParameters gripDetectedParameters, final JoinPoint joinPoint) {
	}

	/**
	 * Called from the static initializer, so ajc$tjp_0 is ready before any generateScript call
	 * builds its join point from it.
	 */
	private static void ajc$preClinit() {
		final Factory factory = new Factory("SimpleMultiGripperContribution.java", SimpleMultiGripperContribution$1.class);
		SimpleMultiGripperContribution$1.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "generateScript", "com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution$1", "com.ur.urcap.api.domain.script.ScriptWriter:com.ur.urcap.api.contribution.driver.gripper.capability.GripDetectedParameters", "scriptWriter:parameters", "", "void"), 50);
	}

	@Override
	public void generateScript(final ScriptWriter scriptWriter, final GripDetectedParameters gripDetectedParameters) {
		final JoinPoint joinPoint = Factory.makeJP(SimpleMultiGripperContribution$1.ajc$tjp_0, this, this, scriptWriter, gripDetectedParameters);
		final UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
		// The slots follow the parameter order of generateScript_aroundBody0: instance, writer,
		// parameters, join point.
		final Object[] state = new Object[4];
		state[0] = this;
		state[1] = scriptWriter;
		state[2] = gripDetectedParameters;
		state[3] = joinPoint;
		aspect.aroundMethod(new SimpleMultiGripperContribution$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
	}
}
