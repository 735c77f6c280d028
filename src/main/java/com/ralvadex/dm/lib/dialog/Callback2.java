package com.ralvadex.dm.lib.dialog;

public interface Callback2 {
	public abstract void invoke();
}
