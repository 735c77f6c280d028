package com.ralvadex.dm.lib.domain;

/**
 * One maintenance service of a service list, with its costs.
 */
public class ServiceDetail {
    public String id;
    public String name;
    public String description;
    public int mileageEnd;
    public int monthCount;
    public double laborCost;
    public double partsCost;
    public double oilPrice;
    public double totalCost;
}
