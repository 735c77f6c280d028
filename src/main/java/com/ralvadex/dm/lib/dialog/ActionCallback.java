package com.ralvadex.dm.lib.dialog;

/**
 * Single-action callback with no arguments and no result.
 */
public abstract class ActionCallback {
    /**
     * Executed when action activated
     */
    public abstract void execute();
}
