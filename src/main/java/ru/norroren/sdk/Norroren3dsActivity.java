/*
 * Runs the 3-D Secure step in a WebView: createIntent packs the ACS URL and the PaReq, MD and
 * TermUrl values into extras, and onCreate reads them back and opens the ACS page. The
 * WebViewClient watches each navigation for the SDK's return address, hands the outcome to the
 * NorrorenForm singleton and finishes the activity.
 */
package ru.norroren.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

/**
 * 3-D Secure Payment Verification activity.
 * 
 * This activity posts the 3DS request to the ACS url and listens to the status redirect.
 * 
 */
public class Norroren3dsActivity extends Activity {

	/**
	 * Shown while the WebView navigates anywhere other than the ACS URL itself, and hidden when it
	 * navigates back to it.
	 */
	View loadingView;
	
	/**
	 * Creates an intent for 3ds activity.
	 * @param ctx context of activity invocation
	 * @param url ACS url
	 * @param paReq paReq
	 * @param md md
	 * @param termUrl termUrl
	 * @return ready-to-launch {@link Intent}
	 */
	public static Intent createIntent(final Context ctx, final String url, final String paReq,
			final String md, final String termUrl) {
		// The extra keys set here must match the ones read back in onCreate.
		Intent i = new Intent(ctx, Norroren3dsActivity.class);
		i.putExtra("TermUrl", termUrl);
		i.putExtra("PaReq", paReq);
		i.putExtra("MD", md);
		i.putExtra("acsUrl", url);
		return i;
	}
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_3ds);

		loadingView = findViewById(R.id.loading);
		//retrieve params
		final Intent intent = getIntent();
		final String paReq  = intent.getStringExtra("PaReq");
		final String md     = intent.getStringExtra("MD");
		final String term   = intent.getStringExtra("TermUrl");
		final String acsUrl = intent.getStringExtra("acsUrl"); 

		final WebView webView = (WebView) findViewById(R.id.webview);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String stringUrl) {
				loadingView.setVisibility(acsUrl.equals(stringUrl) ? View.GONE : View.VISIBLE);
				// On the return address, "?result=1" found anywhere past the first character moves
				// the form to SUCCESS; anything else reports a 3DS failure and keeps the current
				// step. Returning true stops the WebView from loading that address.
				if (stringUrl.startsWith("https://sdk.example/")) {
					if (stringUrl.indexOf("?result=1") > 0) {
						NorrorenForm.getInstance().setState(PaymentStep.SUCCESS);
					} else {
						NorrorenForm.getInstance().showErrorKeepState("3DS не пройден");
					}
					finish();
					return true;
				}
				return false;
			}
		});
		
		// If PaReq, MD or TermUrl is missing, the ACS page is opened with a plain GET. Otherwise
		// the three values are URL-encoded as UTF-8 and sent as the form POST body
		// "PaReq=…&MD=…&TermUrl=…".
		if (TextUtils.isEmpty(paReq) || TextUtils.isEmpty(md) || TextUtils.isEmpty(term)) {
			webView.loadUrl(acsUrl);
		} else {
			try {
				webView.postUrl(acsUrl, EncodingUtils.getBytes(
						new StringBuilder()
						.append("PaReq=") 
						.append(URLEncoder.encode(paReq, "UTF-8"))
						.append("&MD=")
						.append(URLEncoder.encode(md, "UTF-8"))
						.append("&TermUrl=")
						.append(URLEncoder.encode(term, "UTF-8"))
						.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) 
			{
			}
		}
	}
}
