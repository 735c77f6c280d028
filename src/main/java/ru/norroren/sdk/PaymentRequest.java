package ru.norroren.sdk;

/**
 * POJO for payment requests
 * 
 * <p>These objects are serialized by Retrofit @Body resolver.
 * 
 * @see NorrorenApi
 */
public class PaymentRequest {

	final String merchantId;
	final String transactionId;
	final String amount;
	final String description;
	final String merchandise;
	final String amountSignature;
	final boolean sendCode;
	final String phone;
	final boolean cardFound;
	final String cardNumber;
	final String expireDate;
	final String cvv;
	final String code1;
	final String code2;
	final String code3;
	final String code4;
	final String customerEmail;

	/**
	 * Package-private constructor. On the sms code step only the ids, the flags and the code
	 * digits are set; a card the server found by phone is sent without its details.
	 */
	PaymentRequest(String merchantId, String transactionId, String amount, String description,
			String merchandise, String amountSignature, boolean sendCode, String phone,
			boolean cardFound, String cardNumber, String expireDate, String cvv,
			String code1, String code2, String code3, String code4, String customerEmail) {
		this.merchantId = merchantId;
		this.transactionId = transactionId;
		this.amount = amount;
		this.description = description;
		this.merchandise = merchandise;
		this.amountSignature = amountSignature;
		this.sendCode = sendCode;
		this.phone = phone;
		this.cardFound = cardFound;
		this.cardNumber = cardNumber;
		this.expireDate = expireDate;
		this.cvv = cvv;
		this.code1 = code1;
		this.code2 = code2;
		this.code3 = code3;
		this.code4 = code4;
		this.customerEmail = customerEmail;
	}

}
