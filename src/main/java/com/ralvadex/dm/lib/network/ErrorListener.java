/*
 * Callbacks that ApiClient's public calls use to report each of the four library failure kinds
 * instead of throwing.
 */
package com.ralvadex.dm.lib.network;

public interface ErrorListener {
	
	public void onInnerError(InnerException iex);
	public void onParseError(ParseException pex);
	public void onCommandError(CommandException cex);
	public void onOfflineError(OfflineException oex);
	
}
