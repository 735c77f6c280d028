// A small working replacement for MaskedEditText (br.com.sapereaude.maskedEditText), written for this project.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that keeps what is typed (the raw text) apart from the mask. In the mask each
 * char_representation character (default '#') is a slot for one typed character; the others are
 * shown as they are. Only allowed_chars (when set) and no denied_chars are taken. The text shows
 * the mask up to the last filled slot; with setCharVisualization the hint shows the whole mask
 * with that character in the slots.
 */
public class MaskedEditText extends EditText {
    private String mask;
    private char charRepresentation = '#';
    private String allowedChars;
    private String deniedChars;
    private final StringBuilder raw = new StringBuilder();
    private boolean formatting;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ru.norroren.sdk.R.styleable.MaskedEditText);
            mask = a.getString(ru.norroren.sdk.R.styleable.MaskedEditText_mask);
            allowedChars = a.getString(ru.norroren.sdk.R.styleable.MaskedEditText_allowed_chars);
            deniedChars = a.getString(ru.norroren.sdk.R.styleable.MaskedEditText_denied_chars);
            String representation = a.getString(ru.norroren.sdk.R.styleable.MaskedEditText_char_representation);
            if (representation != null && !representation.isEmpty()) {
                charRepresentation = representation.charAt(0);
            }
            a.recycle();
        }
        addTextChangedListener(new MaskWatcher());
    }

    public void setAllowedChars(String allowedChars) {
        this.allowedChars = allowedChars;
    }

    public void setCharVisualization(char visualization) {
        if (mask != null) {
            setHint(mask.replace(charRepresentation, visualization));
        }
    }

    /** What was typed, without the mask. */
    public String getRawText() {
        return raw.toString();
    }

    private boolean accepts(char c) {
        return (allowedChars == null || allowedChars.indexOf(c) >= 0)
                && (deniedChars == null || deniedChars.indexOf(c) < 0);
    }

    private int slotCount() {
        if (mask == null || mask.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        int slots = 0;
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == charRepresentation) {
                slots++;
            }
        }
        return slots;
    }

    /** How many raw characters stand before the given position of the shown text. */
    private int rawIndex(int textPosition) {
        if (mask == null || mask.isEmpty()) {
            return Math.min(textPosition, raw.length());
        }
        int slots = 0;
        for (int i = 0; i < textPosition && i < mask.length(); i++) {
            if (mask.charAt(i) == charRepresentation) {
                slots++;
            }
        }
        return Math.min(slots, raw.length());
    }

    /** The shown text position just after the given number of raw characters. */
    private int textPosition(int rawCount) {
        if (mask == null || mask.isEmpty()) {
            return rawCount;
        }
        int filled = 0;
        for (int i = 0; i < mask.length(); i++) {
            if (filled == rawCount) {
                return i;
            }
            if (mask.charAt(i) == charRepresentation) {
                filled++;
            }
        }
        return mask.length();
    }

    private String format() {
        if (mask == null || mask.isEmpty()) {
            return raw.toString();
        }
        StringBuilder shown = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            char m = mask.charAt(i);
            shown.append(m == charRepresentation ? raw.charAt(next++) : m);
        }
        return shown.toString();
    }

    /**
     * Maps each edit of the shown text onto the raw text, then shows the raw text through the
     * mask again. Deleting only mask characters deletes the typed character before them.
     */
    private class MaskWatcher implements TextWatcher {
        private int cursor = -1;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (formatting) {
                return;
            }
            int from = rawIndex(start);
            int to = rawIndex(start + before);
            if (before > 0 && count == 0 && from == to && from > 0) {
                from--;
            }
            raw.delete(from, to);
            int insertAt = from;
            int room = slotCount() - raw.length();
            for (int i = start; i < start + count && room > 0; i++) {
                char c = s.charAt(i);
                if (accepts(c)) {
                    raw.insert(insertAt++, c);
                    room--;
                }
            }
            cursor = textPosition(insertAt);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                return;
            }
            String shown = format();
            if (!shown.contentEquals(s)) {
                formatting = true;
                // The mask's own characters pass even where the input type's filter takes digits only.
                InputFilter[] filters = s.getFilters();
                s.setFilters(new InputFilter[0]);
                s.replace(0, s.length(), shown);
                s.setFilters(filters);
                formatting = false;
            }
            if (cursor >= 0 && hasFocus()) {
                setSelection(Math.min(cursor, s.length()));
            }
            cursor = -1;
        }
    }
}
