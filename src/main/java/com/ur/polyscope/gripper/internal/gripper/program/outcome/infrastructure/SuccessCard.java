/*
 * Card shown for a success outcome node, with a header, a description and an add-action hint above
 * the shared action panel. The wording depends on whether the parent operation is a grip or a
 * release: updateCard reads the parent's Operation and copies one of two sets of texts into the
 * labels. The texts are read once in the constructor. enter and exit forward to the action panel
 * so that its switch follows the node being shown.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome.infrastructure;

import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_5_COLUMNS;
import static com.ur.util.swing.HTML.html;

import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.OutcomeParent;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.SuccessNode;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.polyscope.program.commandview.UpdateCard;
import com.ur.swing.CardPanel;
import com.ur.swing.FormBuilder;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Card for selecting the grip/release outcome to be performed if the gripper 
 * grips/releases successfully applying an object.
 */
public class SuccessCard extends CardPanel implements UpdateCard<SuccessNode> {

	/**
	 * Name given to this card with setName; it is public so other code can refer to the same
	 * value.
	 */
	public static final String SUCCESS_CARD = "SuccessCard";

	private final GripperActionPanel gripperActionPanel;

	private final JLabel lblHeader;
    private final JLabel lblDescription;
	private final JLabel lblAddActionDescription;
	private final JLabel lblPayloadDescription;
	
	private final String gripDetectedText;
    private final String gripDetectedDescription;
    private final String gripDetectedAddActionDescription;

	private final String releaseDetected;
    private final String releaseDetectedDescription;
    private final String releaseDetectedAddActionDescription;

	/**
	 * Constructor
	 * @param viewContext the view context
	 * @param gripperActionPanel the panel for adding actions
	 */
	@Inject
	public SuccessCard(final ViewContext viewContext,
	                   final GripperActionPanel gripperActionPanel,
	                   final URFontFactory fontFactory) {
		this.gripperActionPanel = gripperActionPanel;
		WidgetFactory widgetFactory = viewContext.createWidgetFactory();
		
		// Labels start empty, and updateCard fills them according to the operation.
		lblHeader = widgetFactory.createLabel("");
		lblDescription = widgetFactory.createLabel("");
		lblAddActionDescription = widgetFactory.createLabel("");
		
		lblPayloadDescription = widgetFactory.createLabel("");

		TextResource textResource = viewContext.getTextResource(TextResource.class);
        this.gripDetectedText = textResource.gripDetected();
        // Description texts are passed through html(), while the header texts are used as plain
        // strings.
        this.gripDetectedDescription = html(textResource.gripDetectedDescription());
        this.gripDetectedAddActionDescription = html(textResource.gripDetectedAddActionDescription());
		this.releaseDetected = textResource.releaseDetected();
        this.releaseDetectedDescription = html(textResource.releaseDetectedDescription());
        this.releaseDetectedAddActionDescription = html(textResource.releaseDetectedAddActionDescription());

		setLayout(new BorderLayout());
		add(createView(viewContext, fontFactory), BorderLayout.CENTER);
		// The view fills the center and the action panel sits along the bottom edge.
		add(gripperActionPanel.getActionPanel(), BorderLayout.SOUTH);
		setName(SUCCESS_CARD);
	}

	private JComponent createView(final ViewContext viewContext,
	                              final URFontFactory fontFactory) {
		FormBuilder formBuilder = viewContext.createFormBuilder();

		// Only the header gets the bold main-heading font; the other labels keep the widget
		// factory's default font.
		lblHeader.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.MAIN_HEADING_SIZE));
        lblDescription.setVerticalAlignment(SwingConstants.TOP);
		lblAddActionDescription.setVerticalAlignment(SwingConstants.TOP);

        return formBuilder
                .component(lblHeader, SPAN_5_COLUMNS).end(2)
                .component(lblDescription, SPAN_5_COLUMNS, SPAN_2_ROWS).end(2)
                .component(lblAddActionDescription, SPAN_5_COLUMNS, SPAN_2_ROWS).end()
                .component(lblPayloadDescription, SPAN_5_COLUMNS, SPAN_2_ROWS).end(2)
                .end(8)
                .getPanel();
	}

	@Override
	public void enter(Object argument) {
		// The base card enters first, then the action panel receives the same node so it can set
		// its switch.
		super.enter(argument);

		gripperActionPanel.enter(argument);
	}

	@Override
	public Object exit() {

		// The action panel drops its node before the base card exits.
		gripperActionPanel.exit();

		return super.exit();
	}

	public void updateCard(SuccessNode node) {
		OutcomeParent outcomeParent = node.getParentGripNode();
        // Without a parent there is no operation, so the labels keep whatever text they had
        // before.
        if (outcomeParent == null) {
            return;
        }

        Operation operation = outcomeParent.getOperation();

		// Operations other than GRIP and RELEASE leave all three labels unchanged.
		switch (operation) {
			case GRIP:
                lblHeader.setText(gripDetectedText);
                lblDescription.setText(gripDetectedDescription);
                lblAddActionDescription.setText(gripDetectedAddActionDescription);
                break;
			case RELEASE:
                lblHeader.setText(releaseDetected);
                lblDescription.setText(releaseDetectedDescription);
                lblAddActionDescription.setText(releaseDetectedAddActionDescription);
                break;
			default:
				break;
        }
	}

}
