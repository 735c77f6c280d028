package ru.norroren.sdk;

/**
 * POJO for checkuser requests
 * 
 * <p>These objects are serialized by Retrofit @Body resolver.
 * 
 * @see NorrorenApi
 */
public class CheckUserRequest {
	
	final String phone;
	final String apiKey;
	
	/**
	 * Package-private constructor.
	 * @param phone user phone number
	 * @param apiKey API key
	 */
	CheckUserRequest(String phone, String apiKey) {
		this.phone = phone;
		this.apiKey = apiKey;
	}

}
