/*
 * Names which DealerTabFragment action to resume after a successful registration.
 */
package com.ralvadex.dm.lib.fragments;

enum RequestType {
    CALLBACK_REQUEST, BUY_REQUEST
}
