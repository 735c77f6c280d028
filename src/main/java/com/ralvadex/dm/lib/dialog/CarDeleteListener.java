/*
 * Single-method callback whose invoke takes no arguments and returns nothing.
 */
package com.ralvadex.dm.lib.dialog;

public interface CarDeleteListener {
	public abstract void invoke();
}
