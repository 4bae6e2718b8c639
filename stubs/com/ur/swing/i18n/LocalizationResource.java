// Stands in for the host program's Swing toolkit.
package com.ur.swing.i18n;

/**
 * A set of localized texts looked up by key.
 */
public interface LocalizationResource {

    /** The text of the key. */
    String get(String key);

    /** Whether the key has a text. */
    boolean contains(String key);

    /** All keys. */
    Iterable<String> getKeys();

    /** The same texts in the default (root) locale. */
    LocalizationResource getDefaultLocale();
}
