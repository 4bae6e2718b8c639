// Stand-in for the host program: the installation screen of a driver: logo, description, texts and its custom inputs.
package com.ur.polyscope.host.installation;

import com.ur.polyscope.host.installation.HostUserInputConfiguration.BooleanInput;
import com.ur.polyscope.host.installation.HostUserInputConfiguration.ComboBoxInput;
import com.ur.polyscope.host.installation.HostUserInputConfiguration.Filler;
import com.ur.polyscope.host.installation.HostUserInputConfiguration.Input;
import com.ur.polyscope.host.installation.HostUserInputConfiguration.IntegerInput;
import com.ur.polyscope.host.installation.HostUserInputConfiguration.Text;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A typed value is entered with Enter; a value the input refuses, or one that fails its
 * validation, is shown as an error beside the input.
 */
public class HostInstallationView implements SwingInstallationNodeView<HostInstallationNode> {

    private final ImageIcon logo;
    private HostUserInputConfiguration configuration;
    private final Map<String, JComponent> inputComponents = new LinkedHashMap<>();
    private final Map<String, JLabel> errorLabels = new LinkedHashMap<>();

    public HostInstallationView(ImageIcon logo) {
        this.logo = logo;
    }

    void setConfiguration(HostUserInputConfiguration configuration) {
        this.configuration = configuration;
        configuration.setChangeListener(this::refresh);
    }

    public ImageIcon getLogo() {
        return logo;
    }

    /** The component of the input with the given id (named after it), once buildUI has run. */
    public JComponent getInputComponent(String id) {
        return inputComponents.get(id);
    }

    public void buildUI(JPanel panel) {
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(4, 4, 4, 4);
        c.gridwidth = 3;
        panel.add(new JLabel(logo), c);
        c.gridy++;
        panel.add(new JLabel("<html><body style='width:300px'>" + configuration.getDescriptionText() + "</body></html>"), c);
        for (Object entry : configuration.getEntries()) {
            c.gridy++;
            c.gridwidth = 1;
            c.gridx = 0;
            if (entry instanceof Filler) {
                panel.add(Box.createVerticalStrut(10), c);
            } else if (entry instanceof Text) {
                Text text = (Text) entry;
                panel.add(new JLabel(text.label), c);
                c.gridx = 1;
                c.gridwidth = 2;
                panel.add(new JLabel(text.text, text.icon, JLabel.LEFT), c);
            } else {
                Input<?> input = (Input<?>) entry;
                String suffix = input instanceof IntegerInput ? " (" + ((IntegerInput) input).getSuffix() + ")" : "";
                panel.add(new JLabel(input.getLabel() + suffix), c);
                c.gridx = 1;
                JComponent component = createComponent(input);
                component.setName(input.getId());
                inputComponents.put(input.getId(), component);
                panel.add(component, c);
                c.gridx = 2;
                JLabel error = new JLabel();
                error.setForeground(Color.RED);
                errorLabels.put(input.getId(), error);
                panel.add(error, c);
            }
        }
        c.gridy++;
        c.weightx = 1;
        c.weighty = 1;
        panel.add(Box.createGlue(), c);
        refresh();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private JComponent createComponent(final Input<?> input) {
        if (input instanceof BooleanInput) {
            final BooleanInput booleanInput = (BooleanInput) input;
            final JCheckBox checkBox = new JCheckBox();
            checkBox.addActionListener(e -> booleanInput.setValue(checkBox.isSelected()));
            return checkBox;
        }
        if (input instanceof ComboBoxInput) {
            final ComboBoxInput comboBoxInput = (ComboBoxInput) input;
            final JComboBox comboBox = new JComboBox(comboBoxInput.getElements().toArray());
            comboBox.addActionListener(e -> {
                if (comboBox.getSelectedItem() != null && !comboBox.getSelectedItem().equals(comboBoxInput.getValue())) {
                    comboBoxInput.setValue(comboBox.getSelectedItem());
                }
            });
            return comboBox;
        }
        final JTextField field = new JTextField(12);
        field.addActionListener(e -> {
            try {
                input.enter(field.getText());
            } catch (RuntimeException refused) {
                errorLabels.get(input.getId()).setText("Not a valid value: " + field.getText());
            }
        });
        return field;
    }

    /** Shows the values the inputs hold and their errors. */
    public void refresh() {
        if (configuration == null) {
            return;
        }
        for (Map.Entry<String, JComponent> entry : inputComponents.entrySet()) {
            Input<?> input = configuration.getInput(entry.getKey());
            JComponent component = entry.getValue();
            if (component instanceof JCheckBox) {
                ((JCheckBox) component).setSelected((Boolean) input.getValue());
            } else if (component instanceof JComboBox) {
                ((JComboBox<?>) component).setSelectedItem(input.getValue());
            } else {
                ((JTextField) component).setText(String.valueOf(input.getValue()));
            }
            String message = input.getErrorMessage();
            errorLabels.get(entry.getKey()).setText(message == null ? "" : message);
        }
    }
}
