package com.ralvadex.dm.lib.domain;

import java.util.List;

/**
 * Wraps a car list. The list is stored as given and may be null.
 */
public class TestDriveCar$TestDriveCarList {
    public List<TestDriveCar> list;

    public TestDriveCar$TestDriveCarList(List<TestDriveCar> list) {
        this.list = list;
    }
}
