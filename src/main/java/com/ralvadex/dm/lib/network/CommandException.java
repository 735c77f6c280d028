package com.ralvadex.dm.lib.network;

/**
 * A command the server refused. Reported through ErrorListener.onCommandError.
 */
public class CommandException extends Exception {
}
