/*
 * Selects the preset test car once a dealer's cars arrive. Every car whose carId equals the
 * activity's initTestDriveId is passed to selectTestCar, and if none matches, nothing is selected.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;

import com.ralvadex.dm.lib.domain.TestDriveCar;
import com.ralvadex.dm.lib.domain.TestDriveCar.TestDriveCarList;
import com.ralvadex.dm.lib.network.DmRequestListener;

class RegistrationTestCarsListener extends DmRequestListener<TestDriveCarList>
{
  final ServiceRegistrationActivity activity;

  RegistrationTestCarsListener(ServiceRegistrationActivity activity, Activity context)
  {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onResult(TestDriveCarList carList)
  {
    for (TestDriveCar car : carList.list)
    {
      // initTestDriveId must be non-null here, because equals is called on it.
      if (this.activity.initTestDriveId.equals(car.carId))
        this.activity.selectTestCar(car);
    }
  }
}
