/*
 * Serializable indicator with an asset icon name, a label and keyed sections.
 */
package com.ralvadex.dm.lib;

import java.io.Serializable;
import java.util.HashMap;

public class IndicatorSet implements Serializable {
    public String iconName;
    public String label;
    public HashMap<String, IndicatorSection> sections;
}
