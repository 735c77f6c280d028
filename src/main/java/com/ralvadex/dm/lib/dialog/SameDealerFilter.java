/*
 * Predicate for DepartmentSelectDialog that keeps a department only when its dealer id equals the
 * given dealer's id.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.sys.Predicate;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.OrderedDepartment;

class SameDealerFilter implements Predicate<OrderedDepartment> {
    final DepartmentSelectDialog owner;
    final Dealer dealer;

    SameDealerFilter(DepartmentSelectDialog departmentSelectDialog, Dealer dealer) {
        this.owner = departmentSelectDialog;
        this.dealer = dealer;
    }

    @Override
    public boolean apply(OrderedDepartment orderedDepartment) {
        return matchesDealer(orderedDepartment);
    }

    public boolean matchesDealer(OrderedDepartment orderedDepartment) {
        // If either id is null there is no match, so a dealer without an id shows no departments.
        return this.dealer.dealerId != null && orderedDepartment.dealerId != null && this.dealer.dealerId.equals(orderedDepartment.dealerId);
    }
}
