/*
 * Declares the display operations a dealer-search screen provides: enabling search, listing saved
 * or found dealerships, dialogs, info, a map centred on given coordinates with a result callback,
 * popups, messages, loading and empty states, fragments, and clearing or refreshing results.
 */
package com.ralvadex.dm;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public interface DealerView {
    void setSearchEnabled(boolean enabled);

    void showSavedDealers(List<Dealership> dealers);

    void showDialog(Activity activity, DialogCallback dialogCallback);

    void showDealers(List<Dealership> dealers);

    void showInfo(Context applicationContext);

    void showMap(Context applicationContext, double latitude, double longitude, String name, List<Dealership> dealers, ResultCallback callback);

    void showPopup(View view, Context context);

    void showMessage(int message);

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showFragment(Fragment fragment, TextView address, int menuId);

    void clearResults();

    void refresh();
}
