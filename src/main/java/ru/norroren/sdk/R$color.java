/*
 * Integer constants for the two text colors, keyed by resource name.
 */
package ru.norroren.sdk;

public final class R$color {
    public static final int text_color_primary = 2131558572;
    public static final int text_color_secondary = 2131558573;
}
