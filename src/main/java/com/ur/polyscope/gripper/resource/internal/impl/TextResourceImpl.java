/*
 * Looks up the gripper UI texts in a ResourceBundle chosen by locale and returns a marker string
 * instead of failing when a key is missing. Construction loads two bundles with the same base
 * name: one for the requested locale, which every lookup uses, and one for Locale.ROOT, which is
 * kept only to build a root-locale instance through getDefaultLocale. Each text method reads its
 * key, and for templated texts it then replaces {name:type} placeholders with the arguments in a
 * fixed order. Any exception during lookup or substitution turns into the key wrapped in
 * exclamation marks, such as !width!.
 */
package com.ur.polyscope.gripper.resource.internal.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.util.IterableEnumerationWrapper;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource {

  // Bundle base name is the part of the source path below the resources directory
  private final String fileName =
      "/home/builduser/workspace/mod_polyscope-gripper/main_toll-gate_mod_polyscope-gripper/polyscope-gripper-impl/src/main/resources/i18n/polyscope-gripper-impl_translation"
          .substring("/home/builduser/workspace/mod_polyscope-gripper/main_toll-gate_mod_polyscope-gripper/polyscope-gripper-impl/src/main/resources/i18n/polyscope-gripper-impl_translation"
              .lastIndexOf("resources/") + 10);
  /**
   * Locale bundle read by every lookup. ResourceBundle.getString also searches parent bundles, so
   * a key missing from the locale file can still come from a less specific one.
   */
  private ResourceBundle resource;
  /**
   * Root-locale bundle that no lookup reads directly; it only seeds the instance returned by
   * getDefaultLocale.
   */
  private ResourceBundle defaultResource;

  /**
   * Injection entry point: the locale is read once from the LocaleProvider, so later changes of
   * that provider's locale do not reach this instance.
   */
  @Inject
  public TextResourceImpl(LocaleProvider provider) {
    this(provider.getLocale());
  }

  /**
   * Public constructor for callers that already hold a Locale; it loads the root bundle first and
   * then the bundle for locale.
   */
  public TextResourceImpl(Locale locale) {
    // The base name is the part of the fixed source path after resources/, so the bundle is found
    // on the class path under the i18n directory. getBundle throws MissingResourceException if no
    // bundle of that name exists, and the constructor then fails.
    defaultResource = ResourceBundle.getBundle(fileName, Locale.ROOT, new UTF8Control());
    resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
  }

  /**
   * Used by getDefaultLocale: both fields point to the same bundle, so the new instance answers
   * every key with the root-locale text.
   */
  private TextResourceImpl(ResourceBundle defaultBundle) {
    defaultResource = defaultBundle;
    resource = defaultBundle;
  }

  /**
   * Pattern shared by every plain text method: return the bundle entry, or the key between
   * exclamation marks when getString throws. getString throws, for example,
   * MissingResourceException for a missing key or ClassCastException for a value that is not a
   * string.
   */
  public String removeGripReleaseDetection() {
    try {
      return resource.getString("removeGripReleaseDetection");
    } catch (Exception e) {
      return "!removeGripReleaseDetection!";
    }
  }

  public String width() {
    try {
      return resource.getString("width");
    } catch (Exception e) {
      return "!width!";
    }
  }

  public String empty() {
    try {
      return resource.getString("empty");
    } catch (Exception e) {
      return "!empty!";
    }
  }

  public String removeGripDetection() {
    try {
      return resource.getString("removeGripDetection");
    } catch (Exception e) {
      return "!removeGripDetection!";
    }
  }

  /**
   * Templated texts: after the lookup, every occurrence of {gripperName:String} is replaced by the
   * argument. A failure at any step returns the marker, so a missing key never surfaces as an
   * exception.
   */
  public String undefinedWarning(final String gripperName) {
    try {
      String result = resource.getString("undefinedWarning");
      // The pattern escapes the braces and colon for the regex. quoteReplacement keeps $ and \ in
      // the argument literal, so a name such as A$1 appears unchanged instead of being read as a
      // group reference. A null name is appended as the text null.
      result = result.replaceAll("\\{gripperName\\:String\\}",
          Matcher.quoteReplacement(new StringBuilder().append(gripperName).toString()));
      return result;
    } catch (Exception e) {
      return "!undefinedWarning!";
    }
  }

  public String removeReleaseDetection() {
    try {
      return resource.getString("removeReleaseDetection");
    } catch (Exception e) {
      return "!removeReleaseDetection!";
    }
  }

  public String force() {
    try {
      return resource.getString("force");
    } catch (Exception e) {
      return "!force!";
    }
  }

  public String selectAction() {
    try {
      return resource.getString("selectAction");
    } catch (Exception e) {
      return "!selectAction!";
    }
  }

  public String undoTestAction(final String action) {
    try {
      String result = resource.getString("undoTestAction");
      result = result.replaceAll("\\{action\\:String\\}",
          Matcher.quoteReplacement(new StringBuilder().append(action).toString()));
      return result;
    } catch (Exception e) {
      return "!undoTestAction!";
    }
  }

  public String vacuum() {
    try {
      return resource.getString("vacuum");
    } catch (Exception e) {
      return "!vacuum!";
    }
  }

  public String cancel() {
    try {
      return resource.getString("cancel");
    } catch (Exception e) {
      return "!cancel!";
    }
  }

  public String test() {
    try {
      return resource.getString("test");
    } catch (Exception e) {
      return "!test!";
    }
  }

  public String outcomeNodeInsertionRuleMessage() {
    try {
      return resource.getString("outcomeNodeInsertionRuleMessage");
    } catch (Exception e) {
      return "!outcomeNodeInsertionRuleMessage!";
    }
  }

  public String releaseTimeoutCardTitle() {
    try {
      return resource.getString("releaseTimeoutCardTitle");
    } catch (Exception e) {
      return "!releaseTimeoutCardTitle!";
    }
  }

  public String gripper() {
    try {
      return resource.getString("gripper");
    } catch (Exception e) {
      return "!gripper!";
    }
  }

  public String gripTimeoutCardTitle() {
    try {
      return resource.getString("gripTimeoutCardTitle");
    } catch (Exception e) {
      return "!gripTimeoutCardTitle!";
    }
  }

  public String undefined() {
    try {
      return resource.getString("undefined");
    } catch (Exception e) {
      return "!undefined!";
    }
  }

  public String removeMessage(final String revertAction, final String action) {
    try {
      String result = resource.getString("removeMessage");
      // revertAction is substituted first, so if its value itself contains {action:String}, the
      // next step replaces that text with action as well.
      result = result.replaceAll("\\{revertAction\\:String\\}",
          Matcher.quoteReplacement(new StringBuilder().append(revertAction).toString()));
      result = result.replaceAll("\\{action\\:String\\}",
          Matcher.quoteReplacement(new StringBuilder().append(action).toString()));
      return result;
    } catch (Exception e) {
      return "!removeMessage!";
    }
  }

  public String noGrippers() {
    try {
      return resource.getString("noGrippers");
    } catch (Exception e) {
      return "!noGrippers!";
    }
  }

  public String handleReleaseDetection() {
    try {
      return resource.getString("handleReleaseDetection");
    } catch (Exception e) {
      return "!handleReleaseDetection!";
    }
  }

  public String multiGripperWarning(final String gripperName) {
    try {
      String result = resource.getString("multiGripperWarning");
      result = result.replaceAll("\\{gripperName\\:String\\}",
          Matcher.quoteReplacement(new StringBuilder().append(gripperName).toString()));
      return result;
    } catch (Exception e) {
      return "!multiGripperWarning!";
    }
  }

  public String gripDetectedAddActionDescription() {
    try {
      return resource.getString("gripDetectedAddActionDescription");
    } catch (Exception e) {
      return "!gripDetectedAddActionDescription!";
    }
  }

  public String releaseDetectedAddActionDescription() {
    try {
      return resource.getString("releaseDetectedAddActionDescription");
    } catch (Exception e) {
      return "!releaseDetectedAddActionDescription!";
    }
  }

  public String handleGripReleaseDetection() {
    try {
      return resource.getString("handleGripReleaseDetection");
    } catch (Exception e) {
      return "!handleGripReleaseDetection!";
    }
  }

  public String removeAction() {
    try {
      return resource.getString("removeAction");
    } catch (Exception e) {
      return "!removeAction!";
    }
  }

  public String release() {
    try {
      return resource.getString("release");
    } catch (Exception e) {
      return "!release!";
    }
  }

  public String addReleaseDetection() {
    try {
      return resource.getString("addReleaseDetection");
    } catch (Exception e) {
      return "!addReleaseDetection!";
    }
  }

  public String timeoutCardDescriptionForRelease() {
    try {
      return resource.getString("timeoutCardDescriptionForRelease");
    } catch (Exception e) {
      return "!timeoutCardDescriptionForRelease!";
    }
  }

  public String selectGripper() {
    try {
      return resource.getString("selectGripper");
    } catch (Exception e) {
      return "!selectGripper!";
    }
  }

  public String handleGripDetection() {
    try {
      return resource.getString("handleGripDetection");
    } catch (Exception e) {
      return "!handleGripDetection!";
    }
  }

  public String changeAction() {
    try {
      return resource.getString("changeAction");
    } catch (Exception e) {
      return "!changeAction!";
    }
  }

  public String timeoutCardDescription() {
    try {
      return resource.getString("timeoutCardDescription");
    } catch (Exception e) {
      return "!timeoutCardDescription!";
    }
  }

  public String Mass() {
    try {
      return resource.getString("Mass");
    } catch (Exception e) {
      return "!Mass!";
    }
  }

  public String grip() {
    try {
      return resource.getString("grip");
    } catch (Exception e) {
      return "!grip!";
    }
  }

  public String gripDetectedDescription() {
    try {
      return resource.getString("gripDetectedDescription");
    } catch (Exception e) {
      return "!gripDetectedDescription!";
    }
  }

  public String removeTitle(final String action) {
    try {
      String result = resource.getString("removeTitle");
      result = result.replaceAll("\\{action\\:String\\}",
          Matcher.quoteReplacement(new StringBuilder().append(action).toString()));
      return result;
    } catch (Exception e) {
      return "!removeTitle!";
    }
  }

  public String onTimeout(final String action, final double inSeconds) {
    try {
      String result = resource.getString("onTimeout");
      result = result.replaceAll("\\{action\\:String\\}",
          Matcher.quoteReplacement(new StringBuilder().append(action).toString()));
      // DecimalFormat 0.0 gives exactly one decimal, with half-even rounding and the default
      // locale's decimal separator: 1.96 becomes 2.0 and 3 becomes 3.0.
      String inSecondsFormatted = new DecimalFormat("0.0").format(inSeconds);
      // This runs after the action substitution, so the number also lands inside an action value
      // that contains the seconds placeholder. The formatted number holds no $ or \, so it is
      // passed without quoteReplacement.
      result = result.replaceAll("\\{inSeconds\\:double\\:0.0\\}",
          new StringBuilder().append(inSecondsFormatted).toString());
      return result;
    } catch (Exception e) {
      return "!onTimeout!";
    }
  }

  public String releaseDetected() {
    try {
      return resource.getString("releaseDetected");
    } catch (Exception e) {
      return "!releaseDetected!";
    }
  }

  public String gripDetected() {
    try {
      return resource.getString("gripDetected");
    } catch (Exception e) {
      return "!gripDetected!";
    }
  }

  public String speed() {
    try {
      return resource.getString("speed");
    } catch (Exception e) {
      return "!speed!";
    }
  }

  public String setTotalPayload() {
    try {
      return resource.getString("setTotalPayload");
    } catch (Exception e) {
      return "!setTotalPayload!";
    }
  }

  public String addGripDetection() {
    try {
      return resource.getString("addGripDetection");
    } catch (Exception e) {
      return "!addGripDetection!";
    }
  }

  public String parameters() {
    try {
      return resource.getString("parameters");
    } catch (Exception e) {
      return "!parameters!";
    }
  }

  public String releaseDetectedDescription() {
    try {
      return resource.getString("releaseDetectedDescription");
    } catch (Exception e) {
      return "!releaseDetectedDescription!";
    }
  }

  public String onDetected(final String action) {
    try {
      String result = resource.getString("onDetected");
      result = result.replaceAll("\\{action\\:String\\}",
          Matcher.quoteReplacement(new StringBuilder().append(action).toString()));
      return result;
    } catch (Exception e) {
      return "!onDetected!";
    }
  }

  public String timeoutInSeconds() {
    try {
      return resource.getString("timeoutInSeconds");
    } catch (Exception e) {
      return "!timeoutInSeconds!";
    }
  }

  public String addAction() {
    try {
      return resource.getString("addAction");
    } catch (Exception e) {
      return "!addAction!";
    }
  }

  public String timeoutWithinRange() {
    try {
      return resource.getString("timeoutWithinRange");
    } catch (Exception e) {
      return "!timeoutWithinRange!";
    }
  }

  public String payload() {
    try {
      return resource.getString("payload");
    } catch (Exception e) {
      return "!payload!";
    }
  }

  /**
   * Free-form lookup with the same marker rule as the fixed methods: a missing key k returns !k!.
   * A null key makes getString throw NullPointerException, which gives !null!.
   */
  @Deprecated
  public String get(String key) {
    try {
      return resource.getString(key);
    } catch (Exception e) {
      return "!" + key + "!";
    }
  }

  /**
   * Checks this bundle and its parents. ResourceBundle.containsKey throws NullPointerException for
   * a null key, and that exception is not caught here.
   */
  public boolean contains(String key) {
    return resource.containsKey(key);
  }

  /**
   * Enumerates the keys of this bundle and its parents, wrapped by IterableEnumerationWrapper so
   * callers can use the result in a for-each loop.
   */
  public Iterable<String> getKeys() {
    return new IterableEnumerationWrapper(resource.getKeys());
  }

  /**
   * Builds a fresh instance on the root-locale bundle loaded at construction; no bundle is
   * reloaded.
   */
  public TextResource getDefaultLocale() {
    return new TextResourceImpl(defaultResource);
  }
}
