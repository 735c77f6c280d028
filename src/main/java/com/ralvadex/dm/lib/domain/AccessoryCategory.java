package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

/**
 * An accessory category of the accessory search form.
 */
public class AccessoryCategory implements Serializable {
    public String id;
    public String name;
    public Image image;
}
