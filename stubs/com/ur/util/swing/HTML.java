// Stand-in for the host program: builds small HTML snippets for Swing labels; members as this bundle uses them.
package com.ur.util.swing;

public final class HTML {

    private HTML() {
    }

    public static String html(String text) {
        return "<html>" + text + "</html>";
    }

    public static String p(String text) {
        return "<p>" + text + "</p>";
    }

    public static String fontBold(String text) {
        return "<b>" + text + "</b>";
    }

    public static String fontSize(String size, String text) {
        return "<font size=\"" + size + "\">" + text + "</font>";
    }
}
