/*
 * Screen for entering a phone number: the create button accepts input of at least two characters,
 * sends it to the network manager's restorePassword and logs an analytics event. A link opens
 * ForgotPasswordActivity with state 1, and a RESULT_OK for request code 1 is passed on to this
 * screen's caller before it finishes. Two UI tweaks depend on AppConfig.offlineSearchEnabled.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;

public class EditPhoneActivity extends BaseActivity
{

    EditText phoneField;
    private Button createButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        showContent();

        phoneField = (EditText)
                findViewById(R.id.ActivityRegistration_EditPhone);
        DisplayUtils.setupPhoneInput(phoneField);
        // The license alarm view stays visible only when offline search is enabled, the same case
        // that gives the create button a special text colour.
        if (!AppConfig.offlineSearchEnabled)
            findViewById(R.id.license_alarm).setVisibility(View.GONE);

        createButton = (Button) findViewById(R.id.ActivityRegistration_ButtonCreate);
        if (AppConfig.offlineSearchEnabled)
            createButton.setTextColor(ContextCompat.getColor(this, R.color.special_text_color));
        // Inside the lambda, this is the activity, so the Intent gets the activity as its context.
        findViewById(R.id.ActivityRegistration_ButtonForgotPassword).setOnClickListener(
                v -> startActivity(new Intent(this, ForgotPasswordActivity.class).putExtra("state", 1)));
        wireCreateButton();
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_edit_phone;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a cancelled result, leaves this screen open.
        if (requestCode == 1 && resultCode == RESULT_OK)
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    protected void wireCreateButton()
    {
        createButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (validatePhone())
                {
                    // The phone text is sent exactly as typed, with no trimming; the first two
                    // arguments are empty.
                    getNetworkManager().restorePassword("", "", phoneField.getText().toString());
                    AnalyticsTracker.instance.trackEvent("PhoneConfirmationButtonPressed");
                }
            }
        });
    }

    protected boolean validatePhone()
    {
        // Counts raw characters, spaces included: "5" is rejected with a dialog, while "55" or "
        // 5" passes.
        if (phoneField.getText().toString().length() < 2)
        {
            new InformationDialog(this, R.string.Message_RegistrationFailedPhone).show();
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // Home opens the news screen, and the call below still runs the default handling.
            DisplayUtils.openNews(this);
        }
        return super.onOptionsItemSelected(item);
    }
}
