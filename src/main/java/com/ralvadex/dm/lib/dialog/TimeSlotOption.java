/*
 * Display state for one time slot: the slot itself, its label, and selected and enabled flags,
 * which default to not selected and enabled.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.domain.TimeSlot;

public class TimeSlotOption {
    public boolean enabled = true;
    public String label;
    public boolean selected = false;
    public TimeSlot timeSlot;

    public TimeSlotOption(TimeSlot timeSlot, String label) {
        this.timeSlot = timeSlot;
        this.label = label;
    }

    public TimeSlotOption(TimeSlot timeSlot, String label, boolean selected, boolean enabled) {
        this.timeSlot = timeSlot;
        this.label = label;
        this.selected = selected;
        this.enabled = enabled;
    }

    /**
     * This constructor leaves label null and selected false.
     */
    public TimeSlotOption(TimeSlot timeSlot, boolean enabled) {
        this.timeSlot = timeSlot;
        this.enabled = enabled;
    }
}
