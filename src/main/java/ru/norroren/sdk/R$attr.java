/*
 * Integer constants for custom view attributes; R$styleable.MaskedEditText lists the same four
 * values.
 */
package ru.norroren.sdk;

public final class R$attr {
    public static final int allowed_chars = 2130772202;
    public static final int char_representation = 2130772204;
    public static final int denied_chars = 2130772203;
    public static final int mask = 2130772201;
}
