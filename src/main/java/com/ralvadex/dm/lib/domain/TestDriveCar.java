package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestDriveCar {
    @SerializedName("CarId")
    public String carId;
    @SerializedName("Name")
    public String name;
    @SerializedName("Thumbnail")
    public Image thumbnail;

    /**
     * Linear scan returning the first car with an equal id. Returns null for a null list or no
     * match, and a null carId argument matches nothing. Every car reached must have a non-null
     * carId.
     */
    public static TestDriveCar getTestDriveCarById(String carId, List<TestDriveCar> testDriveCars) {
        TestDriveCar result = null;
        if (testDriveCars != null) {
            for(TestDriveCar car: testDriveCars) {
                if (car.carId.equals(carId)){
                    result = car;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Wraps a car list. The list is stored as given and may be null.
     * items is the same list as list.
     */
    public static class TestDriveCarList {
        public List<TestDriveCar> list;
        public List<TestDriveCar> items;

        public TestDriveCarList(List<TestDriveCar> list) {
            this.list = list;
            this.items = list;
        }
    }
}
