// Stands in for the host program's Swing toolkit.
package com.ur.swing;

/**
 * Handed in by the host to the views of a bundle: their texts and the toolkit's builders.
 */
public interface ViewContext {

    /** The bundle's text resource of the given type. */
    <T> T getTextResource(Class<T> type);

    default WidgetFactory createWidgetFactory() {
        return new WidgetFactory();
    }

    default FormBuilder createFormBuilder() {
        return new FormBuilder();
    }
}
