/*
 * Feedback form dialog: the constructor inflates the layout, prefills the email from the user and
 * wires the send button. On send, the email and message are validated, with a toast on failure; a
 * valid pair becomes a Feedback that sendFeedback posts through the activity's network manager,
 * and the dialog dismisses at once without waiting for the reply. A success toast is shown through
 * the activity when the request yields a result.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Feedback;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;

import retrofit.client.Response;

public class FeedbackDialog extends Dialog {

    public FeedbackDialog(final BaseActivity activity, final User user) {
        super(activity, R.style.DlgTheme);
        this.activity = activity;

        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_about_feedback);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Requests that the soft keyboard be shown when the dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        final EditText emailField = (EditText) findViewById(R.id.DialogAboutFeedback_EditEmail);
        final EditText messageField = (EditText) findViewById(R.id.DialogAboutFeedback_EditFeedback);
        // user must be non-null; with a known email, the message field takes focus instead of the
        // already filled email field.
        String userEmail = user.email;
        if (!TextUtils.isEmpty(userEmail)) {
            emailField.setText(userEmail);
            messageField.requestFocus();
        }

        Button sendButton = (Button) findViewById(R.id.DialogAboutFeedback_ButtonSend);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userEmail = emailField.getText().toString();
                String message = messageField.getText().toString();
                // Email is checked first, so a form with a bad email and a blank message reports
                // only the email error; a message of only spaces counts as blank.
                if (!AppUtils.isValidEmail(userEmail)) {
                    Toast.makeText(activity, R.string.Message_SendFeedbackFailedEmail, Toast.LENGTH_LONG).show();
                } else if (message.trim().isEmpty()) {
                    Toast.makeText(activity, R.string.Message_SendFeedbackFailedMessage, Toast.LENGTH_LONG).show();
                } else {
                    Feedback feedback = new Feedback();
                    feedback.email = userEmail;
                    feedback.message = message;
                    sendFeedback(feedback);
                    // Dismisses right after queueing the request; the toasts use the activity, not
                    // this dialog, as their context.
                    dismiss();
                }
            }
        });

        if (AppConfig.offlineSearchEnabled) {
            sendButton.setTextColor(getContext().getResources().getColor(R.color.special_text_color));
        }
    }

    /**
     * The request's loadDataFromNetwork goes through requestFeedback, which casts getService() to
     * DmNetworkClient and posts the feedback via giveAppFeedback; the listener's onResult shows
     * the success toast.
     */
    final void sendFeedback(final Feedback feedback) {
        DmSpiceRequest<Response> request = new DmSpiceRequest<Response>(Response.class) {
            @Override
            public Response loadDataFromNetwork() throws Exception {
                return requestFeedback();
            }
            public Response requestFeedback() throws Exception {
                DmNetworkClient networkClient = (DmNetworkClient) getService();
                return networkClient.getApi().giveAppFeedback(feedback);
            }
        };

        DmRequestListener<Response> listener = new DmRequestListener<Response>() {
            @Override
            public void onResult(Response response) {
                onFeedbackSent(response);
            }

            public void onFeedbackSent(Response response) {
                Toast.makeText(activity, R.string.Message_SendFeedbackSuccessed, Toast.LENGTH_LONG).show();
            }
        };
        activity.getNetworkManager().executeRequest(request, listener);
    }

    private BaseActivity activity;

}
