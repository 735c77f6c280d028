package com.ralvadex.dm.lib.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A stock car with its specs and the dealers that have it. price, engineForce and mileage are
 * -1 when not given.
 */
public class StockItem implements Serializable {
    public String id;
    public String brandName;
    public String modelName;
    public String modifName;
    public String complectName;
    public String color;
    public String transmissionType;
    public String engineType;
    public String bodyType;
    public String driveType;
    public String vin;
    public String description;
    public int price = -1;
    public String currencySymbol;
    public int prodYear;
    public int engineForce = -1;
    public int mileage = -1;
    public Date updated;
    public Boolean availability;
    public String availabilityDescription;
    public String testDriveCarId;
    public List<String> imageUrls;
    public List<StockDealer> dealers;
}
