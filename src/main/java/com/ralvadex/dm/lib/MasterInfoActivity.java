/*
 * Fills a detail screen for one Master taken from the intent. onCreate reads the extra, bindMaster
 * fills the views of the layout returned by getContentLayoutId, and the inherited showContent then
 * reveals the screen. onProfileClick passes the master's photo on to PhotoViewerActivity.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.domain.Master;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;

/**
 * Card of one dealer employee from the Serializable "master" extra: photo, name, title, and the
 * phone, e-mail and description panels, each shown only when the master has that value. Without
 * the extra nothing is bound and showContent is not called.
 */
public class MasterInfoActivity extends BaseActivity {

    /**
     * Assigned only in onCreate. bindMaster and onProfileClick both read it, so both depend on the
     * "master" extra having been present.
     */
    Master master;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getExtras();
        // getExtras is null when the intent carries no extras, hence the first check. The stored
        // value must be a serialized Master, or the cast throws ClassCastException.
        if (params != null && params.containsKey("master")) {
            master = (Master) params.getSerializable("master");
            bindMaster();
            showContent();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_master_info;
    }

    private void bindMaster() {
        ImageView photo = (ImageView) findViewById(R.id.ActivityMasterInfo_Photo);
        // Without a photo, no image is loaded and no click listener is set. The requested image
        // size comes from AppUtils.getSizeForRatio applied to AppConfig.avatarSize.
        if (master.photo != null) {
            ImageLoader.loadImage(this, photo, master.photo.url,
                    AppUtils.getSizeForRatio(this, AppConfig.avatarSize));
            photo.setOnClickListener(MasterInfoClickListener.create(this));
        }

        ((TextView) findViewById(R.id.ActivityMasterInfo_TextName)).setText(
                DisplayUtils.formatFullName(master.lastName, master.firstName, master.middleName));
        ((TextView) findViewById(R.id.ActivityMasterInfo_TextTitle)).setText(master.title);

        View callPanel = findViewById(R.id.ActivityMasterInfo_PanelCall);
        // The phone, e-mail and description panels follow one rule. A blank value hides the whole
        // panel with GONE, so it takes no space; otherwise the panel's inner view is filled.
        if (AppUtils.isBlank(master.phone)) {
            callPanel.setVisibility(View.GONE);
        } else {
            Button callButton = (Button) findViewById(R.id.ActivityMasterInfo_ButtonCall);
            callButton.setText(DisplayUtils.formatPhone(master.phone));
            // The listener dials the raw master.phone, not the formatted text shown on the button.
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.dialPhone(MasterInfoActivity.this, master.phone, null);
                }
            });
        }

        View emailPanel = findViewById(R.id.ActivityMasterInfo_PanelEmail);
        if (AppUtils.isBlank(master.Email)) {
            emailPanel.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.ActivityMasterInfo_Email)).setText(master.Email);
        }

        View browserPanel = findViewById(R.id.ActivityMasterInfo_PanelBrowser);
        if (AppUtils.isBlank(master.description)) {
            browserPanel.setVisibility(View.GONE);
        } else {
            WebView browser = (WebView) findViewById(R.id.ActivityMasterInfo_Browser);
            // The description is rendered as HTML with a null base URL, so any relative links in
            // it have no base to resolve against.
            browser.loadDataWithBaseURL(null, master.description, "text/html", "utf-8", null);
        }
    }

    /**
     * A tap on the photo opens it full screen.
     */
    public void onProfileClick(View view) {
        // The whole photo object, not just its URL, travels as the "photo" extra for
        // PhotoViewerActivity.
        Intent intent = new Intent(this, PhotoViewerActivity.class);
        intent.putExtra("photo", master.photo);
        startActivity(intent);
    }
}
