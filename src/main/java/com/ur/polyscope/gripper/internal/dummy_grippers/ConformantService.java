/*
 * Defines a program node that registers itself as a gripper and whose contribution takes configs
 * through GripperConfigurable, plus a view that shows only a fixed label. configureContribution
 * registers the contribution class with the gripper registration manager. Each node built by
 * createNode keeps nothing but the config type in its data model. setConfig writes that type, and
 * getConfig, isDefined and generateScript all read it back through getStoredConfigType, so the
 * data model is the only state they share.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperConfigurable;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperNodeConfigBuilders;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperRegistrationManager;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A program node service that registers itself as a gripper device, the way a conformant gripper
 * URCap does, instead of being proxied from a GripperContribution.
 */
public class ConformantService implements SwingProgramNodeService<ConformantService.ConformantContribution, ConformantService.ConformantView> {

    @Override
    public String getId() {
        return "ConformantGripper";
    }

    /**
     * Registers the contribution class rather than an instance, so every node this service creates
     * is handled as a gripper.
     */
    @Override
    public void configureContribution(ContributionConfiguration configuration) {
        // Registration is only possible while this method runs.
        configuration.getDeviceRegistrationManager(GripperRegistrationManager.class).registerAsGripper(ConformantContribution.class);
    }

    @Override
    public String getTitle(Locale locale) {
        return "Conformant Gripper";
    }

    @Override
    public ConformantView createView(ViewAPIProvider apiProvider) {
        return new ConformantView();
    }

    /**
     * Only the data model is passed on; apiProvider, view and context are unused, so the
     * contribution depends on nothing but what the model stores.
     */
    @Override
    public ConformantContribution createNode(ProgramAPIProvider apiProvider, ConformantView view, DataModel model, CreationContext context) {
        return new ConformantContribution(model);
    }

    /**
     * Shows a fixed label and never reads the contribution provider, so config changes do not show
     * in the panel.
     */
    public static class ConformantView implements SwingProgramNodeView<ConformantContribution> {

        @Override
        public void buildUI(JPanel jPanel, ContributionProvider<ConformantContribution> contributionProvider) {
            jPanel.add(new JLabel("Conformant Gripper"));
        }
    }

    /**
     * Keeps the type of the config a gripper node gives it in its data model, as a plain value
     * that a saved program holds, and writes the config type into the program. This gripper
     * offers no gripper selection: the gripper node drops any before it hands a config on.
     */
    public static class ConformantContribution implements ProgramNodeContribution, GripperConfigurable {

        /**
         * Key under which the enum constant's name, such as "GRIP_ACTION", is stored.
         */
        private static final String CONFIG_TYPE_KEY = "configType";

        private final DataModel model;

        public ConformantContribution(DataModel model) {
            this.model = model;
        }

        /**
         * Only the config's type is kept, so settings the passed config carries beyond its type
         * are not stored and a later getConfig cannot return them. Each call overwrites the stored
         * name.
         */
        @Override
        public void setConfig(GripperNodeConfig config) {
            model.set(CONFIG_TYPE_KEY, config.getConfigType().name());
        }

        /**
         * Built from the stored config type; without one, a new undefined config is returned.
         */
        @Override
        public GripperNodeConfig getConfig(GripperNodeConfigBuilders configBuilders) {
            // Example: a stored "RELEASE_ACTION" maps back to RELEASE_ACTION here and yields a
            // release config built with the builder's defaults.
            GripperNodeConfig.ConfigType type = getStoredConfigType();
            if (type == GripperNodeConfig.ConfigType.GRIP_ACTION) {
                return configBuilders.createGripActionConfigBuilder().build();
            }
            if (type == GripperNodeConfig.ConfigType.RELEASE_ACTION) {
                return configBuilders.createReleaseActionConfigBuilder().build();
            }
            // Reached both when nothing is stored yet and when UNDEFINED was stored.
            return configBuilders.createUndefinedConfig();
        }

        @Override
        public void openView() {

        }

        @Override
        public void closeView() {

        }

        @Override
        public String getTitle() {
            return "Conformant Gripper";
        }

        /**
         * A node counts as defined only after setConfig has stored a type other than UNDEFINED.
         */
        @Override
        public boolean isDefined() {
            GripperNodeConfig.ConfigType type = getStoredConfigType();
            return type != null && type != GripperNodeConfig.ConfigType.UNDEFINED;
        }

        /**
         * Writes one script comment naming the type, e.g. "# Conformant Gripper: GRIP_ACTION". A
         * stored UNDEFINED is written too, and nothing is written before the first setConfig.
         */
        @Override
        public void generateScript(ScriptWriter writer) {
            GripperNodeConfig.ConfigType type = getStoredConfigType();
            if (type != null) {
                writer.appendLine("# Conformant Gripper: " + type);
            }
        }

        /**
         * The (String) null cast picks the String overload of get, so a missing key yields null.
         * valueOf throws IllegalArgumentException if the stored text is not a constant name.
         */
        private GripperNodeConfig.ConfigType getStoredConfigType() {
            String name = model.get(CONFIG_TYPE_KEY, (String) null);
            return name == null ? null : GripperNodeConfig.ConfigType.valueOf(name);
        }
    }
}
