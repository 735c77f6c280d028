package com.ralvadex.dm.lib.domain;

import java.util.List;

/**
 * A loyalty card's balance, QR text and operations, and whether the PIN was right.
 */
public class MolotokLoyalityResponse {
    public float Balance;
    public String QR;
    public boolean PinIsCorrect;
    public List<MolotokHistoryItem> History;
}
