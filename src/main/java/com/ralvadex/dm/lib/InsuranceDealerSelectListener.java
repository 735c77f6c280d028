/*
 * Dealer picker listener. The dialog goes to DealerSelectListener's constructor, and each chosen
 * dealer is stored on CarInsuranceActivity through setDealer.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.DealerSelectDialog;
import com.ralvadex.dm.lib.dialog.DealerSelectListener;
import com.ralvadex.dm.lib.domain.Dealer;

class InsuranceDealerSelectListener extends DealerSelectListener {
   final CarInsuranceActivity owner;

   InsuranceDealerSelectListener(CarInsuranceActivity activity, DealerSelectDialog dialog) {
      super(dialog);
      this.owner = activity;
   }

   @Override
   public void onDealerSelected(Dealer item) {
      this.owner.setDealer(item);
   }
}
