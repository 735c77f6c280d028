package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

/**
 * A legal entity of a dealer that takes card payments; ApiKey is its merchant id.
 */
public class DealerLegal implements Serializable {
    public String LegalId;
    public String Name;
    public String ApiKey;
    public String AccountNumber;
    public String INN;
    public String BIK;
}
