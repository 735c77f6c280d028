package ru.norroren.sdk;

import java.util.List;

/**
 * Payment (or resume) API call response.
 * 
 * @see NorrorenApi
 */
public class PaymentResponse {
			
	public int state; 
	public String orderId;
	public String transactionId;
	public List<Integer> errorCodes; 
	public boolean success;
	public String message;					
	public String redirectUrl;
	public String sessionId;
	
	public PaymentResponse() {
		state = 0;
		orderId = null;
		transactionId = null;
		message = null;
		redirectUrl = null;		
		sessionId = null;
	}
	
	/**
	 * Query payment completeness.
	 * 
	 * @return true if payment was accepted and could be shown to user at next step
	 */
	public boolean isCompleted() {
		return success && state == 3;
	}
	
	/**
	 * Query whether session is awaiting for SMS verification code to continue.
	 * 
	 * @return true if next step is to send code to service
	 */
	public boolean isAwaitingSms() {
		return success && state == 2;
	}
	
	/**
	 * Query whether session has redirect URL to continue.
	 * 
	 * @return true if there is redirectUrl to use
	 */
	public boolean isRedirectReady() {
		return success && state == 6;
	}
	
	/**
	 * Query whether failed payment attempt could be recovered.
	 * 
	 * @return true if failed payment could be retried after some steps
	 */
	public boolean isRetryable() {
		return !success && state == 6;
	}
	
	/**
	 * Build global error message.
	 * 
	 * @return error message compound string.
	 */
	public String getErrorMessage() {
		return ErrorMessages.toErrorMessage(errorCodes);
	}
}
