/*
 * Loads the test drive cars of one dealer by its id and wraps the returned list in a
 * TestDriveCarList, the type that the cars listener receives.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.TestDriveCar.TestDriveCarList;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

class RegistrationTestCarsLoader extends DmSpiceRequest
{
  final ServiceRegistrationActivity activity;
  /**
   * Must be non-null, because loadTestDriveCars reads its dealerId.
   */
  final Dealer dealer;

  RegistrationTestCarsLoader(ServiceRegistrationActivity activity, Class requestClass, Dealer dealer)
  {
    super(requestClass);
    this.activity = activity;
    this.dealer = dealer;
  }

  @Override
  public Object loadDataFromNetwork()
    throws Exception
  {
    return loadTestDriveCars();
  }

  public TestDriveCarList loadTestDriveCars()
    throws Exception
  {
    return new TestDriveCarList(((DmNetworkClient)getService()).getApi().getTestDriveCarsByDealerId(this.dealer.dealerId).getList());
  }
}
