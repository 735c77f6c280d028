package com.ralvadex.dm.lib;

import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.dialog.LoadingDialog;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.ui.EmailInputFilter;

/**
 * Has two modes. State 1 asks for the email address; state 2 sets a new password using the restore
 * key.
 */
public class ForgotPasswordActivity extends android.support.v7.app.AppCompatActivity {
    private TextView enterEmailLabel;
    EditText emailField;
    Button sendButton;

    private TextView passwordLabel;
    private TextView password2Label;
    EditText passwordField;
    EditText password2Field;
    private Button acceptButton;

    LoadingDialog progressDialog = null;
    String restoreKey = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        DisplayUtils.setupActionBar(this);

        progressDialog = new LoadingDialog(this, R.string.Message_Loading);

        // Находим свои компоненты
        enterEmailLabel = (TextView)findViewById(R.id.ActivityForgotPassword_TextEnterEmail);
        emailField = (EditText)findViewById(R.id.ActivityForgotPassword_EditEmail);
        emailField.setText(PreferencesStore.getLastEmail(this));
        emailField.setFilters(new InputFilter[] { new EmailInputFilter() });
        sendButton = (Button)findViewById(R.id.ActivityForgotPassword_ButtonSend);

        passwordLabel = (TextView)findViewById(R.id.ActivityForgotPassword_TextPassword);
        password2Label = (TextView)findViewById(R.id.ActivityForgotPassword_TextPassword2);
        passwordField = (EditText)findViewById(R.id.ActivityForgotPassword_EditPassword);
        password2Field = (EditText)findViewById(R.id.ActivityForgotPassword_EditPassword2);
        acceptButton = (Button)findViewById(R.id.ActivityForgotPassword_ButtonAccept);

        // В зависимости от входящих данных выставляем режим (первичный или дополнительный)
        int state = 1;
        Uri incomingData = this.getIntent().getData();
        if (incomingData != null)
        {
            if ("/restorepassword".equalsIgnoreCase(incomingData.getPath()))
            {
                // Stays null if the link has no "key" parameter.
                restoreKey = incomingData.getQueryParameter("key");
                state = 2;
            }
        }
        else
        {
            Bundle params = this.getIntent().getExtras();
            if (params != null)
                state = params.getInt("state");
        }

        setState(state);

        // Обрабатываем нажатие на кнопку
        bindListeners();
    }

    protected void bindListeners()
    {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A length above 5 is the only check made on the email here. The button is
                // disabled so the request cannot be sent twice.
                if (emailField.getText().toString().length() > 5)
                {
                    new RestorePasswordTask(ForgotPasswordActivity.this, ForgotPasswordActivity.this).execute(new Void[0]);
                    sendButton.setEnabled(false);
                }
                else
                    new InformationDialog(ForgotPasswordActivity.this, R.string.Message_ForgotPasswordBadEmail).show();
            }
        });
       acceptButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Only equality is checked, so two empty fields pass.
               if (passwordField.getText().toString().equals(password2Field.getText().toString()))
                   new ChangePasswordTask(ForgotPasswordActivity.this, ForgotPasswordActivity.this, restoreKey).execute(new Void[0]);
               else
                   new InformationDialog(ForgotPasswordActivity.this, R.string.Message_ForgotPasswordBadPasswords).show();
           }
       });
    }

    protected void setState(int state)
    {
        // 1 - нужно ввести адрес электронной почты
        // 2 - нужно задать пароль
        if (state == 1)
        {
            passwordLabel.setVisibility(View.GONE);
            password2Label.setVisibility(View.GONE);
            passwordField.setVisibility(View.GONE);
            password2Field.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
        }
        else if (state == 2)
        {
            enterEmailLabel.setVisibility(View.GONE);
            emailField.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home opens the news screen, and the item still reaches super.
        if (item.getItemId() == android.R.id.home)
            DisplayUtils.openNews(this);
        return super.onOptionsItemSelected(item);
    }
}
