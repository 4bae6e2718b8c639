// Stand-in for the host program: a module's settings file in the host's settings folder; members as this bundle uses them.
package com.ur.lang.persist;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Reads the properties file of the given name from the folder named by the system property
 * "gripper.settings.dir". Without that property or file every key reads as its default.
 */
public class WriteableModuleSettings {

    public static final String SETTINGS_DIR_PROPERTY = "gripper.settings.dir";

    private final String fileName;

    public WriteableModuleSettings(String fileName) {
        this.fileName = fileName;
    }

    public ModuleProperties properties() {
        Properties properties = new Properties();
        String folder = System.getProperty(SETTINGS_DIR_PROPERTY);
        if (folder != null) {
            File file = new File(folder, fileName);
            if (file.isFile()) {
                try (InputStream in = Files.newInputStream(file.toPath());
                     Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    properties.load(reader);
                } catch (IOException e) {
                    System.err.println("Cannot read settings file " + file + ": " + e);
                }
            }
        }
        return new ModuleProperties(properties);
    }

    public static final class ModuleProperties {

        private final Properties properties;

        ModuleProperties(Properties properties) {
            this.properties = properties;
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            String value = properties.getProperty(key);
            return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
        }
    }
}
