/*
 * Wraps a list of ThreadItem objects, storing the given reference unchanged, null included.
 */
package com.ralvadex.dm.lib.domain;

import java.util.List;

public class ThreadItem$ThreadItemList {
    public List<ThreadItem> list;

    public ThreadItem$ThreadItemList(List<ThreadItem> list) {
        this.list = list;
    }
}
