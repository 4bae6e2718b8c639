// Stands in for the host program's Swing toolkit.
package com.ur.swing.number;

/**
 * Which numbers a number field lets the user type.
 */
public enum Mode {
    /** Any number. */
    Standard,
    /** No minus sign can be typed. */
    PositiveNumbers
}
