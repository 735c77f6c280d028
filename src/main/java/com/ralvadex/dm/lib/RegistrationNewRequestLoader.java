/*
 * Loads, inside the network request, the data a new registration needs and packs it into a
 * SessionData. The user is fetched first on every path. The dealer and car ids and the module type
 * then pick the rest. Both ids preset fetch cars and dealers in one call. A car id alone fetches
 * the matching test car and that car's dealers. Otherwise a dealer query runs, narrowed to one
 * brand when a non-TD user has exactly one vehicle.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.TestDriveCar;
import com.ralvadex.dm.lib.domain.TestDriveCarsAndDealers;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

import java.util.ArrayList;
import java.util.List;

class RegistrationNewRequestLoader extends DmSpiceRequest
{
  final ServiceRegistrationActivity activity;
  final String dealerId;
  final String carId;
  final int type;

  RegistrationNewRequestLoader(ServiceRegistrationActivity activity, Class requestClass, String dealerId, String carId, int type)
  {
    super(requestClass);
    this.activity = activity;
    this.dealerId = dealerId;
    this.carId = carId;
    this.type = type;
  }

  @Override
  public Object loadDataFromNetwork()
    throws Exception
  {
    return loadSelection();
  }

  public SessionData loadSelection()
    throws Exception
  {
    SessionData data = new SessionData();
    data.user = ((DmNetworkClient)getService()).getApi().getUser();
    if ((this.dealerId != null) && (this.carId != null))
    {
      // Both car and dealer are preset: load them together
      TestDriveCarsAndDealers carsAndDealers = ((DmNetworkClient)getService()).getApi().getTestDriveCarsAndDealers(this.carId, this.dealerId);
      data.testDriveCars = carsAndDealers.TestDriveCars;
      data.dealers = carsAndDealers.Dealers;
    }
    else
    {
      ArrayList<String> brandIds = null;
      // Vehicles are loaded for every type except TD; for TD, brandIds stays null and
      // data.userVehicles is not set.
      if (this.type != ModuleType.TD.getId())
      {
        List userVehicles = ((DmNetworkClient)getService()).getApi().getUserVehicles().getList();
        data.userVehicles = userVehicles;
        // With a single vehicle, dealers are filtered by its brand
        if (userVehicles.size() == 1)
        {
          brandIds = new ArrayList<>();
          brandIds.add(((UserVehicle)userVehicles.get(0)).model.brand.id);
        }
      }
      // A car id without a dealer id returns early, so the general dealer query below is skipped;
      // data.testDriveCar stays null if no listed car has that carId.
      if (this.carId != null)
      {
        for (TestDriveCar car : ((DmNetworkClient)getService()).getApi().getTestDriveCars().getList())
        {
          if (this.carId.equals(car.carId))
          {
            data.testDriveCar = car;
            break;
          }
        }
        data.dealers = ((DmNetworkClient)getService()).getApi().getDealersByTestDriveCarId(this.carId).getList();
        return data;
      }
      // Passes brandIds (null unless one vehicle was found), then a flag that is true for the TO
      // or SO types and a flag that is true for TD.
      data.dealers = ((DmNetworkClient)getService()).getDealers(brandIds, null, 0L, (this.type == ModuleType.TO.getId()) || (this.type == ModuleType.SO.getId()), this.type == ModuleType.TD.getId()).list;
    }
    return data;
  }
}
