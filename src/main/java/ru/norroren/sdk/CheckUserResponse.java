package ru.norroren.sdk;

/**
 * Checkuser API call response.
 * 
 * @see NorrorenApi
 */
public class CheckUserResponse {

	public boolean userExists = false;
	public String userId;
	
}
