package com.ralvadex.dm.lib;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.ServerConfig;
import com.ralvadex.dm.lib.sys.AppUtils;

/**
 * In-app browser for the site and catalog tiles, with back, next and reload buttons. It opens the
 * site of the "init_dealer" extra when that dealer has one, otherwise the network's base site from
 * the server config. With neither, the page stays empty.
 */
public class ServiceCatalogActivity extends BaseActivity {

    private WebView browser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        browser = (WebView) findViewById(R.id.ActivityServiceCatalog_Browser);
        browser.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen, so back and next walk the browser's own history.
        browser.setWebViewClient(new WebViewClient());

        findViewById(R.id.ActivityServiceCatalog_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (browser.canGoBack()) browser.goBack();
            }
        });
        findViewById(R.id.ActivityServiceCatalog_Next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (browser.canGoForward()) browser.goForward();
            }
        });
        findViewById(R.id.ActivityServiceCatalog_Reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browser.reload();
            }
        });

        String url = siteUrl();
        if (!AppUtils.isBlank(url)) {
            browser.loadUrl(url);
        }
        showContent();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_service_catalog;
    }

    private String siteUrl() {
        Dealer dealer = (Dealer) getIntent().getSerializableExtra("init_dealer");
        if (dealer != null && !AppUtils.isBlank(dealer.site)) {
            return dealer.site;
        }
        ServerConfig config = ((DmApplication) getApplication()).getServerConfig();
        return config != null ? config.baseSiteUrl : null;
    }
}
