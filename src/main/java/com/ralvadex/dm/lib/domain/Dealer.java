package com.ralvadex.dm.lib.domain;

import com.ralvadex.dm.Dealership;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Dealer implements Serializable {
    public String dealerId;
    public String name;
    public String description;
    public String site;
    public Address address;
    public City city;
    public List<Brand> brands;
    public List<Image> gallery;
    public List<WorkDay> workDays;
    /**
     * Null when the service department keeps the dealer's hours.
     */
    public List<WorkDay> serviceWorkDays;
    public List<Department> departments;
    public List<DealerLegal> Legals;
    public List<String> phones;
    /**
     * The dealer's UTC offset in hours.
     */
    public int utcDiff;
    /**
     * Metres from the user, set on the device before sorting by distance.
     */
    public int distance;
    public int specialsCount;
    public boolean isSales;
    public boolean isService;
    public boolean availableTaxi;
    public boolean availableReplacementCar;

    /**
     * A new list of the dealers whose id is in ids, in their order. A null ids or dealers gives
     * dealers back as it is.
     */
    public static List<Dealer> filterDealerListByIds(List<Dealer> dealers, List<String> ids) {
        if (dealers == null || ids == null) {
            return dealers;
        }
        List<Dealer> result = new ArrayList<Dealer>();
        for (Dealer dealer : dealers) {
            if (ids.contains(dealer.dealerId)) {
                result.add(dealer);
            }
        }
        return result;
    }

    /**
     * The first dealer with the given id, or null.
     */
    public static Dealer getDealerById(String dealerId, List<Dealer> dealers) {
        if (dealerId == null || dealers == null) {
            return null;
        }
        for (Dealer dealer : dealers) {
            if (dealerId.equals(dealer.dealerId)) {
                return dealer;
            }
        }
        return null;
    }

    public static Comparator<Dealer> lessThanComparatorByDistance() {
        return new Comparator<Dealer>() {
            @Override
            public int compare(Dealer lhs, Dealer rhs) {
                return lhs.distance < rhs.distance ? -1 : (lhs.distance == rhs.distance ? 0 : 1);
            }
        };
    }

    /**
     * Orders by name ignoring case; names must not be null.
     */
    public static Comparator<Dealer> lessThanComparatorByNameCaseInsensitive() {
        return new Comparator<Dealer>() {
            @Override
            public int compare(Dealer lhs, Dealer rhs) {
                return lhs.name.compareToIgnoreCase(rhs.name);
            }
        };
    }

    /**
     * The map items for the dealers: name, street and building, first phone and coordinates
     * (0 without an address).
     */
    public static ArrayList<Dealership> convertToDealerOnMap(List<Dealer> dealers) {
        ArrayList<Dealership> result = new ArrayList<Dealership>();
        if (dealers == null) {
            return result;
        }
        for (Dealer dealer : dealers) {
            Dealership item = new Dealership();
            item.name = dealer.name;
            if (dealer.address != null) {
                StringBuilder line = new StringBuilder();
                if (dealer.address.street != null) {
                    line.append(dealer.address.street);
                }
                if (dealer.address.building != null && !dealer.address.building.isEmpty()) {
                    if (line.length() > 0) {
                        line.append(", ");
                    }
                    line.append(dealer.address.building);
                }
                item.address = line.toString();
                item.latitude = dealer.address.lat;
                item.longitude = dealer.address.lon;
            }
            if (dealer.phones != null && !dealer.phones.isEmpty()) {
                item.phone = dealer.phones.get(0);
            }
            result.add(item);
        }
        return result;
    }

    /**
     * Wraps a dealer list. The list is stored as given and may be null.
     */
    public static class DealersList {
        public List<Dealer> list;

        public DealersList(List<Dealer> list) {
            this.list = list;
        }
    }
}
