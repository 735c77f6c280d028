package com.ralvadex.dm.lib.domain;

/**
 * One loyalty card operation: Change is signed, Balance is the total after it.
 */
public class MolotokHistoryItem {
    public String Period;
    public String Document;
    public int Change;
    public int Balance;
}
