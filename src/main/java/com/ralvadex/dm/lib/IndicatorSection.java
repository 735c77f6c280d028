/*
 * Serializable group of text pairs under an optional title, shown by IndicatorsDialog.
 */
package com.ralvadex.dm.lib;

import android.util.Pair;

import java.io.Serializable;
import java.util.List;

public class IndicatorSection implements Serializable {
    public String title;
    public List<Pair<String,String>> entries;
}
