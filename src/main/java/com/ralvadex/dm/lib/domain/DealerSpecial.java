/*
 * Special whose contacts come from the CallContacts JSON field; getContacts returns that same
 * list, which is null when the JSON omits it.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealerSpecial extends Special {
	private static final long serialVersionUID = 2347173044877217335L;

	@SerializedName("CallContacts")
	public List<DealerContact> callContacts;
	@SerializedName("PhoneCommon")
	public String commonPhone;

	@Override
	public List<DealerContact> getContacts (){
		return callContacts;
	}

}
