/*
 * Submits a new request built from the booking state and returns the server's Response. Before
 * submitting, it makes the chosen dealer the user's favorite and refetches the profile whenever
 * the user has no stored dealer id or a different one. In edit mode it first pushes the vehicle.
 * The request type then selects one of three payloads, TO, SO or test drive, each carrying the
 * dealer id, the time slot and the contact. Each is logged to analytics as Request with its type
 * before it is sent.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.booking.BookingState;
import com.ralvadex.dm.lib.domain.PlanServiceRequest;
import com.ralvadex.dm.lib.domain.ServiceRequest;
import com.ralvadex.dm.lib.domain.TestDriveRequest;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.vehicle.selection.VehicleSelectionManager;

import java.util.HashMap;

import retrofit.client.Response;

class RegistrationSubmitRequest extends DmSpiceRequest
{
  final ServiceRegistrationActivity activity;
  final BookingState requestParams;
  /**
   * contact is copied unchanged into whichever request gets built.
   */
  final String contact;

  RegistrationSubmitRequest(ServiceRegistrationActivity activity, Class requestClass, BookingState requestParams, String contact)
  {
    super(requestClass);
    this.activity = activity;
    this.requestParams = requestParams;
    this.contact = contact;
  }

  @Override
  public Object loadDataFromNetwork()
    throws Exception
  {
    return submitRequest();
  }

  public Response submitRequest()
    throws Exception
  {
    // Make the chosen dealer the user's favorite unless it already is
    if ((this.activity.selection.getUser() != null) && (this.activity.selection.getUser().dealer != null) && (this.activity.selection.getUser().dealer.dealerId != null))
    {
      // Only a different dealer id triggers the update; for example, a stored favorite "a" and a
      // chosen "a" skip both calls.
      if (!this.activity.selection.getUser().dealer.dealerId.equals(this.requestParams.getDealer().dealerId))
      {
        ((DmNetworkClient)getService()).getApi().makeFavorite(this.requestParams.getDealer().dealerId, new Object());
        ((DmNetworkClient)getService()).fetchUserProfile();
      }
    }
    else
    {
      ((DmNetworkClient)getService()).getApi().makeFavorite(this.requestParams.getDealer().dealerId, new Object());
      ((DmNetworkClient)getService()).fetchUserProfile();
    }
    // In edit mode, a copy of the vehicle held by the VehicleSelectionManager singleton is sent
    // before the request itself.
    if (this.activity.presenter.isInEditMode())
      ((DmNetworkClient)getService()).getApi().updateUserVehicle(VehicleSelectionManager.getInstance().getVehicleCopy());
    Response response;
    // The TO request needs a vehicle, a dealer, a service detail and a time slot; the master and
    // the code are set only when present.
    if (this.requestParams.getType() == ModuleType.TO.getId())
    {
      PlanServiceRequest planServiceRequest = new PlanServiceRequest();
      planServiceRequest.vehicleId = this.requestParams.getUserVehicle().vehicleId;
      planServiceRequest.dealerId = this.requestParams.getDealer().dealerId;
      planServiceRequest.serviceId = this.requestParams.getServiceDetail().id;
      planServiceRequest.requestTime = this.requestParams.getTimeSlot().StartDate;
      planServiceRequest.requestEndTime = this.requestParams.getTimeSlot().EndDate;
      if (this.requestParams.getMaster() != null)
        planServiceRequest.masterId = this.requestParams.getMaster().id;
      if (this.requestParams.getCode() != null)
        planServiceRequest.description = this.requestParams.getCode();
      planServiceRequest.contact = this.contact;
      // Tracking runs before the network call, so the event is recorded even if the call then
      // throws.
      HashMap<String, String> properties = new HashMap<>();
      properties.put("Type", "TO");
      AnalyticsTracker.instance.trackWithProperties("Request", properties);
      response = ((DmNetworkClient)getService()).getApi().addPlanServiceRequest(planServiceRequest);
    }
    else if (this.requestParams.getType() == ModuleType.SO.getId())
    {
      // The note, the confirmed flag and the flagged flag map to issue description, taxi and
      // replacement car. RepairType takes the slot pair's Integer, or 0 when no pair was chosen,
      // which the saved-request loader reads back as none.
      ServiceRequest serviceRequest = new ServiceRequest();
      serviceRequest.vehicleId = this.requestParams.getUserVehicle().vehicleId;
      serviceRequest.dealerId = this.requestParams.getDealer().dealerId;
      serviceRequest.issueDescription = this.requestParams.getNote();
      serviceRequest.taxiOrdered = this.requestParams.isConfirmed();
      serviceRequest.replacementCarOrdered = this.requestParams.isFlagged();
      serviceRequest.requestTime = this.requestParams.getTimeSlot().StartDate;
      serviceRequest.requestEndTime = this.requestParams.getTimeSlot().EndDate;
      if (this.requestParams.getMaster() != null)
        serviceRequest.masterId = this.requestParams.getMaster().id;
      if (this.requestParams.getSlotPair() != null)
        serviceRequest.RepairType = (Integer)this.requestParams.getSlotPair().first;
      else
        serviceRequest.RepairType = 0;
      serviceRequest.contact = this.contact;
      HashMap<String, String> properties = new HashMap<>();
      properties.put("Type", "SO");
      AnalyticsTracker.instance.trackWithProperties("Request", properties);
      response = ((DmNetworkClient)getService()).getApi().addServiceRequest(serviceRequest);
    }
    else
    {
      // Every other type is sent as a test drive request, which needs a test drive car in the
      // booking state but no user vehicle.
      TestDriveRequest testDriveRequest = new TestDriveRequest();
      testDriveRequest.carId = this.requestParams.getTestDriveCar().carId;
      testDriveRequest.dealerId = this.requestParams.getDealer().dealerId;
      testDriveRequest.requestTime = this.requestParams.getTimeSlot().StartDate;
      testDriveRequest.requestEndTime = this.requestParams.getTimeSlot().EndDate;
      testDriveRequest.contact = this.contact;
      HashMap<String, String> properties = new HashMap<>();
      properties.put("Type", "TD");
      AnalyticsTracker.instance.trackWithProperties("Request", properties);
      response = ((DmNetworkClient)getService()).getApi().addTestDriveRequest(testDriveRequest);
    }
    return response;
  }
}
