/*
 * Builds the footer of a gripper program node's view, a warning label plus a grip/release
 * detection toggle, and lays both out through Style. buildUI must run before initialize, because
 * initialize reads the provider, label, toggle and warning texts that buildUI stores. Each
 * initialize call fetches the current node contribution and uses it to refresh the toggle's state.
 * It then decides whether the warning is shown and which of the two warning texts it carries.
 */
package com.ur.polyscope.gripper.internal.gripper.program.ui;

import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;
import com.ur.polyscope.gripper.internal.resources.ImageResource;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.polyscope.installation.urcap.proxy.Defined;
import com.ur.polyscope.java.logger.LogFactory;
import com.ur.polyscope.java.logger.Logger;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.util.swing.HTML;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class FooterPanel {

    /**
     * Component name given to the warning label, so other code can locate the label by this name.
     */
    public static final String WARNING_NAME = "undefinedWarning";
    private static final Logger LOG = LogFactory.createLogger(FooterPanel.class);
    private final Style style;
    private final WidgetFactory widgetFactory;
    private final TextResource textResource;
    /**
     * This field and the ones below stay null until buildUI assigns them.
     */
    private Provider<GripperProgramNode> contributionProvider;
    private Defined backendDefined;
    private GripReleaseDetectionToggle gripReleaseDetectionToggle;
    private JLabel warningLabel;

    private String undefinedWarningText;
    private String multiGripperWarningText;

    @Inject
    public FooterPanel(Style style, ViewContext viewContext) {
        this.style = style;
        this.textResource = viewContext.getTextResource(TextResource.class);
        this.widgetFactory = viewContext.createWidgetFactory();
    }

    public void buildUI(Provider<GripperProgramNode> provider, String gripperTitle, Defined backendDefined, FormBuilder formBuilder) {
        this.contributionProvider = provider;
        // Both warning texts are resolved once, with the gripper title embedded, so initialize
        // only has to pick one of them.
        this.undefinedWarningText = textResource.undefinedWarning(gripperTitle);
        this.multiGripperWarningText = textResource.multiGripperWarning(gripperTitle);
        this.backendDefined = backendDefined;
        this.warningLabel = createWarningLabel(widgetFactory);
        // This has to come after the provider is stored on the first line, because the toggle's
        // action is built from contributionProvider and would otherwise receive null.
        this.gripReleaseDetectionToggle = createGripReleaseDetectionToggleSection(textResource, widgetFactory);
        style.createFooter(formBuilder, widgetFactory, warningLabel, gripReleaseDetectionToggle.getComponent());
    }

    private JLabel createWarningLabel(WidgetFactory widgetFactory) {
        // Starts with empty text; initialize sets the real warning text.
        JLabel result = widgetFactory.createLabel("");
        result.setIcon(ImageResource.warning());
        // Text and icon are aligned to the top, so wrapped HTML text starts level with the icon.
        result.setVerticalTextPosition(SwingConstants.TOP);
        result.setVerticalAlignment(SwingConstants.TOP);
        result.setName(WARNING_NAME);
        return result;
    }

    private GripReleaseDetectionToggle createGripReleaseDetectionToggleSection(TextResource textResource, WidgetFactory widgetFactory) {
        // The action receives the provider itself rather than a node resolved at build time.
        UIToggleFeedbackDetectionAction action = new UIToggleFeedbackDetectionAction(contributionProvider);
        return style.createGripReleaseDetectionToggle(widgetFactory, textResource, action);
    }

    public void initialize(Operation operation) {
        GripperProgramNode contribution = contributionProvider.get();
        try {
            // The support flags and operation are set before update, because update reads them to
            // pick the text, enabled state and visibility.
            gripReleaseDetectionToggle.setToggled(contribution.isFeedbackDetectionEnabled());
            gripReleaseDetectionToggle.setSupportGripReleaseDetection(contribution.isFeedbackDetectionSupported(Operation.GRIP),
                contribution.isFeedbackDetectionSupported(Operation.RELEASE));
            gripReleaseDetectionToggle.setOperation(operation);
            gripReleaseDetectionToggle.update();
        } catch (IllegalStateException ise) {
            // An IllegalStateException in any toggle step skips the remaining toggle steps and is
            // only logged; the warning logic below still runs.
            LOG.debug("When generating the TimeoutNode, the child being added throws an exception (but still works)", ise);
        }
        // The multi-gripper warning applies only when all three hold: the node is multi-gripper,
        // selection is not possible, and no gripper is selected.
        boolean showMultiGripperWarning = contribution.isMultiGripper() && !contribution.isMultiGripperSelectionPossible() && contribution.getSelectedGripper() == null;
        boolean showUndefinedWarning = !backendDefined.isDefined();

        warningLabel.setVisible(showUndefinedWarning || showMultiGripperWarning);
        // When both warnings apply, the multi-gripper text wins; when neither applies, the label
        // is hidden but still receives the undefined text.
        String warningLabelText = showMultiGripperWarning ? multiGripperWarningText : undefinedWarningText;
        warningLabel.setText(formatLongerText(warningLabelText));
    }

    private String formatLongerText(String text) {
        // A null text is returned unchanged instead of being wrapped in HTML.
        if (text == null)
            return text;
        String size = "3";
        // String.matches needs a whole-string match, so default language "en" gives size 4 while
        // "de" keeps size 3.
        if (Locale.getDefault().getLanguage().matches("en") || Locale.getDefault().getLanguage().matches("us")) {
            size = "4";
        }
        // Wrapping the text in an HTML paragraph makes the JLabel render it as HTML at the chosen
        // font size.
        return HTML.html(HTML.p(HTML.fontSize(size, text)));
    }
}
