package com.ralvadex.dm.lib.ui;

/**
 * Receives the text a user typed in a message dialog (TextAppealDialog).
 */
public interface MessageSender {
    void sendMessage(String message);
}
