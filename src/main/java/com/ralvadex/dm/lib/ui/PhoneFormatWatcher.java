/*
 * Rewrites the field after each edit. It gathers the digits, lays them into the mask, and puts the
 * cursor back after as many digits as it followed before. beforeTextChanged notes a deletion that
 * took only mask characters, and afterTextChanged then removes the digit before them, so backspace
 * steps past separators. The formatting flag marks the watcher's own replace, whose callbacks then
 * return at once.
 */
package com.ralvadex.dm.lib.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a phone field as the user types: the digits are laid into "+# (###) ###-##-##" and
 * anything else is dropped. Deleting a formatting character deletes the digit before it.
 */
public class PhoneFormatWatcher implements TextWatcher {

    /**
     * Holds eleven '#', so format keeps at most eleven digits and drops any more.
     */
    private static final String MASK = "+# (###) ###-##-##";

    private final EditText field;
    private boolean formatting = false;
    /** Digits before a deletion that removed only formatting characters, or -1. */
    private int digitsBeforeDeletion = -1;

    public PhoneFormatWatcher(EditText field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (formatting) {
            return;
        }
        digitsBeforeDeletion = -1;
        // Example: in "+7 (912) 3", deleting the space before "3" records 4 digits before it.
        // afterTextChanged then removes the "2" and places the cursor after the "1".
        if (count > 0 && after == 0 && countDigits(s, start, start + count) == 0) {
            digitsBeforeDeletion = countDigits(s, 0, start);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        int cursor = field.getSelectionEnd();
        // A negative selection end means there is no cursor, so every digit counts as before it.
        int cursorDigits = countDigits(s, 0, cursor < 0 ? s.length() : Math.min(cursor, s.length()));
        StringBuilder digits = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                digits.append(s.charAt(i));
            }
        }
        // Only when digits precede the deletion; deleting the leading "+" removes no digit.
        if (digitsBeforeDeletion > 0) {
            digits.deleteCharAt(digitsBeforeDeletion - 1);
            cursorDigits = digitsBeforeDeletion - 1;
        }
        digitsBeforeDeletion = -1;

        String formatted = format(digits);
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
        field.setSelection(positionAfterDigits(formatted, cursorDigits));
    }

    private static String format(CharSequence digits) {
        StringBuilder out = new StringBuilder(MASK.length());
        int next = 0;
        // Stops when the digits run out, so mask characters after the last digit are not added:
        // "7912" becomes "+7 (912".
        for (int i = 0; i < MASK.length() && next < digits.length(); i++) {
            char m = MASK.charAt(i);
            out.append(m == '#' ? digits.charAt(next++) : m);
        }
        return out.toString();
    }

    private static int positionAfterDigits(String text, int digits) {
        if (digits <= 0) {
            // With no digits before it, the cursor goes just after the "+", or to 0 in an empty
            // field.
            return text.isEmpty() ? 0 : Math.min(1, text.length());
        }
        int seen = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i)) && ++seen == digits) {
                return i + 1;
            }
        }
        return text.length();
    }

    private static int countDigits(CharSequence s, int from, int to) {
        int n = 0;
        for (int i = from; i < to; i++) {
            if (Character.isDigit(s.charAt(i))) {
                n++;
            }
        }
        return n;
    }
}
