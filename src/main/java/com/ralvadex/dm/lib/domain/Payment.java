package com.ralvadex.dm.lib.domain;

/**
 * A card payment made to a dealer's legal entity, sent as the request body.
 */
public class Payment {
    public int Amount;
    public String BillNumber;
    public String DealerId;
    public String LegalId;
    public String DocumentNumber;
    public boolean Successfully;
}
