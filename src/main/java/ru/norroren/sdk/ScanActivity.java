/*
 * Starts CardIOActivity with expiry, CVV and postal code not required and the logo hidden. On
 * return it writes the scanned number, expiry and CVV into the NorrorenForm singleton, then clears
 * the form's loading state and closes.
 */
package ru.norroren.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

public class ScanActivity extends Activity {
	
	final NorrorenForm presenter = NorrorenForm.getInstance();
	// TODO: remove magic constants
	private int requestCode = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent scanIntent = new Intent(this, CardIOActivity.class);
		scanIntent.putExtra("io.card.payment.requireExpiry", false);
		scanIntent.putExtra("io.card.payment.requireCVV", false);
		scanIntent.putExtra("io.card.payment.requirePostalCode", false);
		scanIntent.putExtra("io.card.payment.suppressManual", false);
		scanIntent.putExtra("io.card.payment.keepApplicationTheme", false);
		scanIntent.putExtra("io.card.payment.hideLogo", true);
		scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false);
		startActivityForResult(scanIntent, requestCode);
	}

	@Override
	protected void onActivityResult(int resultCode, int resultCodeRealy, Intent dataParameter) {
		super.onActivityResult(resultCode, resultCodeRealy, dataParameter); 
		if (dataParameter != null && dataParameter.hasExtra("io.card.payment.scanResult")) {
			CreditCard scanResult = dataParameter.getParcelableExtra("io.card.payment.scanResult");
	
			String expDate = "";
		    if (scanResult.isExpiryValid()) { 
		    	// Month 3 gives "3/", which is padded to "03/", while month 11 stays "11/". An
		    	// invalid expiry leaves the string empty.
		    	expDate = String.valueOf(scanResult.expiryMonth) + "/";
		    	if (expDate.length() == 2) {
		    		expDate = "0" + expDate;
		    	}
		    	// keep only the last two digits of a full year
		    	expDate = expDate + (String.valueOf(scanResult.expiryYear).length() > 2 ? 
	        		String.valueOf(scanResult.expiryYear).substring(2) :
	        			String.valueOf(scanResult.expiryYear));
		    }
			String cvv = scanResult.cvv != null ? scanResult.cvv : "";
			
			presenter.fillCardFields(scanResult.cardNumber, expDate, cvv);
		}
		// Runs even when no scan result came back, so the form leaves the loading state whenever
		// the scanner closes.
		presenter.setLoading(false);
		finish();
	}
}
