/*
 * Holds the fields of one fine found by a traffic fines check; FineCheckEntity carries a list of
 * them.
 */
package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

/**
 * One traffic fine, every value as text.
 */
public class FineDetail implements Serializable {
    public String Sum;
    public String DivisionText;
    public String DivisionSubText;
    public String Initials;
    public String KoapCode;
    public String KoapText;
    public String Resolution;
    public String ViolationDate;
}
