/*
 * Each index constant points into MaskedEditText; for example, MaskedEditText_mask is 0 and
 * selects the first entry, which equals R$attr.mask.
 */
package ru.norroren.sdk;

public final class R$styleable {
    public static final int[] MaskedEditText = { 2130772201, 2130772202, 2130772203, 2130772204 };
    public static final int MaskedEditText_allowed_chars = 1;
    public static final int MaskedEditText_char_representation = 3;
    public static final int MaskedEditText_denied_chars = 2;
    public static final int MaskedEditText_mask = 0;
}
