// Stand-in for the host program: the locale of the user interface; members as this bundle uses them.
package com.ur.lang.resources;

import java.util.Locale;

public interface LocaleProvider {

    Locale getLocale();
}
