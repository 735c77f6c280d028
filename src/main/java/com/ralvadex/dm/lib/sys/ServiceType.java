package com.ralvadex.dm.lib.sys;

/**
 * The kinds of service request a dashboard tile or history row stands for; DisplayUtils.getServiceIcon
 * picks the icon for each.
 */
public enum ServiceType {
    TO,
    SO,
    TD,
    CALL_ME,
    CREDIT,
    INSURANCE
}
