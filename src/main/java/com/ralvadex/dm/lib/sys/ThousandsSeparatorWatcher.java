/*
 * Reformats an EditText's number with comma grouping after each edit, for example 1234567 becomes
 * 1,234,567.
 */
package com.ralvadex.dm.lib.sys;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
* Listens to number input and separates it into thousands with commas
*/
public class ThousandsSeparatorWatcher implements TextWatcher {
    private EditText editText;

    public ThousandsSeparatorWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // setText fires the watchers again, so this one detaches for the whole rewrite and
        // reattaches on every exit path.
        editText.removeTextChangedListener(this);

        // Commas are stripped before parsing, since Double.parseDouble rejects them; the Locale.US
        // format below puts them back.
        String cleanText = editText.getText().toString().replace(",", "");
        editText.setText(cleanText);
        if (editText.getText().toString().length() > 0) {

            double value;
            try {
                value = Double.parseDouble(editText.getText().toString());
            } catch (NumberFormatException e) {
                // A lone "." or "-" is not a number yet, so it is left as typed.
                editText.setSelection(editText.getText().length());
                editText.addTextChangedListener(this);
                return;
            }
            NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
            DecimalFormat decimalFormat = (DecimalFormat) format;
            // The pattern has no fraction digits, so a typed fraction is not kept: 12. reformats
            // to 12.
            decimalFormat.applyPattern("#,###");
            editText.setText(decimalFormat.format(value));
            // Keeps the caret after the last digit, since added commas change the text length.
            editText.setSelection(editText.getText().length());
        }

        editText.addTextChangedListener(this);
    }
}
