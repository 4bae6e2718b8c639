/*
 * Supplies the three selectable grippers for the multi-gripper capability that configureGripper
 * registers. Each created gripper is also stored in the enclosing contribution's gripperA,
 * gripperB and gripperC fields, so the value listeners and configureInstallation can address them
 * later. Display names depend on the locale: plain names for Locale.ENGLISH, and names wrapped in
 * question marks for any other locale. The call passes through
 * UncaughtExceptionAspect.aroundMethod by way of a closure over the arguments and the join point.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.GripperList;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.GripperListBuilder;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.GripperListProvider;

import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SimpleMultiGripperContribution$2 implements GripperListProvider {
	private static JoinPoint.StaticPart ajc$tjp_0;
	final SimpleMultiGripperContribution this$0;

	static {
		SimpleMultiGripperContribution$2.ajc$preClinit();
	}

	SimpleMultiGripperContribution$2(final SimpleMultiGripperContribution this$0) {
		super();
		this.this$0 = this$0;
	}

	/**
	 * Writes the enclosing contribution's three gripper fields as a side effect. Those fields are
	 * assigned nowhere else, so they stay null until this body has run once. The ids are identical
	 * in both branches and only the display names differ. The boolean argument is true for A and B
	 * and false for C.
	 */
	static final GripperList getGripperList_aroundBody0(final SimpleMultiGripperContribution$2 provider, final GripperListBuilder gripperListBuilder, final Locale locale, final JoinPoint joinPoint) {
		// equals matches only the bare "en" locale. For example, Locale.US (en_US) is not equal to
		// Locale.ENGLISH, so it takes the else branch and shows "?Gripper A?". A null locale
		// throws NullPointerException here.
		if (locale.equals(Locale.ENGLISH)) {
			provider.this$0.gripperA = gripperListBuilder.createGripper("gripperIdA", "Gripper A", true);
			provider.this$0.gripperB = gripperListBuilder.createGripper("gripperIdB", "Gripper B", true);
			provider.this$0.gripperC = gripperListBuilder.createGripper("gripperIdC", "Gripper C", false);
		}
		else {
			provider.this$0.gripperA = gripperListBuilder.createGripper("gripperIdA", "?Gripper A?", true);
			provider.this$0.gripperB = gripperListBuilder.createGripper("gripperIdB", "?Gripper B?", true);
			provider.this$0.gripperC = gripperListBuilder.createGripper("gripperIdC", "?Gripper C?", false);
		}
		// Builds the list from the three grippers just created on this builder.
		return gripperListBuilder.buildList();
	}

	private static void ajc$preClinit() {
		final Factory factory = new Factory("SimpleMultiGripperContribution.java", SimpleMultiGripperContribution$2.class);
		SimpleMultiGripperContribution$2.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getGripperList", "com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution$2", "com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.GripperListBuilder:java.util.Locale", "gripperListBuilder:locale", "", "com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.GripperList"), 57);
	}

	@Override
	public GripperList getGripperList(final GripperListBuilder gripperListBuilder, final Locale locale) {
		final JoinPoint joinPoint = Factory.makeJP(SimpleMultiGripperContribution$2.ajc$tjp_0, this, this, gripperListBuilder, locale);
		final UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
		// The slots follow the parameter order of getGripperList_aroundBody0: instance, builder,
		// locale, join point.
		final Object[] state = new Object[4];
		state[0] = this;
		state[1] = gripperListBuilder;
		state[2] = locale;
		state[3] = joinPoint;
		// aroundMethod returns Object, so its result is cast back to GripperList for the caller.
		return (GripperList)aspect.aroundMethod(new SimpleMultiGripperContribution$2$AjcClosure1(state).linkClosureAndJoinPoint(69648));
	}
}
