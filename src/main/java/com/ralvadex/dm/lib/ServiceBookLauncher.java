/*
 * Opens the service book from the service screen, deciding where to go from login state and the
 * user's vehicles. openServiceBook records an analytics event, then sends a user without
 * credentials to ServiceBookRegistrationActivity, or else loads vehicles through UserRepository
 * behind the loading dialog. Each loaded list is first handed to HistoryManager through
 * VehicleListAction. An empty list leads to registration, a single vehicle goes straight to its
 * book or registration, and two or more open a chooser dialog.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.activities.ServiceBookActivity;
import com.ralvadex.dm.lib.activities.ServiceBookRegistrationActivity;
import com.ralvadex.dm.lib.dialog.VehicleSelectDialog;
import com.ralvadex.dm.lib.dialog.VehicleSelectListener;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.sys.AnalyticsEvents;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;

import java.util.List;

final class ServiceBookLauncher {
  
  final ServiceActivity activity;
  
  /**
   * Kept in a field so the dialog from showVehicleChooser stays referenced; each call replaces the
   * previous one.
   */
  private VehicleSelectDialog vehicleDialog;
  
  ServiceBookLauncher (ServiceActivity activity) {
    this.activity = activity;
  }
  
  public void openServiceBook () {
    AnalyticsEvents.trackServiceBookFromService ();
    if (AppUtils.hasUserCredentials (activity))
      loadVehicles ();
    else
      ServiceBookRegistrationActivity.start (activity);
  }
  
  final void showVehicleChooser (List<UserVehicle> vehicles) {
    AnalyticsEvents.trackServiceBookChoseCar ();
    vehicleDialog = new VehicleSelectDialog (activity, vehicles, new VehicleSelectListener () {
      @Override
      public void onVehicleSelected (UserVehicle vehicle) {
        // A vehicle with a moderated VIN opens its book directly. Otherwise registration receives
        // the whole vehicle, unlike the single-vehicle path, which passes only its vin.
        if (vehicle.isVinModerated ())
          ServiceBookActivity.start (activity, vehicle.vin);
        else
          ServiceBookRegistrationActivity.startWithVehicle (activity, vehicle);
      }
    }, true);
    
    vehicleDialog.show ();
  }
  
  private void loadVehicles () {
    activity.getLoadingDialog ().show ();
    UserRepository repository = UserRepository.getInstance ();
    repository.clearVehicles ();
    repository
        .getVehiclesOrLoad ()
        .doOnNext (VehicleListAction.getInstance ())
        .subscribe (new ErrorReportingSubscriber<List<UserVehicle>> () {
          @Override
          public void onNext (List<UserVehicle> vehicles) {
            // The dialog shown at the start of loadVehicles is hidden before any routing. onError
            // hides it too, so it closes on either outcome.
            activity.getLoadingDialog ().hide ();
            if (vehicles.isEmpty ()) {
              ServiceBookRegistrationActivity.start (activity);
            } else if (vehicles.size () == 1) {
              UserVehicle vehicle = vehicles.get (0);
              if (vehicle.isVinModerated ())
                ServiceBookActivity.start (activity, vehicle.vin);
              else
                ServiceBookRegistrationActivity.startWithVin (activity, vehicle.vin);
            } else {
              showVehicleChooser (vehicles);
            }
          }
          
          @Override
          public void onError (Throwable e) {
            activity.getLoadingDialog ().hide ();
            super.onError (e);
          }
        });
  }
  
  static void publishVehicles (List vehicles) {
    HistoryManager.getInstance ().loadServiceBooks (vehicles);
  }

}
