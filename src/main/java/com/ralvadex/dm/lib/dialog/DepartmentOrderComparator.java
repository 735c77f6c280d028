/*
 * Orders departments by ascending order value for DepartmentSelectDialog; both arguments are cast
 * to OrderedDepartment.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.domain.OrderedDepartment;

import java.util.Comparator;

class DepartmentOrderComparator implements Comparator {
    final DepartmentSelectDialog owner;

    DepartmentOrderComparator(DepartmentSelectDialog departmentSelectDialog) {
        this.owner = departmentSelectDialog;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByOrder((OrderedDepartment) obj, (OrderedDepartment) obj2);
    }

    public int compareByOrder(OrderedDepartment orderedDepartment, OrderedDepartment orderedDepartment2) {
        // The sign of the difference decides the order: orders 3 and 1 give 2, so the department
        // with order 3 goes after.
        return orderedDepartment.order - orderedDepartment2.order;
    }
}
