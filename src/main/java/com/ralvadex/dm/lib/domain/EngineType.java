/*
 * An engine type, given as an id and a name.
 */
package com.ralvadex.dm.lib.domain;

public class EngineType {
    public String engineTypeId;
    public String name;
}
