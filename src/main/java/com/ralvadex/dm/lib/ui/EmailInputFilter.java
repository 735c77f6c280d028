package com.ralvadex.dm.lib.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through only the characters an e-mail address is made of: Latin letters, digits and
 * "@._%+-". Anything else typed or pasted is dropped.
 */
public class EmailInputFilter implements InputFilter {

    private static final String SYMBOLS = "@._%+-";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isAllowed(c)) {
                kept.append(c);
            }
        }
        // null keeps the source unchanged
        return kept.length() == end - start ? null : kept;
    }

    private static boolean isAllowed(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                || SYMBOLS.indexOf(c) >= 0;
    }
}
