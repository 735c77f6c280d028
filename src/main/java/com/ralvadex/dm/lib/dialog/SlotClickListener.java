/*
 * Handles taps on the dealer-slot list. It reads the tapped option from the dialog's adapter field
 * at click time, passes its time slot to the activity without any zone shift, and closes the
 * dialog.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.widget.AdapterView;

class SlotClickListener implements AdapterView.OnItemClickListener {
    final ServiceDateDialog dialog;

    SlotClickListener(ServiceDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int longPress, long clickPosition) {
        // longPress is the row position passed by AdapterView.
        TimeSlotOption selectedSlot = this.dialog.adapter.getSlot(longPress);
        this.dialog.activity.selectTimeSlot(selectedSlot.timeSlot);
        this.dialog.dismiss();
    }
}
