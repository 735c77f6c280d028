/*
 * Gson-mapped record of an existing insurance request: its id, an int type code, a RequestState
 * status, and the brand and dealer ids and names.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *Данные о существующем запросе на страховку
 */
public class InsuranceEntity implements Serializable{

	@SerializedName("Id") public String id;
	/**
	 * Plain int code read from InsuranceType, not an object.
	 */
	@SerializedName("InsuranceType") public int insuranceType;
	@SerializedName("Status") public RequestState state;
	@SerializedName("BrandId") public String brandId;
	@SerializedName("DealerId") public String dealerId;
	@SerializedName("DealerName") public String dealerName;
	@SerializedName("BrandName") public String brandName;

}
