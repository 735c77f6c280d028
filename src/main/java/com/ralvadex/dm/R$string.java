/*
 * Holds one integer string resource constant named app_name.
 */
package com.ralvadex.dm;

public final class R$string { public static final int app_name = 0x7f070259; }
