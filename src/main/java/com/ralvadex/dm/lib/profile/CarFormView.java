/*
 * Exposes a car form's widgets: spinners for brand, model, engine, transmission and year, plus a
 * submit menu item, a progress container and a screen name.
 */
package com.ralvadex.dm.lib.profile;

import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Spinner;

public interface CarFormView {
    Spinner getBrandSpinner();

    Spinner getModelSpinner();

    Spinner getEngineSpinner();

    Spinner getTransmissionSpinner();

    Spinner getYearSpinner();

    MenuItem getSubmitMenuItem();

    FrameLayout getProgressContainer();

    String getScreenName();
}
