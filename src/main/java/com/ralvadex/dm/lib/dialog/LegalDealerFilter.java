/*
 * Predicate that DealerSelectDialog uses when sortDealers is set: it accepts a dealer only when
 * its Legals collection is non-null and non-empty.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.sys.Predicate;
import com.ralvadex.dm.lib.domain.Dealer;

class LegalDealerFilter implements Predicate<Dealer> {
    final DealerSelectDialog owner;

    LegalDealerFilter(DealerSelectDialog dealerSelectDialog) {
        this.owner = dealerSelectDialog;
    }

    @Override
    public boolean apply(Dealer dealer) {
        return hasLegals(dealer);
    }

    public boolean hasLegals(Dealer dealer) {
        return (dealer.Legals == null || dealer.Legals.isEmpty()) ? false : true;
    }
}
