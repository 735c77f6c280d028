/*
 * Collects the choices a booking flow makes as it goes: vehicle or test-drive car, dealer, service
 * detail, time slot, master, note, code and slot pair, plus two flags. Only the int type is fixed
 * at construction. Every other value starts as null or false and can be replaced any number of
 * times through its setter. No setter checks its argument or links one field to another, so
 * callers decide which fields a given type needs and in what order they are filled.
 */
package com.ralvadex.dm.lib.booking;

import android.util.Pair;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.Master;
import com.ralvadex.dm.lib.domain.ServiceDetail;
import com.ralvadex.dm.lib.domain.TestDriveCar;
import com.ralvadex.dm.lib.domain.TimeSlot;
import com.ralvadex.dm.lib.domain.UserVehicle;

public class BookingState
{
  /**
   * Has no setter, so a state keeps the type it was created with; callers give its values meaning.
   */
  private int type;
  private UserVehicle userVehicle = null;
  private TestDriveCar testDriveCar = null;
  private Dealer dealer = null;
  private ServiceDetail serviceDetail = null;
  private String note = null;
  private boolean confirmed = false;
  private boolean flagged = false;
  private TimeSlot timeSlot = null;
  private Master master = null;
  private String code = null;
  /**
   * An android.util.Pair is immutable, so changing either part means passing a new pair to
   * setSlotPair.
   */
  private Pair<Integer, String> slotPair = null;
  
  public BookingState(int type)
  {
    this.type = type;
  }
  
  public int getType()
  {
    return type;
  }
  
  public UserVehicle getUserVehicle()
  {
    return userVehicle;
  }
  
  public void setUserVehicle(UserVehicle userVehicle)
  {
    this.userVehicle = userVehicle;
  }
  
  public TestDriveCar getTestDriveCar()
  {
    return testDriveCar;
  }
  
  public void setTestDriveCar(TestDriveCar testDriveCar)
  {
    this.testDriveCar = testDriveCar;
  }
  
  public Dealer getDealer()
  {
    return dealer;
  }
  
  public void setDealer(Dealer dealer)
  {
    this.dealer = dealer;
  }
  
  public ServiceDetail getServiceDetail()
  {
    return serviceDetail;
  }
  
  public void setServiceDetail(ServiceDetail serviceDetail)
  {
    this.serviceDetail = serviceDetail;
  }
  
  public String getNote()
  {
    return note;
  }
  
  public void setNote(String note)
  {
    this.note = note;
  }
  
  public boolean isConfirmed()
  {
    return confirmed;
  }
  
  public void setConfirmed(boolean confirmed)
  {
    this.confirmed = confirmed;
  }
  
  public boolean isFlagged()
  {
    return flagged;
  }
  
  public void setFlagged(boolean flagged)
  {
    this.flagged = flagged;
  }
  
  public TimeSlot getTimeSlot()
  {
    return timeSlot;
  }
  
  public void setTimeSlot(TimeSlot timeSlot)
  {
    this.timeSlot = timeSlot;
  }
  
  public Master getMaster()
  {
    return master;
  }
  
  public void setMaster(Master master)
  {
    this.master = master;
  }
  
  public String getCode()
  {
    return code;
  }
  
  public void setCode(String code)
  {
    this.code = code;
  }
  
  public Pair<Integer, String> getSlotPair()
  {
    return slotPair;
  }
  
  public void setSlotPair(Pair<Integer, String> slotPair)
  {
    this.slotPair = slotPair;
  }
}
