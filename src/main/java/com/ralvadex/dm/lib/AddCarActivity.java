/*
 * Screen for adding a vehicle. It implements CarFormView by handing spinners and the progress
 * container from a data-binding holder to a CarProfilePresenter. onCreate resets the shared
 * VehicleSelectionManager and creates the presenter. It then registers the presenter as a listener
 * and binds the layout with the presenter as view model. Next it adjusts labels and visibility
 * from AppConfig flags. Loading brands comes last. A RESULT_OK for request code 559 or 562 adds a
 * vehicle to the selection manager.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.ralvadex.dm.lib.vehicle.selection.VehicleSelectionManager;
import com.ralvadex.dm.lib.databinding.AddAutoBinding;
import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.profile.CarFormView;
import com.ralvadex.dm.lib.profile.CarProfilePresenter;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;

public class AddCarActivity extends BaseActivity implements CarFormView {
    private CarProfilePresenter presenter;
    private AddAutoBinding viewHolder;

    @Override public Spinner getBrandSpinner() {
        return viewHolder.secondSpinner;
    }

    @Override public Spinner getModelSpinner() {
        return viewHolder.firstSpinner;
    }

    @Override public Spinner getEngineSpinner() {
        return viewHolder.thirdSpinner;
    }

    @Override public Spinner getTransmissionSpinner() {
        return viewHolder.additionalFields.transmissionSpinner;
    }

    @Override public Spinner getYearSpinner() {
        return viewHolder.additionalFields.yearSpinner;
    }

    @Override public MenuItem getSubmitMenuItem() {
        return null;
    }

    @Override public FrameLayout getProgressContainer() {
        return viewHolder.contentFrame;
    }

    @Override public String getScreenName() {
        return "AddCar";
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();
        // Clears the shared selection state before the presenter is built, so earlier selections
        // do not carry into this form.
        VehicleSelectionManager.getInstance().reset();
        presenter = new CarProfilePresenter(this, this);

        // The extra means "do not show", so it is inverted: when the extra is absent it defaults
        // to false, showCarInfo becomes true and the last-dealer-visit field is shown.
        boolean showCarInfo = !getIntent().getBooleanExtra("AddCarActivity:DoNotShowCarInfo", false);
        presenter.setLastDealerVisitVisible(showCarInfo);
        addListener(presenter);

        // Bound after the presenter exists because the presenter becomes the binding's view model
        // on the next line.
        viewHolder = AddAutoBinding.bind(getContentView());
        viewHolder.setViewModel(presenter);
        DisplayUtils.setMotocenterLabelById(R.string.ActivityRegistration_TextNewMoto, viewHolder.titleText);
        DisplayUtils.setBrpLabelById(R.string.ActivityRegistration_TextNewBRP, viewHolder.titleText);
        if (AppConfig.offlineSearchEnabled) viewHolder.saveButton.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.special_text_color));
        // The second row is hidden when contact sync is enabled and shown otherwise.
        viewHolder.secondRowLayout.setVisibility(AppConfig.contactSyncEnabled ? View.GONE : View.VISIBLE);
        viewHolder.photoView.setOnClickListener(this::showMoreAboutAutoInfo);
        if(!AppConfig.offlineSearchEnabled){
            // The licence notice stays visible only when offline search is enabled.
            this.findViewById(R.id.license_alarm).setVisibility(View.GONE);
        }
        // Runs last, after every view has been configured.
        presenter.loadBrands();
    }

    private void showMoreAboutAutoInfo(View v) {
        (new InformationDialog(this, R.string.MoreAboutAutoInfo)).show();
    }

    @Override protected int getContentLayoutId() { return R.layout.activity_add_auto; }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 559 || requestCode == 562) && resultCode == RESULT_OK) {
            VehicleSelectionManager.getInstance().addVehicle();
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            DisplayUtils.openNews(AddCarActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }
}
