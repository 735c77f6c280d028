package ru.norroren.sdk;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * This class holds different utility functions from SDK.
 */
public final class SdkUtils {

	/**
	 * Build a MD5 hex signature over message string.
	 * 
	 * @param str source string to calculate checksum.
	 * @return signature string in hex digits
	 */
	static String md5Hex(final String str) {
		byte digest[] = new byte[0];
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(str.getBytes());
			digest = md5.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		String hexStr = new BigInteger(1, digest).toString(16);
		while (hexStr.length() < 32) {
			hexStr = '0' + hexStr;
		}
		return hexStr;
	}

	/**
	 * Sign amount parameter with provided salt.
	 * 
	 * @param salt salt string appended to the amount
	 * @param amount sum to verify
	 * @return signature string in hex digits
	 */
	static String signAmount(final String salt, final float amount) {
		return md5Hex(Integer.toString(Math.round(amount * 100)) + "&" + salt);
	}

	/***
	 * Performs Luhn algorithm validation of a credit card number.
	 * 
	 * <p>Result of Luhn algorithm does not guarantee validity of a card number itself,
	 * but helps to filter out gibberish.
	 * 
	 *  @param cardNumber PAN string
	 *  @return true if number passes Luhn test
	 **/
	static boolean isLuhnValid(final String cardNumber) {
		int sum = 0;
		int n = cardNumber.length();
		for (int i = n % 2; i < n; i+=2) {
			int v = (cardNumber.charAt(i) - '0') * 2;
			if (v > 9) v -= 9;
			sum += v;
		}
		for (int i = n % 2 == 1 ? 0 : 1; i < n; i+=2) {
			sum += cardNumber.charAt(i) - '0';
		}
		return sum % 10 == 0;
	}

	/** 
	 * Base amount formatting method for SDK.
	 * 
	 * <p>Always two fractional digits, dot separator.
	 *  
	 * @param amount money amount to format
	 * @return string representing the money amount with dot as decimal separator
	 */
	static String formatAmount(final float amount) {
		return String.format(Locale.US, "%.2f", amount);
	}

}
