/*
 * Integer layout constants; activity_3ds is the one Norroren3dsActivity passes to setContentView.
 */
package ru.norroren.sdk;

public final class R$layout {
    public static final int activity_3ds = 2130903065;
    public static final int form_main_embedded = 2130903187;
    public static final int form_main_standalone = 2130903188;
    public static final int info_toast = 2130903227;
}
