package com.ralvadex.dm.lib.domain;

public enum Availability {
    ALL(0), AVAILABLE(1), NOT_AVAILABLE(2);

    private final int intValue;

    private Availability(int value) {
        intValue = value;
    }
    /**
     * Returns null for anything outside 0..2.
     */
    public static Availability valueOf(int val){
        return val == 0 ? ALL : val == 1 ? AVAILABLE : val == 2 ? NOT_AVAILABLE : null;
    }
    public int getIntValue() {
        return intValue;
    }

    /**
     * ALL gives null, AVAILABLE gives TRUE, NOT_AVAILABLE gives FALSE.
     */
    public Boolean convertToBoolean() {
        return intValue == 1 ? Boolean.TRUE : intValue == 2 ? Boolean.FALSE : null;
    }
}
