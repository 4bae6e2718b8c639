/*
 * Checks the payload choice on a grip node's screen. A host is started with the dummy gripper
 * setting and one installation payload, "Box" of 1.5 kg. A grip node is inserted and its grip mode
 * clicked. The test then works the payload combo box and the mass field, and checks the node
 * title, the generated script and the warning label. The combo's items change as choices are made,
 * so indexes are read again after each step.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload;

import com.ur.polyscope.gripper.internal.dummy_grippers.AdvancedGripperContribution;
import com.ur.polyscope.gripper.internal.gripper.program.PayloadWarningPanel;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.HostPayloads;
import com.ur.polyscope.host.program.HostProgram;
import com.ur.polyscope.host.program.HostURCapNode;
import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;
import com.ur.urcap.api.domain.payload.Payload;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import static com.ur.polyscope.gripper.internal.gripper.params.HostFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The payload of a grip node, chosen on the node's screen.
 */
class PayloadOnNodeTest {

    /**
     * Fresh settings folder per test; the host is started inside the test, after the settings file
     * is written.
     */
    @TempDir
    File settings;

    private Host host;

    @AfterEach
    void stop() throws Exception {
        host.stop();
    }

    @Test
    void payloadIsChosenFromTheInstallationOrGivenAsMass() throws Exception {
        Files.writeString(new File(settings, "gripper.properties").toPath(), "dummy.gripper=true\n");
        host = Host.start(settings);
        // The returned object is what the combo box holds for this payload, so the test compares
        // items against it directly.
        Object box = host.get(HostPayloads.class).addPayload("Box", 1.5);
        HostProgram program = host.get(HostProgram.class);
        HostURCapNode node = program.insert(host.getProgramNodeServices().stream()
                .filter(s -> URCapClassResolver.getURCapClass(s) == AdvancedGripperContribution.class).findFirst().get());
        JComponent view = program.select(node);
        ((AbstractButton) find(view, "GripRadioButton.ProgramNodeView")).doClick();

        // Before any choice the items are the placeholder, the installation payload and the
        // mass-only entry, in that order.
        JComboBox<?> payloads = (JComboBox<?>) find(view, "PayloadPanel.ComboBox");
        assertEquals("<Select payload>", ((Payload) payloads.getSelectedItem()).getDisplayName());
        assertEquals(payloads.getItemAt(0), payloads.getSelectedItem());
        assertEquals(box, payloads.getItemAt(1));
        assertInstanceOf(PayloadWithMassOnly.class, payloads.getItemAt(2));
        JLabel warning = (JLabel) find(view, PayloadWarningPanel.WARNING_NAME);
        assertFalse(warning.isVisible());

        payloads.setSelectedItem(box);
        // The title shows the payload name and its mass to three decimals, 1.5 as "1.500 kg", and
        // the script sets that mass.
        assertTrue(node.getContribution().getTitle().endsWith(", Box (1.500 kg)"), node.getContribution().getTitle());
        assertTrue(program.generateScript().contains("set_payload_mass(1.5)"));
        assertEquals(box, payloads.getSelectedItem());
        // Once a payload is chosen the placeholder is dropped, so the items shift to Box at 0 and
        // the mass-only entry at 1.
        assertFalse(payloads.getItemAt(0) instanceof PayloadNotSelected, "placeholder gone once a payload is chosen");

        // Index 1 now holds the mass-only entry, not Box, because the placeholder is gone.
        payloads.setSelectedItem(payloads.getItemAt(1));
        JTextField mass = (JTextField) find(view, "PayloadPanel.Mass");
        assertTrue(mass.isEnabled());
        // The mass-only entry starts with an empty mass, and the warning shows the host's
        // remember-payload text.
        assertEquals("", mass.getText());
        assertTrue(warning.isVisible());
        assertEquals(host.get(HostPayloads.class).rememberPayloadWarning(), strip(warning.getText()));

        mass.setText("5.5");
        mass.postActionEvent();
        Payload custom = (Payload) payloads.getSelectedItem();
        assertInstanceOf(PayloadWithMassOnly.class, custom);
        assertTrue(node.getContribution().getTitle().endsWith(", 5.500 kg"), node.getContribution().getTitle());
        assertTrue(warning.isVisible());
        // A mass of 5.5 kg gives a title ending in "5.500 kg" and the rated-payload warning, which
        // names 5.000 kg.
        assertEquals(host.get(HostPayloads.class).ratedpPayloadExceeded("5.000", "kg"), strip(warning.getText()));
    }

    /**
     * Removes every HTML tag, so the label's marked-up text can be compared with the host's plain
     * message.
     */
    private static String strip(String html) {
        return html.replaceAll("<[^>]*>", "");
    }
}
