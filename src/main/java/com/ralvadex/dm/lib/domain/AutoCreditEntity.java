package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

/**
 * Credit data that ApproveActivity accepts as its "extra_data" extra.
 */
public class AutoCreditEntity implements Serializable {
}
