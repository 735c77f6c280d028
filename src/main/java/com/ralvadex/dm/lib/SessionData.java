/*
 * A plain holder for session-wide values: a message, lists of dealers, test-drive cars and user
 * vehicles, the current test-drive car and user, and request states for the dealer and vehicle
 * loads. The fields are public and set directly, with no constructor logic.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.RequestState;
import com.ralvadex.dm.lib.domain.TestDriveCar;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.domain.UserVehicle;

import java.util.List;

class SessionData {
  
  public String message;
  public List<Dealer> dealers;
  public List<TestDriveCar> testDriveCars;
  public List<UserVehicle> userVehicles;
  public TestDriveCar testDriveCar;
  public User user;
  public RequestState dealersState;
  public RequestState vehiclesState;
}
