/*
 * Listens to the "Has Gripper B" boolean input registered in configureInstallation and passes each
 * new value to setEnabled for gripperB on the contribution's multi-gripper capability. The
 * capability field is filled by configureGripper and gripperB by the gripper-list provider, so
 * both come from the enclosing instance. As with the other listeners, the work is done inside a
 * closure handed to UncaughtExceptionAspect.aroundMethod.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.urcap.api.contribution.driver.general.userinput.ValueChangedListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SimpleMultiGripperContribution$4 implements ValueChangedListener<Boolean> {
	private static JoinPoint.StaticPart ajc$tjp_0;
	final SimpleMultiGripperContribution this$0;

	static {
		SimpleMultiGripperContribution$4.ajc$preClinit();
	}

	SimpleMultiGripperContribution$4(final SimpleMultiGripperContribution this$0) {
		super();
		this.this$0 = this$0;
	}

	/**
	 * The same as the gripperA listener, except that the target is gripperB; true enables it and
	 * false disables it.
	 */
	static final void onValueChanged_aroundBody0(final SimpleMultiGripperContribution$4 listener, final Boolean enabled, final JoinPoint joinPoint) {
		listener.this$0.multiGripperCapability.setEnabled(listener.this$0.gripperB, enabled);
	}

	/**
	 * Static set-up of ajc$tjp_0, performed once when the class initializes and needed by every
	 * onValueChanged call.
	 */
	private static void ajc$preClinit() {
		final Factory factory = new Factory("SimpleMultiGripperContribution.java", SimpleMultiGripperContribution$4.class);
		SimpleMultiGripperContribution$4.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onValueChanged", "com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution$4", "java.lang.Boolean", "aBoolean", "", "void"), 103);
	}

	@Override
	public void onValueChanged(final Boolean enabled) {
		final JoinPoint joinPoint = Factory.makeJP(SimpleMultiGripperContribution$4.ajc$tjp_0, this, this, enabled);
		final UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
		// The slots match onValueChanged_aroundBody0's parameters in order: instance, value, join
		// point.
		final Object[] state = new Object[3];
		state[0] = this;
		state[1] = enabled;
		state[2] = joinPoint;
		aspect.aroundMethod(new SimpleMultiGripperContribution$4$AjcClosure1(state).linkClosureAndJoinPoint(69648));
	}
}
