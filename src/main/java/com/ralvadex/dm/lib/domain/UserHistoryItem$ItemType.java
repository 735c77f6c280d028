package com.ralvadex.dm.lib.domain;

/**
 * One constant per field that UserHistoryItem.getItemType checks.
 */
public enum UserHistoryItem$ItemType {
    PHONE_CALL,
    TEST_DRIVE_REQUEST,
    PLAN_SERVICE_REQUEST,
    SERVICE_REQUEST,
    ORDER_CALL_ENTITY,
    CAR_CREDIT_ENTITY,
    INSURANCE_ENTITY,
    ACCESSORY_REQUEST,
    AUTO_PARTS_REQUEST
}
