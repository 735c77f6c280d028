/*
 * Lists the user's question threads, one per dealer, and lets the user open a thread or start a
 * new one with a chosen dealer. loadDealers subscribes to the presenter's combined observable, and
 * each emission rebuilds the adapter and listeners in showThreads from the InboxState session.
 * Starting a thread goes from chooseCity to showAskDialog and then to the MessageSender
 * sendMessage. That last step posts the question to the dealer the selection dialog stored in
 * session. Coming back from a thread opened for a result reloads the whole list.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ralvadex.dm.lib.adapter.QaThreadsAdapter;
import com.ralvadex.dm.lib.dealers.DealerQAPresenter;
import com.ralvadex.dm.lib.dialog.TextAppealDialog;
import com.ralvadex.dm.lib.dialog.CitySelectionListener;
import com.ralvadex.dm.lib.dialog.DealerSelectDialog;
import com.ralvadex.dm.lib.dialog.DealerSelectListener;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerQADescription;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;
import com.ralvadex.dm.lib.sys.ProgressSubscriber;
import com.ralvadex.dm.lib.ui.MessageSender;

import retrofit.client.Response;

import java.util.List;
import java.util.Objects;

public class QAMessagesActivity extends BaseActivity implements MessageSender {

    private ListView messageList;
    private Button actionButton;
    /**
     * Replaced on each showThreads and null until the first load arrives, so code using it always
     * refers to the latest list.
     */
    QaThreadsAdapter adapter;

    /**
     * Holds the user name from the launch extras, the loaded dealers and thread descriptions, and
     * the dealer picked for a new question.
     */
    InboxState session = new InboxState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setupActionBar(this);

        messageList = this.findViewById(R.id.ActivityMessagesList_List);
        actionButton = this.findViewById(R.id.ActivityMessagesList_ButtonAction);
        if(AppConfig.offlineSearchEnabled) {
            actionButton.setTextColor(getResources().getColor(R.color.special_text_color));
        }

        Bundle extras = getIntent().getExtras();
        // The user name is only taken when the extra is present; it is later passed on to each
        // opened thread.
        if (extras != null && extras.containsKey("user_name")) {
            String userName = extras.getString("user_name");
            session.setUserName(userName);
        }

        // showThreads runs on every emission of the combined load.
        loadDealers();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the list with the adapter's current data on return; the null check covers a
        // resume before the first load has delivered.
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_qa_messages_list;
    }

    protected void showThreads() {
        List<Dealer> dealers = session.getDealers();
        List<DealerQADescription> descriptions = session.getDescriptions();

        // Called on every emission, so this helper gets the dealers each time the data is
        // refreshed.
        DisplayUtils.promptDealerCity(this, dealers);

        showContent();

        adapter = new QaThreadsAdapter(this, descriptions);
        messageList.setEmptyView(findViewById(R.id.ActivityMessagesList_NoData));
        messageList.setAdapter(adapter);

        // Listeners are set again with each rebuild, and each new one replaces the previous.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCity();
            }
        });

        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!DisplayUtils.ensureInternet(QAMessagesActivity.this))
                    return;

                DealerQADescription itemData = adapter.getDescription(position);
                // instanceof is false for null, so a position with no description opens nothing.
                if (itemData instanceof DealerQADescription) {
                    DealerQADescription description = (DealerQADescription) itemData;
                    Intent intent = new Intent(QAMessagesActivity.this, QADealerMessagesActivity.class);
                    intent.putExtra("dealer_data", description);
                    intent.putExtra("user_name", session.getUserName());
                    // Request code 1 is what onActivityResult checks to reload after the thread
                    // closes with RESULT_OK.
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK)
            loadDealers();
        else if (requestCode == 562)
            loadDealers();
    }

    public void chooseCity() {
        DealerSelectDialog cityDialog = new DealerSelectDialog(this,
                null, null, true, true, null,
                City.getUserCity(this), null, false);
        // requireNonNull only guards the listener's constructor argument; a freshly constructed
        // dialog is never null.
        cityDialog.setDealerListener(new DealerSelectListener(Objects.requireNonNull(cityDialog)) {
            @Override
            public void onDealerSelected(Dealer dealer) {
                DealerQADescription description = new DealerQADescription();
                description.dealerId = dealer.dealerId;
                description.dealerName = dealer.name;

                // The selected dealer is kept so that sendMessage knows where to send the
                // typed question.
                session.setSelectedDescription(description);
                showAskDialog();
            }
        });
        cityDialog.setClickListener(new CitySelectionListener() {
            @Override
            public void onCitySelected(City city) {
                // Picking a city calls chooseCity again, which builds a new dialog with
                // City.getUserCity read afresh.
                chooseCity();
            }
        });
        cityDialog.show();
    }

    public void showAskDialog() {
        // Does nothing until a dealer has been picked in onDealerSelected; the prompt is then
        // chosen by the same flag order as in the dealer chat screen.
        if (session.getSelectedDescription() != null) {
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
    }

    private void loadDealers() {
        addSubscription(DealerQAPresenter.getInstance().getCombinedObservable().subscribe(new ErrorReportingSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                showThreads();
            }
        }));
    }

    private void sendMessage(String dealerId, String message) {
        // On success a row for the new thread is added to the current adapter at once, then the
        // chat opens; startActivity is used, so returning from that chat does not trigger the
        // reload in onActivityResult.
        addSubscription(DealerQAPresenter.getInstance().addQuestion(dealerId, message).subscribe(new ProgressSubscriber<Response>(this) {
            @Override
            public void onNext(Response response) {
                DealerQADescription description = session.getSelectedDescription();
                if (description != null) {
                    // A separate copy with messagesCount 1 goes to the adapter, so the description
                    // handed to the chat is not the object shown in the list.
                    DealerQADescription d = new DealerQADescription();
                    d.dealerId = description.dealerId;
                    d.dealerName = description.dealerName;
                    d.messagesCount = 1;

                    adapter.addDescription(d);

                    Intent intent = new Intent(QAMessagesActivity.this, QADealerMessagesActivity.class);
                    intent.putExtra("dealer_data", description);
                    intent.putExtra("user_name", session.getUserName());
                    startActivity(intent);
                }
            }
        }));
    }

    @Override
    public void sendMessage(String message) {
        DealerQADescription description = session.getSelectedDescription();
        // Ignored when no dealer has been selected.
        if (description != null)
            sendMessage(description.dealerId, message);
    }
}
