/*
 * ErrorListener that writes the message of each of the four error kinds to the Android error log
 * under the tag "dm-protocol" and does nothing else, so errors are recorded but not rethrown.
 */
package com.ralvadex.dm.lib.network;

import android.util.Log;

public class ProtocolErrorLogger implements ErrorListener {
    @Override
    public void onCommandError(CommandException ex) {
        Log.e("dm-protocol", ex.getMessage());
    }

    @Override
    public void onInnerError(InnerException ex) {
        Log.e("dm-protocol", ex.getMessage());
    }

    @Override
    public void onParseError(ParseException ex) {
        Log.e("dm-protocol", ex.getMessage());
    }

    @Override
    public void onOfflineError(OfflineException ex) {
        Log.e("dm-protocol", ex.getMessage());
    }
}
