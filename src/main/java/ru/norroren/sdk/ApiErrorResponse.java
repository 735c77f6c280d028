package ru.norroren.sdk;

import java.util.List;

/**
 * General error payload from API endpoint.
 * 
 * @see NorrorenApi
 */
public class ApiErrorResponse {

	public int status;
	public List<Integer> codes; 
	
	public ApiErrorResponse() {
		this.status = 0;
	}
	
	/**
	 * Checks if errors contain wrong SMS code.
	 * @return true if user entered wrong code
	 */
	public boolean hasWrongSmsCode() {
		return codes.contains(11002);
	}
	
}
