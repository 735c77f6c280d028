/*
 * A transmission type, given as an id and a name.
 */
package com.ralvadex.dm.lib.domain;

public class TransmissionType {
    public String transmissionTypeId;
    public String name;
}
