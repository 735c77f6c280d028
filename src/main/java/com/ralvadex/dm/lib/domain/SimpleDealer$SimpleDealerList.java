/*
 * Wraps a list of SimpleDealer. The field has package access, so only code in this package can
 * read it.
 */
package com.ralvadex.dm.lib.domain;

import java.util.List;

public class SimpleDealer$SimpleDealerList
{

    List<SimpleDealer> list;

    public SimpleDealer$SimpleDealerList(List<SimpleDealer> list)
    {
        this.list = list;
    }
}
