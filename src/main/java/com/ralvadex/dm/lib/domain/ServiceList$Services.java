package com.ralvadex.dm.lib.domain;

import java.util.List;

public class ServiceList$Services
{

    public List<ServiceList> list;

    public ServiceList$Services(List<ServiceList> list)
    {
        // Stores the caller's list reference; no copy is made.
        this.list = list;
    }
}
