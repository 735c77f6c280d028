package com.ralvadex.dm.lib.domain;

import java.util.List;

/**
 * Wraps a string list. The list is stored as given and may be null.
 */
public class StringList {
    public List<String> list;

    public StringList(List<String> list) {
        this.list = list;
    }
}
