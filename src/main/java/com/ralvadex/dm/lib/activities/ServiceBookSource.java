/*
 * Reads a vehicle's service book from HistoryManager using the VIN given at construction. Each
 * method looks the book up again, so it reflects whatever is stored now, and it returns null when
 * HistoryManager has no book for that VIN.
 */
package com.ralvadex.dm.lib.activities;

import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.domain.ServiceBook;
import com.ralvadex.dm.lib.domain.WorkOrder;

import java.util.Date;
import java.util.List;

final class ServiceBookSource {
    private String vin;

    public ServiceBookSource(String vin) {
        this.vin = vin;
    }

    public List<WorkOrder> loadWorkOrders() {
        ServiceBook serviceBook = HistoryManager.getInstance().getServiceBook(vin);
        if (serviceBook != null) {
            return serviceBook.getWorkOrders();
        } else {
            return null;
        }
    }

    public Date getUpdateTime() {
        ServiceBook serviceBook = HistoryManager.getInstance().getServiceBook(vin);
        if (serviceBook != null) {
            return serviceBook.getUpdateTime();
        } else {
            return null;
        }
    }
}
