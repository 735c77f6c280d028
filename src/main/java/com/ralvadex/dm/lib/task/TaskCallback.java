/*
 * Marker interface with no methods, used as the type of ActivityRequestTask's listener field.
 */
package com.ralvadex.dm.lib.task;

public interface TaskCallback {

}
