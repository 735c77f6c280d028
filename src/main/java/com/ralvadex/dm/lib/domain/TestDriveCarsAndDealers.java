package com.ralvadex.dm.lib.domain;

import java.util.List;

/**
 * The test drive cars and the dealers that offer them.
 */
public class TestDriveCarsAndDealers {
    public List<TestDriveCar> TestDriveCars;
    public List<Dealer> Dealers;
}
