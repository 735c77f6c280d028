/*
 * Shows the app version and a feedback button that opens a FeedbackDialog for the current user.
 * onCreate finds the views, formats the version string, attaches the click listener, then starts
 * an asynchronous user fetch. The fetch result enables the button and stores the user that the
 * dialog later receives. The home menu item opens the news screen before the default handling
 * runs.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvadex.dm.lib.dialog.FeedbackDialog;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;

public class AboutActivity extends BaseActivity {
    Button feedbackButton;
    private TextView versionText;
    /**
     * Null until fetchUser delivers a result; the dialog gets whatever is stored here at click
     * time.
     */
    User user;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();
        versionText = (TextView) findViewById(R.id.ActivityAbout_TextVersion);
        feedbackButton = (Button) findViewById(R.id.ActivityAbout_ButtonFeedback);
        // Starts disabled so the dialog cannot open before loadUser has stored a user.
        feedbackButton.setEnabled(false);
        // The special text colour is applied only when the offline-search flag is set.
        if (AppConfig.offlineSearchEnabled) feedbackButton.setTextColor(getResources().getColor(R.color.special_text_color));
        versionText.setText(getResources().getString(R.string.ActivityAbout_TextVersion,
                AppUtils.getAppVersionName(this)));
        setupFeedbackButton();
        loadUser();
    }

    @Override protected int getContentLayoutId() { return R.layout.activity_about; }

    protected void setupFeedbackButton() {
        feedbackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                new FeedbackDialog(AboutActivity.this, user).show();
            }
        });
    }

    // The feedback button stays disabled until the user is loaded
    private void loadUser() {
        getNetworkManager().fetchUser(new DmRequestListener<User>() {

            @Override public void onResult(User result) {
                feedbackButton.setEnabled(true);
                user = result;
            }
        });
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // Opens news but still falls through to the superclass handling.
            DisplayUtils.openNews(AboutActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }
}
