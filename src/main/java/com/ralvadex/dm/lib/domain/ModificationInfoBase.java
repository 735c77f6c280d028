package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

/**
 * A modification offered by the stock search.
 */
public class ModificationInfoBase implements Serializable {
    public String id;
    public String name;
}
