package com.ralvadex.dm.lib.domain;

/**
 * The loyalty points of a phone number.
 */
public class KiaMagnitkaLoyalityResponse {
    public int bonus;
}
