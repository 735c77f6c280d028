/*
 * Time-slot list adapter whose slot labels are formatted for one dealer: each time goes to
 * DisplayUtils.formatTimeSlotTime with a flag from AppUtils.isSpecialUuid over the dealer id and
 * whether the host dialog is not service-only.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;

import com.ralvadex.dm.lib.adapter.TimeSlotsAdapter;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DealerDateFormatter extends TimeSlotsAdapter {
    final ServiceDateDialog host;
    private Dealer dealer;

    DealerDateFormatter(ServiceDateDialog serviceDateDialog, Context context, List list, TimeZone timeZone, Dealer dealer) {
        super(context, list, timeZone);
        this.host = serviceDateDialog;
        this.dealer = dealer;
    }

    @Override
    public String formatTime(Date date, TimeZone timeZone) {
        // The timeZone argument is not read here, and the flag is worked out again on each call
        // from the host's current serviceOnly value.
        return DisplayUtils.formatTimeSlotTime(date, AppUtils.isSpecialUuid(this.dealer.dealerId, !this.host.serviceOnly));
    }
}
