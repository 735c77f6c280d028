/*
 * Confirms a new account by SMS code or by an e-mail link. onCreate reads an optional
 * AutoCreditEntity and chooses which controls to show. A deep link with path /activateuser forces
 * SMS mode and activates at once with the link's code parameter. Otherwise the state comes from
 * the intent extras. Activation stores the pending phone and code as credentials, then loads the
 * user, service history and vehicles in the background. Success may re-subscribe push, records
 * whether any service request is active, and then runs ApproveTask, closes with RESULT_OK, or
 * re-enables the button. Failure restores the earlier credentials. Resending sends the stored
 * names and normalized phone.
 */
package com.ralvadex.dm.lib;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.dialog.ErrorDialog;
import com.ralvadex.dm.lib.domain.AutoCreditEntity;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.domain.UserHistoryItem;
import com.ralvadex.dm.lib.gcm.GcmHelper;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.sys.TypefaceCache;
import com.ralvadex.dm.lib.task.PushSubscribeTask;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApproveActivity extends BaseActivity {
    Button approveSmsButton;
    Button resendEmailButton;
    Button resendSmsButton;
    EditText smsCodeInput;
    private TextView emailLabel;
    private TextView smsLabel;
    /**
     * Set only when extra_data holds an AutoCreditEntity; when non-null, a successful closing
     * confirmation hands it to ApproveTask instead of finishing.
     */
    AutoCreditEntity entity = null;

    @Override
    public void onBackPressed() {
        // Clears the pending phone that activation and resending read, then lets the default back
        // handling run.
        PreferencesStore.setLastPhone(this, null);
        super.onBackPressed();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();
        Typeface typeface = TypefaceCache.loadTypeface("gfc_header.ttf", this);
        emailLabel = (TextView) findViewById(R.id.ActivityApprove_TextApproveEmail);
        smsLabel = (TextView) findViewById(R.id.ActivityApprove_TextApproveSMS);
        smsLabel.setTypeface(typeface);
        smsCodeInput = (EditText) findViewById(R.id.ActivityApprove_EditApproveSMS);
        approveSmsButton = (Button) findViewById(R.id.ActivityApprove_ButtonApproveSMS);
        if (AppConfig.offlineSearchEnabled) approveSmsButton.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.special_text_color));
        resendEmailButton = (Button) findViewById(R.id.ActivityApprove_ButtonEmailAskAgain);
        resendSmsButton = (Button) findViewById(R.id.ActivityApprove_ButtonSMSAskAgain);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("extra_data")) {
            Serializable data = extras.getSerializable("extra_data");
            // A value of any other type under extra_data is ignored, leaving entity null.
            if (data instanceof AutoCreditEntity) {
                entity = (AutoCreditEntity) data;
            }
        }
        Uri data = getIntent().getData();
        // Defaults to 1, which updateVisibility treats as showing both the e-mail and SMS
        // controls.
        int state = 1;
        if (data != null) {
            // The path comparison ignores case; a link with any other path keeps state 1 and
            // starts no activation.
            if ("/activateuser".equalsIgnoreCase(data.getPath())) {
                state = 2;
                String password = data.getQueryParameter("code");
                // closeOnSuccess is false here, so success through the link leaves the screen open
                // and re-enables the SMS button.
                activateUser(false, password);
            }
        } else  {
        	Bundle bundle = getIntent().getExtras(); 
        	if (bundle != null) {
        		// getInt returns 0 when "state" is missing, which takes the show-both branch.
        		state = bundle.getInt("state");
        	}
        }
        updateVisibility(state);
        setupListeners();

    }

    @Override protected int getContentLayoutId() { return R.layout.activity_approve; }

    protected void setupListeners() {
        approveSmsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
            	HashMap<String, String> parameters = new HashMap<String, String>();
            	// Only the length of the entered code goes to analytics, not the code itself.
            	parameters.put("SMSCodeSymbolsCount",	String.valueOf( smsCodeInput.getText().length() ));
        		AnalyticsTracker.instance.trackWithProperties("SMSCodeConfirmationButtonPressed", parameters);
                activateUser(true, smsCodeInput.getText().toString());
                // Stays disabled while activation runs; onFailed re-enables it, and so does
                // onResult when it is not closing the screen.
                approveSmsButton.setEnabled(false);

            }
        });
        resendEmailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                resendCode();
                // Both resend buttons are re-enabled in either callback of resendCode.
                resendEmailButton.setEnabled(false);
            }
        });
        resendSmsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
            	AnalyticsTracker.instance.trackEvent("SMSCodeNewCodeRequestButtonPressed");
                resendCode();
                resendSmsButton.setEnabled(false);
                // Also reports the stored phone in an analytics event about a lost SMS.
                AppUtils.postAnalyticsEvent(ApproveActivity.this, "SMSIsLost", 
                		"Phone: \"" + PreferencesStore.getLastPhone(ApproveActivity.this) + "\"; ");
            }
        });
    }

    // 3: e-mail confirmation only, 2: SMS confirmation only, anything else: both
    protected void updateVisibility(int state) {
        if (state == 3) {
            emailLabel.setVisibility(View.VISIBLE);
            resendEmailButton.setVisibility(View.VISIBLE);
            smsLabel.setVisibility(View.GONE);
            smsCodeInput.setVisibility(View.GONE);
            approveSmsButton.setVisibility(View.GONE);
            resendSmsButton.setVisibility(View.GONE);
        } else if (state == 2) {
            emailLabel.setVisibility(View.GONE);
            resendEmailButton.setVisibility(View.GONE);
            smsLabel.setVisibility(View.VISIBLE);
            smsCodeInput.setVisibility(View.VISIBLE);
            approveSmsButton.setVisibility(View.VISIBLE);
            resendSmsButton.setVisibility(View.VISIBLE);
        } else {
            emailLabel.setVisibility(View.VISIBLE);
            resendEmailButton.setVisibility(View.VISIBLE);
            smsLabel.setVisibility(View.VISIBLE);
            smsCodeInput.setVisibility(View.VISIBLE);
            approveSmsButton.setVisibility(View.VISIBLE);
            resendSmsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) {
            DisplayUtils.openNews(this);
        }
        return super.onOptionsItemSelected(item);
    }

    

    final void resendCode() {
    	// The request body carries only the stored phone, normalized, and the stored first and
    	// last names.
    	final User resendProfile = new User();
        resendProfile.phone = DisplayUtils.normalizePhone(PreferencesStore.getLastPhone(this), true);
        resendProfile.firstName = PreferencesStore.getLastFirstName(this);
        resendProfile.lastName = PreferencesStore.getLastSecondName(this);
        getNetworkManager().executeRequest(new DmSpiceRequest<Response>(Response.class) {

            @Override public Response loadDataFromNetwork() throws Exception {
            	
                return requestCode();
            }

			public Response requestCode() throws Exception {
				return ((DmNetworkClient) getService()).getApi().restorePassword(resendProfile);
			}
        },
         new DmRequestListener<Response>(){

			@Override public void onResult(Response result) {
				Toast.makeText(activity, R.string.Message_ResendSuccesed, Toast.LENGTH_LONG).show();
				resendEmailButton.setEnabled(true);
				resendSmsButton.setEnabled(true);
			}
			@Override
			public void onRequestFailure(SpiceException e) {
				// Only a RetrofitError cause can produce a status-specific dialog; any other
				// failure goes straight to re-enabling the buttons.
				if (e.getCause() instanceof RetrofitError) {
					RetrofitError retrofitError = (RetrofitError) e.getCause();
					Response response = retrofitError.getResponse();
					// With no HTTP response no dialog is shown; the buttons and progress dialog
					// are handled here exactly as at the end of the method, then it returns.
					if (response == null) {
						resendEmailButton.setEnabled(true);
						resendSmsButton.setEnabled(true);
						if ( progressDialog != null ) {
							progressDialog.dismiss();
						}
						return;
					}
					// Dialogs appear only while the activity is alive, and only for 500, 400, 404,
					// 406 and 401; any other status shows nothing.
					if (DisplayUtils.isActivityAlive(activity)) {
						if (response.getStatus() == 500) {
							new ErrorDialog(activity, R.string.Message_ServerError).show();
						} else if ( response.getStatus() == 400 ) {
							// For 400 and 404 the text comes from defaultErrorMessage applied to
							// the response.
							new ErrorDialog(activity, defaultErrorMessage(response)).show();
						} else if( response.getStatus() == 404 ) {
							new ErrorDialog(activity, defaultErrorMessage(response)).show();
						} else if( response.getStatus() == 406 ) {
			                new ErrorDialog(activity, R.string.Message_TooManyRequests).show();
			            } else if (response.getStatus() == 401) {
							new ErrorDialog(activity, R.string.Message_UserNotFound).show();
						}
					}
				}
				resendEmailButton.setEnabled(true);
				resendSmsButton.setEnabled(true);
				if ( progressDialog != null ) {
					progressDialog.dismiss();
				}
			}
		});
    }

    
    // Stores the new credentials before activation and restores the previous ones if it fails
    private void activateUser(final boolean closeOnSuccess, final String code) { 
    	
    	// phone is the pending number to confirm; savedPhone and savedPassword are the current
    	// credentials, kept so onFailed can roll back.
    	final String phone = PreferencesStore.getLastPhone(ApproveActivity.this);
    	final String savedPhone = PreferencesStore.getPhone(ApproveActivity.this); 
    	final String savedPassword = PreferencesStore.getPassword(ApproveActivity.this);
    	// Written before the request starts; onFailed puts the saved values back if the request
    	// fails.
    	PreferencesStore.setPhone(this, phone); 
    	PreferencesStore.setPassword(this, code);
        getNetworkManager().executeRequest(new DmSpiceRequest<Boolean>(Boolean.class) {

            @Override public Boolean loadDataFromNetwork() throws Exception {
                return checkActiveRequests();
            }

            public Boolean checkActiveRequests() throws Exception {
                ((DmNetworkClient) getService()).fetchUserProfile();
            	User user = ((DmNetworkClient) getService()).getApi().getUser();
            	
            	// OR-accumulates over the history: true if at least one item reports an active
            	// request, false for an empty list.
            	boolean isActive = false;
            	List<UserHistoryItem> historyInitItems = ((DmNetworkClient) getService()).getApi().getServiceHistory().getList();
                for (UserHistoryItem item : historyInitItems) {
                    isActive |= item.isRequestActive();
                }
                
        		// The fetched user and history are cached in their singletons before the profile
        		// and vehicles are fetched again.
        		UserRepository.getInstance().setUser(user);
        		HistoryManager.getInstance().setItems(historyInitItems);
            	
            	((DmNetworkClient) getService()).fetchUserProfile();
            	((DmNetworkClient) getService()).fetchVehicles();
            	
            	return isActive;
            }
        }, new DmRequestListener<Boolean>() {
            @Override public void onResult(Boolean isServiceRequestsActive) {
            	Toast.makeText(activity, R.string.Message_ApproveSMSSuccesed, Toast.LENGTH_LONG).show();
            	AnalyticsTracker.instance.trackEvent("SMSCodeConfirmationSuccessful");
            	
        		// When checkAndRegister returns false and a stored token is non-empty, two
        		// PushSubscribeTasks run in sequence: the false one first, and its onFinished
        		// starts the true one.
        		if ( !GcmHelper.checkAndRegister(getApplicationContext()) ) {
        			final String token = PreferencesStore.getGcmToken(activity);
        			if ( !token.isEmpty() ) {
        				new PushSubscribeTask(activity, false, token) {
        					public void onFinished() {
        						new PushSubscribeTask(activity, true, token).execute();
        					}
        				}.execute();
        			}
        		}
                
            	// Carries over the result of checkActiveRequests: true when any service request
            	// was active.
            	isPendingRestart = isServiceRequestsActive;
            	if (closeOnSuccess) {
            		PreferencesStore.setLastPhone(activity, null);
            		// With an entity, ApproveTask takes over and the early return skips
            		// refreshCaches; without one, the activity finishes with RESULT_OK and the
            		// caches are still refreshed below.
            		if (entity != null) {
						new ApproveTask(ApproveActivity.this, activity, entity).execute();
						return;
					} else {
		                setResult(RESULT_OK);
			            finish();
					}
            	} else {
	                approveSmsButton.setEnabled(true);
            	}
                AppUtils.refreshCaches(getBaseContext());
            }
            @Override public void handleResponse(Response response) {
            	// 500 and 401 are shown as an incorrect code; every other status shows the message
            	// extractErrorMessage derives from the response.
            	if (response.getStatus() == 500 || response.getStatus() == 401) {
                    new ErrorDialog(activity, R.string.ActivityApprove_IncorrectCode).show();
                } else {
                    new ErrorDialog(activity, extractErrorMessage(response)).show();
                }
            }
            @Override
            public void onFailed(SpiceException spiceException) {
            	// Undoes the credential writes made at the start of activateUser.
            	PreferencesStore.setPhone(activity, savedPhone); 
            	PreferencesStore.setPassword(activity, savedPassword);
                approveSmsButton.setEnabled(true);
                
            }
        });
    }

}
