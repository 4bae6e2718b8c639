/*
 * Card shown for a timeout outcome node, with a header and description worded for grip or release,
 * a field for the timeout in seconds, and the shared action panel. enter stores the node and
 * forwards it to the action panel, and updateCard loads that node's timeout into the field and
 * sets the texts from the parent's Operation. An edit in the field reaches UpdateModelListener,
 * which writes the value to the node as one undoable change and reloads the node in the program
 * tree. enter must run before updateCard or any edit, because both read the stored node, and exit
 * clears it.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome.infrastructure;

import static com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory.getTimeConverter;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_5_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_COLUMNS;
import static com.ur.util.swing.HTML.html;

import com.ur.lang.DecimalFormatFactory;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.program.ProxyProgramNodeContribution;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.OutcomeParent;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.TimeoutNode;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.polyscope.java.logger.LogFactory;
import com.ur.polyscope.java.logger.Logger;
import com.ur.polyscope.program.commandview.UpdateCard;
import com.ur.polyscope.valueobjects.Time;
import com.ur.swing.CardPanel;
import com.ur.swing.FormBuilder;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.number.NumberField;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Card for selecting the outcome to be performed if the gripper timeout in performing the operation (grip / release).
 */
public class TimeoutCard extends CardPanel implements UpdateCard<TimeoutNode> {

    /**
     * Used to log each timeout edit at debug level.
     */
    private static final Logger LOG = LogFactory.createLogger(TimeoutCard.class);

    /**
     * Component name given to the timeout field.
     */
    private static final String TIMEOUT_NAME = "timeout.TimeoutCard";

    private final GripperActionPanel gripperActionPanel;
    /**
     * Created in createView rather than in the constructor, so the field is not final.
     */
    private NumberField timeout;
    /**
     * Node being edited; set by enter and cleared by exit.
     */
    private TimeoutNode node;

    private JLabel lblDescription;
    private JLabel lblHeader;
    
	private final String gripTimeoutCardTitleText;
	private final String timeoutCardDescriptionText;
	private final String releaseTimeoutCardTitleText;
	private final String timeoutCardDescriptionForReleaseText;
	private final String timeoutWithinRangeText;
	private final String timeoutInSecondsText;

    /**
     * Constructor
     * @param viewContext the view context
     * @param gripperActionPanel the panel for adding actions
     */
    @Inject
    public TimeoutCard(final ViewContext viewContext,
                       final GripperActionPanel gripperActionPanel,
                       final URFontFactory fontFactory) {
        this.gripperActionPanel = gripperActionPanel;

        TextResource textResource = viewContext.getTextResource(TextResource.class);
        this.gripTimeoutCardTitleText = textResource.gripTimeoutCardTitle();
        // Description texts go through html(), while the title texts are kept as plain strings.
        this.timeoutCardDescriptionText = html(textResource.timeoutCardDescription());
        this.releaseTimeoutCardTitleText = textResource.releaseTimeoutCardTitle();
        this.timeoutCardDescriptionForReleaseText = html(textResource.timeoutCardDescriptionForRelease());
        this.timeoutWithinRangeText = textResource.timeoutWithinRange();
        this.timeoutInSecondsText = textResource.timeoutInSeconds();
        
        setLayout(new BorderLayout());
        add(createView(viewContext, fontFactory), BorderLayout.CENTER);
        add(gripperActionPanel.getActionPanel(), BorderLayout.SOUTH);
    }

    private JComponent createView(final ViewContext viewContext, final URFontFactory fontFactory) {
        FormBuilder formBuilder = viewContext.createFormBuilder();

        lblDescription = viewContext.createWidgetFactory().createLabel("");
        lblDescription.setVerticalAlignment(SwingConstants.TOP);
        lblHeader = viewContext.createWidgetFactory().createLabel("");
        lblHeader.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.MAIN_HEADING_SIZE));
        
        // Edits in the field are passed to UpdateModelListener, which writes them to the node.
        timeout = viewContext.createWidgetFactory().createNumberField(new UpdateModelListener(), getTimeConverter(true));
        // One decimal place with half-even rounding, so 2.25 shows as 2.2 and 2.75 as 2.8.
        timeout.setFormat(DecimalFormatFactory.createHalfEvenDecimalFormat("0.0"));
        timeout.setName(TIMEOUT_NAME);
        // Values outside 0.0 to 120.0 are flagged with the timeoutWithinRange message.
        timeout.setErrorValidationStrategy(new ValidationStrategy[]{ValidationFactory.getRangeValidator(0.0, 120.0, timeoutWithinRangeText)});

        // Header on the first row, a two-row description, then the seconds label beside the
        // timeout field.
        return formBuilder
                .component(lblHeader, SPAN_5_COLUMNS).end(2)
                .component(lblDescription, SPAN_5_COLUMNS, SPAN_2_ROWS).end(3) 
                .label(timeoutInSecondsText, SPAN_COLUMNS).end()
                .component(timeout, SPAN_2_COLUMNS).end() 
                .getPanel();
    }

    @Override
    public void enter(Object argument) {
        super.enter(argument);

        gripperActionPanel.enter(argument);
        
        // The argument must be a TimeoutNode, because this cast runs after the action panel has
        // already entered.
        node = (TimeoutNode) argument;
    }

    public Object exit() {

    	// The action panel exits first, then the node is cleared, then the base card exits.
    	gripperActionPanel.exit();

        node = null;

		return super.exit();
    }
    
    public void updateCard(TimeoutNode timeoutNode) {
    	OutcomeParent gripOperationNode = timeoutNode.getParentGripNode();
    	// Without a parent the method returns early, so the field and labels keep their earlier
    	// values.
    	if (gripOperationNode == null) {
    		return;
    	}
    	
        // The value comes from the node stored by enter rather than from timeoutNode, so enter
        // must have run first.
        Time currentTimeout = node.getTimeout();
        timeout.setValue(currentTimeout);
        
        Operation operation = gripOperationNode.getOperation();
        // Operations other than GRIP and RELEASE leave the header and description unchanged.
        switch (operation) {
        	case GRIP:
                lblHeader.setText(gripTimeoutCardTitleText);
                lblDescription.setText(timeoutCardDescriptionText);
                break;
        	case RELEASE:
                lblHeader.setText(releaseTimeoutCardTitleText);
                lblDescription.setText(timeoutCardDescriptionForReleaseText);
                break;
        	default:
        		break;
        }
   	
    }

    /**
     * Reads the outer field and node, so it only works while a node is entered.
     */
    private class UpdateModelListener implements ActionListener {

        public void actionPerformed(ActionEvent actionEvent) {
            // The field's current value is read back as a Time before the change is recorded.
            final Time timeoutValue = (Time) timeout.getValue();
            LOG.debug("Update timeout", timeoutValue);

            // One undo step on the parent's undo manager, as the action panel records its changes.
            ((ProxyProgramNodeContribution) node.getParentGripNode()).getUndoRedoManager().recordChanges(new UndoableChanges() {
                @Override
                public void executeChanges() {
                    node.setTimeout(timeoutValue);
                }
            });
            // Reload after the change so the tree redraws this node's row.
            node.getProgramTreeModel().reload(node);
        }
    }
}
