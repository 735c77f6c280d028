package com.ralvadex.dm.lib;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvadex.dm.lib.dialog.ErrorDialog;

/**
 * Login in a WebView. Reaching about:blank returns RESULT_OK. Back, home, or confirming a load
 * error returns RESULT_CANCELED.
 */
public class KmrLoginActivity extends BaseActivity {
    /**
     * The URL extra is read under this key, so it must be assigned before the activity starts.
     */
    public static String urlExtraKey;
    WebView webView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.web_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        webView = (WebView) findViewById(R.id.web_view);

        Bundle params = getIntent().getExtras();
        if (params != null) {
            String url = params.getString(urlExtraKey);
            if (url != null) {
                webView.loadUrl(url);
            }
        }

        webView.setBackgroundColor(0);//Убирается белый фон
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         boolean isGood;
                                         // This is a substring check, so any URL containing
                                         // "about:blank" counts as a finished login.
                                         if (url.contains("about:blank")) {
                                             // Переход на about:blank означает успешное завершение входа
                                             setResult(RESULT_OK);
                                             finish();
                                             isGood = true;
                                         } else {
                                             isGood = super.shouldOverrideUrlLoading(view, url);
                                         }
                                         return isGood;
                                     }

                                     @Override
                                     public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                         // Any load error shows this dialog. Its button cancels
                                         // the login.
                                         new ErrorDialog(KmrLoginActivity.this, R.string.Message_ResendFailed, new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 cancelLogin();
                                             }
                                         }).show();
                                     }

                                 }

        );


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isGood;
        // Back cancels the login on key-down. Every other key and action goes to super.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Отменяем вход
                    cancelLogin();
                    isGood = true;
                    break;
                default:
                    isGood = super.onKeyDown(keyCode, event);
                    break;
            }
        } else {
            isGood = super.onKeyDown(keyCode, event);
        }

        return isGood;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            cancelLogin();
        return super.onOptionsItemSelected(item);
    }

    /**
     * This closes the screen with RESULT_CANCELED. It is shared by back, home
     * and the error dialog.
     */
    final void cancelLogin() {
        setResult(RESULT_CANCELED);
        finish();
    }



}
