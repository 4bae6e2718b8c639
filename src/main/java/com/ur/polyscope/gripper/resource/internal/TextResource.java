/*
 * Declares the localized UI texts of the gripper features, with one method per resource key and
 * generic lookup by key. Each method names its key in @Key, and that key matches the method name.
 * Methods with parameters return a text with their arguments filled in, and TextResourceImpl does
 * this by replacing placeholders of the form {name:type}. The get, contains and getKeys methods
 * reach keys that no dedicated method covers.
 */
package com.ur.polyscope.gripper.resource.internal;

import com.ur.lang.resources.Key;
import com.ur.swing.i18n.LocalizationResource;

import org.osgi.annotation.versioning.ProviderType;

/**
 * OSGi ProviderType: only the providing bundle is expected to implement this interface, so adding
 * methods affects implementers rather than callers.
 */
@ProviderType
public interface TextResource extends LocalizationResource {

  @Key("removeGripReleaseDetection")
  String removeGripReleaseDetection();

  @Key("width")
  String width();

  @Key("empty")
  String empty();

  @Key("removeGripDetection")
  String removeGripDetection();

  /**
   * In TextResourceImpl, gripperName replaces the {gripperName:String} placeholder in the text,
   * and multiGripperWarning fills the same placeholder.
   */
  @Key("undefinedWarning")
  String undefinedWarning(final String gripperName);

  @Key("removeReleaseDetection")
  String removeReleaseDetection();

  @Key("force")
  String force();

  @Key("selectAction")
  String selectAction();

  @Key("undoTestAction")
  String undoTestAction(final String action);

  @Key("vacuum")
  String vacuum();

  @Key("cancel")
  String cancel();

  @Key("test")
  String test();

  @Key("outcomeNodeInsertionRuleMessage")
  String outcomeNodeInsertionRuleMessage();

  @Key("releaseTimeoutCardTitle")
  String releaseTimeoutCardTitle();

  @Key("gripper")
  String gripper();

  @Key("gripTimeoutCardTitle")
  String gripTimeoutCardTitle();

  @Key("undefined")
  String undefined();

  /**
   * Two substitutions are made in order, revertAction first and then action, and each fills its
   * own placeholder in the removeMessage text.
   */
  @Key("removeMessage")
  String removeMessage(final String revertAction, final String action);

  @Key("noGrippers")
  String noGrippers();

  @Key("handleReleaseDetection")
  String handleReleaseDetection();

  @Key("multiGripperWarning")
  String multiGripperWarning(final String gripperName);

  @Key("gripDetectedAddActionDescription")
  String gripDetectedAddActionDescription();

  @Key("releaseDetectedAddActionDescription")
  String releaseDetectedAddActionDescription();

  @Key("handleGripReleaseDetection")
  String handleGripReleaseDetection();

  @Key("removeAction")
  String removeAction();

  @Key("release")
  String release();

  @Key("addReleaseDetection")
  String addReleaseDetection();

  @Key("timeoutCardDescriptionForRelease")
  String timeoutCardDescriptionForRelease();

  @Key("selectGripper")
  String selectGripper();

  @Key("handleGripDetection")
  String handleGripDetection();

  @Key("changeAction")
  String changeAction();

  @Key("timeoutCardDescription")
  String timeoutCardDescription();

  /**
   * The key and the method keep the capital M, so the bundle entry must be named Mass exactly.
   */
  @Key("Mass")
  String Mass();

  @Key("grip")
  String grip();

  @Key("gripDetectedDescription")
  String gripDetectedDescription();

  @Key("removeTitle")
  String removeTitle(final String action);

  /**
   * inSeconds is shown with one decimal, for example 1.96 gives 2.0 and 3 gives 3.0.
   */
  @Key("onTimeout")
  String onTimeout(final String action, final double inSeconds);

  @Key("releaseDetected")
  String releaseDetected();

  @Key("gripDetected")
  String gripDetected();

  @Key("speed")
  String speed();

  @Key("setTotalPayload")
  String setTotalPayload();

  @Key("addGripDetection")
  String addGripDetection();

  @Key("parameters")
  String parameters();

  @Key("releaseDetectedDescription")
  String releaseDetectedDescription();

  @Key("onDetected")
  String onDetected(final String action);

  @Key("timeoutInSeconds")
  String timeoutInSeconds();

  @Key("addAction")
  String addAction();

  @Key("timeoutWithinRange")
  String timeoutWithinRange();

  @Key("payload")
  String payload();

  /**
   * Returns the requested text resource. If the text resource is missing the key will be returned
   * enclosed in exclamation marks.
   *
   * @param key the text resource Key
   */
  String get(String key);

  /**
   * Checks if a text resource identified by the key is present.
   *
   * @param key the text resource Key
   */
  boolean contains(String key);

  /** Returns all text resource keys. */
  Iterable<String> getKeys();
}
