/*
 * Shows one question-and-answer conversation and lets the user post new questions to it, either
 * with a single dealer or, in the without-dealer mode, with the app itself. onCreate reads the
 * launch extras into a DealerChatState session and starts loadMessages. When the dialog items
 * arrive, showMessages builds the list once through setupList and afterwards only hands new items
 * to the adapter. Questions come in through the MessageSender sendMessage, which posts them and on
 * success calls loadMessages again, so each sent question ends in a full reload. The three mode
 * flags are set only in onCreate and steer the later branches.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.adapter.DialogMessagesAdapter;
import com.ralvadex.dm.lib.dealers.DealerQAPresenter;
import com.ralvadex.dm.lib.dialog.TextAppealDialog;
import com.ralvadex.dm.lib.domain.AppQuestion;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerQADescription;
import com.ralvadex.dm.lib.domain.DialogItem;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.sys.ProgressSubscriber;
import com.ralvadex.dm.lib.ui.MessageSender;

import retrofit.client.Response;

import java.util.List;

public class QADealerMessagesActivity extends BaseActivity implements MessageSender {

    private ListView messageList;
    private Button actionButton;
    TextView titleView;

    /**
     * Set by setupList; after that showMessages refreshes the existing adapter instead of building
     * a new one.
     */
    private boolean loaded = false;
    /**
     * True when only a dealer id was passed; loadMessages then fetches the dealer to learn its
     * name for the title.
     */
    private boolean openedByDealerId = false;
    /**
     * True in the app-question mode, where loads use a null dealer id and questions go through
     * addAppQuestion.
     */
    private boolean withoutDealer = false;

    DealerChatState session = new DealerChatState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = this.findViewById(R.id.ActivityDealerMessagesList_WinTitile);
        messageList = this.findViewById(R.id.ActivityDealerMessagesList_List);
        actionButton = this.findViewById(R.id.ActivityDealerMessagesList_ButtonAction);
        if(AppConfig.offlineSearchEnabled) {
            actionButton.setTextColor(ContextCompat.getColor(this, R.color.special_text_color));
        }

        String userName = null;
        DealerQADescription description = null;

        Bundle extras = getIntent().getExtras();
        // The branches are tried in this order, so without_dealer set to true wins even if
        // dealer_data is also present; a false or missing flag falls through to the dealer
        // branches.
        if (extras != null && extras.containsKey("without_dealer") && extras.getBoolean("without_dealer", false)) {
            userName = extras.getString("user_name");
            // An absent or empty user_name is replaced by the stored second and first name joined
            // with a space.
            if (userName == null || userName.isEmpty())
                userName = PreferencesStore.getLastSecondName(this) + " " + PreferencesStore.getLastFirstName(this);

            withoutDealer = true;
            description = DealerQAPresenter.createDefaultDescription();

            String title = formatTitle("Autobrand");
            titleView.setText(title);
        } else if (extras != null && extras.containsKey("dealer_data") && extras.containsKey("user_name")) {
            description = (DealerQADescription) extras.getSerializable("dealer_data");
            userName = extras.getString("user_name");

            String title = formatTitle(description.dealerName);
            titleView.setText(title);
        } else if (extras != null && extras.containsKey("dealer_ID")) {

            // Only the id is known here, so the title stays unset until loadMessages gets the
            // dealer and fills in its name.
            description = new DealerQADescription();
            description.dealerId = extras.getString("dealer_ID");

            userName = PreferencesStore.getLastSecondName(this) + " " + PreferencesStore.getLastFirstName(this);

            openedByDealerId = true;
        }

        session.setUserName(userName);
        session.setDescription(description);

        // If no extra matched, the description stays null and no load starts.
        if (withoutDealer) {
            loadMessages(null);
        } else if(description != null) {
            loadMessages(description.dealerId);
        }

        // Marks the opened thread as reviewed; in the without-dealer mode the id comes from the
        // default description.
        DealerQAPresenter.getInstance().updateReviewStatus(description.dealerId, true);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_qa_dealer_messages;
    }

    @Override
    public void sendMessage(String message) {
        // In the without-dealer mode the private overload never reads the id and posts an app
        // question instead.
        String dealerId = withoutDealer ? null : session.getDescription().dealerId;
        sendMessage(message, dealerId);
    }

    /**
     * Called after each successful loadDialogItems; the first call builds the list and later ones
     * pass the session's current items to the adapter already set.
     */
    final void showMessages() {
        if (!loaded) {
            setupList();
        } else {
            List<DialogItem> dialogItems = session.getDialogItems();
            ((DialogMessagesAdapter) messageList.getAdapter()).setMessages(dialogItems);
        }
    }

    private void setupList() {
        // This is set before the list is built, so every later reload takes the else branch in
        // showMessages.
        loaded = true;

        showContent();

        String dealerName;
        if (!withoutDealer) {
            dealerName = session.getDescription().dealerName;
        } else {
            dealerName = "Autobrand";
        }

        // The header name is the dealer's, or Autobrand when no dealer is involved; in the
        // dealer-id case it is whatever the dealer request has filled in so far.
        DialogMessagesAdapter messagesAdapter = new DialogMessagesAdapter(this, session.getUserName(), dealerName, session.getDialogItems());
        messageList.setEmptyView(findViewById(R.id.ActivityDealerMessagesList_NoData));
        messageList.setAdapter(messagesAdapter);
        // Moves to the last item so the end of the conversation is shown.
        messageList.setSelection(session.getDialogItems().size() - 1);

        // The listener is attached only here, so the ask button does nothing until the first load
        // has succeeded.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAskDialog();
            }
        });
    }

    final void showAskDialog() {
        // The flags are checked in this order and the first true one picks the prompt; for
        // example, with the dark theme off and both motocenterEnabled and demoEnabled set, the
        // Motocenter prompt is used.
        String appealPrompt = AppConfig.darkThemeEnabled
                ? getResources().getString(R.string.ActivityQAMessages_Ask_Autocenter)
                : AppConfig.motocenterEnabled
                ? getResources().getString(R.string.ActivityQAMessages_Ask_Motocenter)
                : AppConfig.demoEnabled
                ? getResources().getString(R.string.ActivityQAMessages_Ask_BRP)
                : getResources().getString(R.string.ActivityQAMessages_Ask);

        TextAppealDialog dialog = new TextAppealDialog(this, "", appealPrompt);
        dialog.show();
    }

    private void loadMessages(String dealerId) {

        // Runs on every load, including reloads after a send, and writes the name straight into
        // the session's description before updating the title.
        if (openedByDealerId) {
            DealerQAPresenter.getInstance().loadDealer(dealerId).subscribe(new ErrorReportingSubscriber<Dealer>() {
                @Override
                public void onNext(Dealer dealer) {
                    DealerQADescription description = session.getDescription();
                    description.dealerName = dealer.name;

                    String title = formatTitle(description.dealerName);
                    titleView.setText(title);
                }
            });
        }

        // Forces a null id in the app-question mode, whatever the caller passed.
        if(withoutDealer)
            dealerId = null;

        DealerQAPresenter.getInstance().loadDialogItems(dealerId).subscribe(new ErrorReportingSubscriber<List<DialogItem>>() {
            @Override
            public void onNext(List<DialogItem> dialogItems) {
                // The emitted list is not read here. showMessages takes the items from
                // session.
                showMessages();
            }
        });
    }

    private void sendMessage(String message, String dealerId) {

        if (!withoutDealer) {

            // On success the thread is reloaded with the dealer id kept in the session, not the
            // one passed in.
            DealerQAPresenter.getInstance().addQuestion(dealerId, message).subscribe(new ProgressSubscriber<Response>(this) {
                @Override
                public void onNext(Response response) {
                    if (session.getDescription() != null) {
                        loadMessages(session.getDescription().dealerId);
                    }
                }
            });

        } else {
            AppQuestion appQuestion = new AppQuestion();
            appQuestion.Message = message;

            DealerQAPresenter.getInstance().addAppQuestion(appQuestion).subscribe(new ProgressSubscriber<Response>(this) {
                @Override
                public void onNext(Response response) {
                    if (session.getDescription() != null) {
                        loadMessages(null);
                    }
                }
            });
        }
    }

    /**
     * Inserts the dealer name into the localized title format string.
     */
    private String formatTitle(String dealerName) {
        return String.format(getResources().getString(R.string.ActivityDealerMessagesList_DialogWithDealer), dealerName);
    }
}
