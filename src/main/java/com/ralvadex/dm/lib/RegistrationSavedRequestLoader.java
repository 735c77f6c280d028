/*
 * Reloads an existing request by id for one of three service types and rebuilds the selection
 * around it. Each branch fetches the request, copies its status into both state fields and its id
 * into data.message, and stores the time slot and dealer in the app's local data store. The TO
 * branch also restores the master, the service detail and, when compression is enabled, a code.
 * The SO branch restores the note, the repair type and the master. The remaining branch restores
 * the test car.
 */
package com.ralvadex.dm.lib;

import android.util.Pair;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.PlanServiceRequest;
import com.ralvadex.dm.lib.domain.ServiceDetail;
import com.ralvadex.dm.lib.domain.ServiceRequest;
import com.ralvadex.dm.lib.domain.TestDriveCar;
import com.ralvadex.dm.lib.domain.TestDriveRequest;
import com.ralvadex.dm.lib.domain.TimeSlot;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.sys.AppConfig;

import java.util.ArrayList;

class RegistrationSavedRequestLoader extends DmSpiceRequest
{
  final ServiceRegistrationActivity activity;
  final int serviceType;
  final String requestId;
  /**
   * refresh is passed unchanged to whichever get...Request call the branch makes.
   */
  final boolean refresh;

  RegistrationSavedRequestLoader(ServiceRegistrationActivity activity, Class requestClass, int serviceType, String requestId, boolean refresh)
  {
    super(requestClass);
    this.activity = activity;
    this.serviceType = serviceType;
    this.requestId = requestId;
    this.refresh = refresh;
  }

  @Override
  public Object loadDataFromNetwork()
    throws Exception
  {
    return loadRequest();
  }

  public SessionData loadRequest()
    throws Exception
  {
    SessionData data = new SessionData();
    // Fetched before the branch for every type; only the TO and SO branches search this list.
    ArrayList<UserVehicle> userVehicles = ((DmNetworkClient)getService()).getApi().getUserVehicles().getList();
    if (this.serviceType == ModuleType.TO.getId())
    {
      PlanServiceRequest planServiceRequest = ((DmNetworkClient)getService()).getApi().getPlanServiceRequest(this.requestId, this.refresh);
      data.vehiclesState = planServiceRequest.status;
      data.dealersState = planServiceRequest.status;
      data.message = planServiceRequest.id;
      // This loader writes to the local data store and the activity itself, before the data is
      // returned to the listener.
      this.activity.app.getLocalDataStore().setTimeSlot(new TimeSlot(planServiceRequest.requestTime, planServiceRequest.requestEndTime));
      // findVehicle matches the request's vehicle id; the service detail below is fetched only
      // when a vehicle is found, because that call needs the vehicle's model id.
      UserVehicle userVehicle = this.activity.findVehicle(userVehicles, planServiceRequest.vehicleId);
      Dealer dealer = ((DmNetworkClient)getService()).getApi().getDealer(planServiceRequest.dealerId);
      this.activity.app.getLocalDataStore().setDealer(dealer);
      // Loads the dealer's masters and hands them, with the request's master id, to
      // selectMasterById.
      this.activity.selectMasterById(((DmNetworkClient)getService()).getApi().getDealerMasters(planServiceRequest.dealerId).getList(), planServiceRequest.masterId);
      if (userVehicle != null)
      {
        ServiceDetail serviceDetail = ((DmNetworkClient)getService()).getApi().getServiceDetail(planServiceRequest.dealerId, userVehicle.model.id, planServiceRequest.serviceId);
        this.activity.app.getLocalDataStore().setServiceDetail(serviceDetail);
      }
      // The description is stored as the code only when AppConfig.compressionEnabled is set.
      if (AppConfig.compressionEnabled)
        this.activity.app.getLocalDataStore().setCode(planServiceRequest.description);
    }
    else if (this.serviceType == ModuleType.SO.getId())
    {
      ServiceRequest serviceRequest = ((DmNetworkClient)getService()).getApi().getServiceRequest(this.requestId, this.refresh);
      data.vehiclesState = serviceRequest.status;
      data.dealersState = serviceRequest.status;
      data.message = serviceRequest.id;
      this.activity.app.getLocalDataStore().setTimeSlot(new TimeSlot(serviceRequest.requestTime, serviceRequest.requestEndTime));
      // A RepairType n greater than 0 stores typeOptions entry n-1, so 3 picks index 2; a
      // RepairType of 0 leaves the stored slot pair unchanged.
      this.activity.app.getLocalDataStore().setNote(serviceRequest.issueDescription);
      // Repair types are numbered from 1; 0 means none
      if (serviceRequest.RepairType > 0)
        this.activity.app.getLocalDataStore().setSlotPair((Pair)this.activity.typeOptions.get(serviceRequest.RepairType - 1));
      this.activity.findVehicle(userVehicles, serviceRequest.vehicleId);
      Dealer dealer = ((DmNetworkClient)getService()).getApi().getDealer(serviceRequest.dealerId);
      this.activity.app.getLocalDataStore().setDealer(dealer);
      this.activity.selectMasterById(((DmNetworkClient)getService()).getApi().getDealerMasters(serviceRequest.dealerId).getList(), serviceRequest.masterId);
    }
    else
    {
      // Any type other than TO or SO is read as a test drive request.
      TestDriveRequest testDriveRequest = ((DmNetworkClient)getService()).getApi().getTestDriveRequest(this.requestId, this.refresh);
      data.vehiclesState = testDriveRequest.status;
      data.dealersState = testDriveRequest.status;
      data.message = testDriveRequest.id;
      this.activity.app.getLocalDataStore().setTimeSlot(new TimeSlot(testDriveRequest.requestTime, testDriveRequest.requestEndTime));
      // Test cars are listed per dealer, and selectTestCarById picks the one with the request's
      // car id.
      ArrayList<TestDriveCar> testDriveCars = ((DmNetworkClient)getService()).getApi().getTestDriveCarsByDealerId(testDriveRequest.dealerId).getList();
      this.activity.selectTestCarById(testDriveCars, testDriveRequest.carId);
      Dealer dealer = ((DmNetworkClient)getService()).getApi().getDealer(testDriveRequest.dealerId);
      this.activity.app.getLocalDataStore().setDealer(dealer);
    }
    // Only the status and the id travel back in data; everything else has already been written to
    // the store or the activity.
    return data;
  }
}
