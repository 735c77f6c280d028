/*
 * An insurance type read by Gson as a numeric Value with a Name; InsuranceTypesList wraps a list
 * of them.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InsuranceType implements Serializable{
    @SerializedName("Value") public int value;
    @SerializedName("Name")  public String name;



    public static class InsuranceTypesList{
        public List<InsuranceType> list;

        /**
         * Keeps the given list by reference, without copying it.
         */
        public InsuranceTypesList(List<InsuranceType> list){
            this.list = list;
        }

    }

}
