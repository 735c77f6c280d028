/*
 * Receives a car form's choices one at a time (year, model, engine, transmission, brand id,
 * position and search text), plus error text to display.
 */
package com.ralvadex.dm.lib.profile;

import com.ralvadex.dm.lib.domain.CarModel;
import com.ralvadex.dm.lib.domain.EngineType;
import com.ralvadex.dm.lib.domain.TransmissionType;

public interface CarSelectionListener {
    void setYear(int year);
    void setCarModel(CarModel carModel);
    void setEngineType(EngineType engineType);
    void setTransmissionType(TransmissionType transmissionType);
    void setBrandId(String brandId);
    void setPosition(int position);
    void setSearchText(String text);
    void showError(String error);
}
