/*
 * Holds one row of a work order's detail list as a tagged union. Each constructor sets the type
 * and exactly one payload field and leaves the others null, so callers must read the getter that
 * matches getType. The rows are built in ServiceBookRowsAdapter.buildRows.
 */
package com.ralvadex.dm.lib.activities;

import com.ralvadex.dm.lib.domain.WorkOrder.AutoPartsRow;
import com.ralvadex.dm.lib.domain.WorkOrder.LaborRow;

final class ServiceBookRow {
    /**
     * Fixed at construction, since the class has no setters.
     */
    private ServiceBookRowType type;

    /**
     * Boxed so it can stay null on rows that are not captions. Unboxing it on any other row type
     * throws.
     */
    private Integer captionResId;
    private Float totalCost;
    private LaborRow laborRow;
    private AutoPartsRow autoPartsRow;

    public ServiceBookRow(int captionResId) {
        this.type = ServiceBookRowType.CAPTION;
        this.captionResId = captionResId;
    }

    public ServiceBookRow(float totalCost) {
        this.type = ServiceBookRowType.TOTAL_COST;
        this.totalCost = totalCost;
    }

    public ServiceBookRow(LaborRow laborRow) {
        this.type = ServiceBookRowType.LABOR_ROW;
        this.laborRow = laborRow;
    }

    public ServiceBookRow(AutoPartsRow autoPartsRow) {
        this.type = ServiceBookRowType.AUTO_PARTS_ROW;
        this.autoPartsRow = autoPartsRow;
    }

    public ServiceBookRowType getType() {
        return type;
    }

    public Integer getCaptionResId() {
        return captionResId;
    }

    public Float getTotalCost() {
        return totalCost;
    }

    public LaborRow getLaborRow() {
        return laborRow;
    }

    public AutoPartsRow getAutoPartsRow() {
        return autoPartsRow;
    }
}
