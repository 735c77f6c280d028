package com.ralvadex.dm.lib.sys;

import android.widget.TextView;

/**
 * Replaces a label's text with the moto or BRP wording in those editions of the app. In the car
 * edition the label keeps the text it has.
 */
public class LabelUtils {

    public static void setMotoLabelById(int stringId, TextView label) {
        if (AppConfig.motoMode) {
            label.setText(stringId);
        }
    }

    public static void setBrandLabelById(int stringId, TextView label) {
        if (AppConfig.demoEnabled) {
            label.setText(stringId);
        }
    }
}
