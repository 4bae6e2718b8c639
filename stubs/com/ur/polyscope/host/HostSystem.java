// Stand-in for the host program: the system settings, localization and capabilities of the robot's UI.
package com.ur.polyscope.host;

import com.ur.lang.resources.LocaleProvider;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.system.SystemSettings;
import com.ur.urcap.api.domain.system.capability.CapabilityManager;
import com.ur.urcap.api.domain.system.localization.Localization;

import java.util.Locale;

/**
 * The UI language is the JVM's default locale, or English when the JVM has none.
 */
public class HostSystem implements SystemAPI, SystemSettings, Localization, LocaleProvider, CapabilityManager {

    private final Locale locale;

    public HostSystem() {
        Locale defaultLocale = Locale.getDefault();
        // The locale is read once from the JVM, whereas PolyScope reports the language chosen in
        // its own settings.
        locale = defaultLocale == null || defaultLocale.getLanguage().isEmpty() ? Locale.ENGLISH : defaultLocale;
    }

    @Override
    public SystemSettings getSystemSettings() {
        return this;
    }

    @Override
    public CapabilityManager getCapabilityManager() {
        return this;
    }

    @Override
    public Localization getLocalization() {
        return this;
    }

    @Override
    public Locale getLocale() {
        return locale;
    }
}
