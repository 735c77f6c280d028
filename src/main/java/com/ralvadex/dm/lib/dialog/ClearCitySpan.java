/*
 * Click span that clears the user's saved city, runs the owner's cleared-city callback if one is
 * set, and opens the city dialog for the owner's dealers.
 */
package com.ralvadex.dm.lib.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.sys.DisplayUtils;

class ClearCitySpan extends ClickableSpan {
    final DealerSelectDialog owner;

    ClearCitySpan(DealerSelectDialog dealerSelectDialog) {
        this.owner = dealerSelectDialog;
    }

    @Override
    public void onClick(View view) {
        // Hidden rather than dismissed, so the city listener can show this same dialog again.
        this.owner.hide();
        City.clearUserCity(owner.activity);
        if (this.owner.cityClearedListener != null) {
            this.owner.cityClearedListener.execute();
        }
        DisplayUtils.showDealerCityDialog(this.owner.activity, this.owner.dealers, this.owner.clickListener);
    }
}
