/*
 * Handles taps on the fixed-hours list. The tapped option comes from the DealerDateFormatter, its
 * slot is shifted with toUserTime(dealer.utcDiff) and passed to the activity, and then the dialog
 * closes.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.widget.AdapterView;

class AdapterClickListener implements AdapterView.OnItemClickListener {
    final ServiceDateDialog dialog;

    final DealerDateFormatter adapter;

    AdapterClickListener(ServiceDateDialog dialog, DealerDateFormatter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int longPress, long clickPosition) {
        // longPress holds the row position that AdapterView passes as its third argument.
        TimeSlotOption selectedSlot = this.adapter.getSlot(longPress);
        this.dialog.activity.selectTimeSlot(selectedSlot.timeSlot.toUserTime(this.dialog.dealer.utcDiff));
        this.dialog.dismiss();
    }
}
