package com.ralvadex.dm.lib.network.multigo;

import java.util.List;

/**
 * A MultiGO list reply (comments, brands, services); status 0 means success. Unrelated to
 * com.ralvadex.dm.lib.network.ListResponse.
 */
public class ListResponse<T> {
    public int status;
    public List<T> items;
}
