/*
 * Orders dealers by name for the sort in DealersCallback; the raw Comparator casts both arguments
 * to Dealer.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.domain.Dealer;

import java.util.Comparator;

class DealerNameComparator implements Comparator {
    final DealersCallback owner;

    DealerNameComparator(DealersCallback dealersCallback) {
        this.owner = dealersCallback;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByName((Dealer) obj, (Dealer) obj2);
    }

    public int compareByName(Dealer dealer, Dealer dealer2) {
        // This is plain String.compareTo, so case counts: "Zeta" sorts before "alpha" because 'Z'
        // (90) is below 'a' (97).
        return dealer.name.compareTo(dealer2.name);
    }
}
