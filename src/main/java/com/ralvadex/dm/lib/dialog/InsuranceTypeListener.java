/*
 * Receives the numeric value and name of the chosen insurance type.
 */
package com.ralvadex.dm.lib.dialog;

public interface InsuranceTypeListener {
    void onInsuranceTypeSelected(int insuranceType, String Name);
}
