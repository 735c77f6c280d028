/*
 * Serializable plain record of a dealership's name, address, phone and coordinates.
 */
package com.ralvadex.dm;

import java.io.Serializable;

public class Dealership implements Serializable {
	public String name;
	public String address;
	public String phone;
	public double latitude;
	public double longitude;
}
