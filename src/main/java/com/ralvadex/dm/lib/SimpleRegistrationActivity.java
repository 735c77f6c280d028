/*
 * Screen for a short registration with first name, last name and phone. onCreate binds the three
 * fields, adjusts the notices and the button color by the offline search setting, and wires the
 * create button to SimpleRegistrationCreateClickListener, which calls validateInput before sending
 * the data. When an activity it started returns with request code 1 and an OK result, this screen
 * passes OK to its own caller and closes.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.view.View;

import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;

public class SimpleRegistrationActivity
  extends BaseActivity
{
  /**
   * The three fields are package-private so the create click listener can read the entered values.
   */
  EditText firstNameEdit;
  EditText secondNameEdit;
  EditText phoneEdit;
  private Button createButton;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    showContent();
    firstNameEdit = ((EditText)findViewById(R.id.ActivityRegistration_EditFirstName));
    secondNameEdit = ((EditText)findViewById(R.id.ActivityRegistration_EditSecondName));
    phoneEdit = ((EditText)findViewById(R.id.ActivityRegistration_EditPhone));
    DisplayUtils.setupPhoneInput(phoneEdit);
    // Offline search switches which notice is hidden: the license alarm when it is off, the EULA
    // when it is on.
    if (!AppConfig.offlineSearchEnabled) {
      findViewById(R.id.license_alarm).setVisibility(View.GONE);
    } else {
      findViewById(R.id.ActivityRegistration_EULA).setVisibility(View.GONE);
    }
    createButton = ((Button)findViewById(R.id.ActivityRegistration_ButtonCreate));
    // Only when offline search is on does the create button get the special text color; otherwise
    // it keeps its layout color.
    if (AppConfig.offlineSearchEnabled) {
      createButton.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.special_text_color));
    }
    setupListeners();
  }
  
  @Override
  protected int getContentLayoutId()
  {
    return R.layout.activity_simple_registration;
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // A resultCode of -1 is Activity.RESULT_OK; any other request code or result leaves this
    // screen open.
    if ((requestCode == 1) && (resultCode == -1))
    {
      setResult(-1);
      finish();
    }
  }
  
  protected void setupListeners()
  {
    createButton.setOnClickListener(new SimpleRegistrationCreateClickListener(this));
  }
  
  /**
   * Checks the fields in order and reports only the first one with fewer than 2 characters. For
   * example, a one-letter first name shows the first name message even if the phone is empty.
   * Returns true only when all three fields have at least 2 characters.
   */
  protected boolean validateInput()
  {
    if (firstNameEdit.getText().toString().length() < 2) {
      new InformationDialog(this, R.string.Message_RegistrationFailedFirstName).show();
    } else if (secondNameEdit.getText().toString().length() < 2) {
      new InformationDialog(this, R.string.Message_RegistrationFailedLastName).show();
    } else if (phoneEdit.getText().toString().length() < 2) {
      new InformationDialog(this, R.string.Message_RegistrationFailedPhone).show();
    } else {
      return true;
    }
    return false;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home) {
      // The home button opens news and then still falls through to the default handling, whose
      // result is returned.
      DisplayUtils.openNews(this);
    }
    return super.onOptionsItemSelected(item);
  }
}
