package com.ralvadex.dm.lib.domain;

import java.util.Date;
import java.util.List;

/**
 * The work orders of one vehicle and when they were loaded.
 */
public class ServiceBook {
    private List<WorkOrder> workOrders;
    private Date updateTime;

    public ServiceBook(List<WorkOrder> workOrders, Date updateTime) {
        this.workOrders = workOrders;
        this.updateTime = updateTime;
    }

    public List<WorkOrder> getWorkOrders() {
        return workOrders;
    }

    public Date getUpdateTime() {
        return updateTime;
    }
}
