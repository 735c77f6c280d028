/*
 * Runs a step-by-step booking form for three request types, ModuleType TO, SO and TD, and keeps
 * every choice in the BookingState that the application object hands out. onCreate picks the type
 * from a deep link path or from intent extras. It then either asks the server for a new request
 * page or loads an existing request by id, with offer, dealer and test car hints taken from the
 * extras. bindViews lays out the rows for the type and, when asked, switches the store to that
 * type and preselects obvious values. Each row opens a dialog or activity, and the public select
 * and set methods write the result into the store and call refreshSummary, which redraws the
 * texts, the progress and the action button. proceedToNextStep walks the required fields in a
 * fixed order, then registration, then submitRequest.
 */
package com.ralvadex.dm.lib;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvadex.dm.lib.adapter.ServiceListAdapter;
import com.ralvadex.dm.lib.booking.BookingState;
import com.ralvadex.dm.lib.databinding.ServiceRegistrationBinding;
import com.ralvadex.dm.lib.dialog.AppealDialog;
import com.ralvadex.dm.lib.dialog.TextAppealDialog;
import com.ralvadex.dm.lib.dialog.DealerSelectDialog;
import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.dialog.MasterSelectDialog;
import com.ralvadex.dm.lib.dialog.ServiceDateDialog;
import com.ralvadex.dm.lib.dialog.ServiceTOSelectDialog;
import com.ralvadex.dm.lib.dialog.TestDriveCarSelectDialog;
import com.ralvadex.dm.lib.dialog.VehicleSelectAddCarDialog;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerContact;
import com.ralvadex.dm.lib.domain.DealerSpecial;
import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.domain.Master;
import com.ralvadex.dm.lib.domain.RequestState;
import com.ralvadex.dm.lib.domain.ServiceDetail;
import com.ralvadex.dm.lib.domain.ServiceList;
import com.ralvadex.dm.lib.domain.Special;
import com.ralvadex.dm.lib.domain.TestDriveCar;
import com.ralvadex.dm.lib.domain.TimeSlot;
import com.ralvadex.dm.lib.domain.UserHistoryItem;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.feed.news.NewsFeedManager;
import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.vehicle.selection.VehicleSelectionManager;
import com.ralvadex.dm.lib.profile.CarFormView;
import com.ralvadex.dm.lib.profile.CarProfilePresenter;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.PermissionHelper;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.sys.TypefaceCache;
import com.ralvadex.dm.lib.ui.DMProgressBar;
import com.ralvadex.dm.lib.ui.MessageSender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.client.Response;

/**
 * Serves as the CarFormView for CarProfilePresenter, though it returns null for the brand, model
 * and engine spinners and for the submit menu item. As MessageSender, it takes incoming text as
 * the booking note.
 */
public class ServiceRegistrationActivity extends LocationActivity implements CarFormView, MessageSender {

    /**
     * Data binding for the content view; its frameLayout is the progress container given to the
     * presenter, and its autoInfoButton opens the info dialog.
     */
    ServiceRegistrationBinding viewHolder;

    ScrollView scrollView;
    private DMProgressBar progressBar;

    private LinearLayout carRow;
    LinearLayout testCarRow;
    LinearLayout dealerRow;
    LinearLayout toRow;
    private LinearLayout appealRow;
    private LinearLayout dateRow;
    private LinearLayout masterRow;
    private LinearLayout commentRow;
    private LinearLayout repairRow;

    private TextView carText;
    private TextView testCarText;
    private TextView dealerText;
    private TextView toText;
    private TextView appealText;
    private TextView dateText;
    private TextView masterText;
    private TextView commentText;
    private TextView repairText;
    private TextView serviceTitleText;
    private TextView servicePriceText;
    private TextView laborPriceText;
    private TextView partsPriceText;
    private TextView oilPriceText;
    private TextView serviceInfoText;

    private TableRow laborRow;
    private TableRow partsRow;
    private TableRow oilRow;

    /**
     * Shown by bindViews only while locked is true, unless AppConfig.priceAlertsEnabled hides it
     * in every case.
     */
    TextView statusText;

    private View worksList;

    private Button cancelButton;
    Button actionButton;

    private View priceDescriptionView;

    private Typeface headerTypeface;
    /**
     * Two repair type choices with ids 1 and 2, built in onCreate. showTypeOptions offers them,
     * and the chosen pair becomes the store's slot pair, whose string half fills the repair row.
     */
    List<Pair<Integer, String>> typeOptions;

    /**
     * Shared user and vehicle holder; the vehicle count decides whether chooseCar adds a car or
     * offers a list, and whether preselectItems picks one.
     */
    UserRepository selection = UserRepository.getInstance();

    CarProfilePresenter presenter;

    /**
     * Starts as the TO id and is replaced by the deep link path or the "state" extra; every
     * layout, step-order and title branch compares it with the ModuleType ids.
     */
    int requestType = ModuleType.TO.getId();

    /**
     * bindViews keeps the cancel button visible only for Pending or Accepted; the default Done
     * hides it.
     */
    RequestState requestState = RequestState.Done;
    String serviceId = null;
    long timestamp;
    String label;
    /**
     * When the form's data arrived, and the value posted with a new request's analytics event.
     */
    long loadedAt;
    long analyticsValue;
    /**
     * When true, bindViews hides the action button and shows the status text, so the form can be
     * read but not advanced.
     */
    boolean locked = false;
    /**
     * Candidate dealers; preselectItems picks the only one when the list holds exactly one, and
     * autoSelectDealer checks the user's dealer against it.
     */
    List<Dealer> dealers = null;
    Dealer initDealer = null;
    /**
     * Used only in preselectItems, and only for TD: when set, it becomes the chosen test car.
     */
    TestDriveCar testDriveCar = null;
    String initStockDealerId = null;
    /**
     * Dealer ids passed to every DealerSelectDialog; built in onCreate from a cached offer and
     * left null when no offer is found.
     */
    List<String> dealerIds = null;
    DmApplication app = null;
    String offerTitle = "";
    private boolean pending = false;
    /**
     * Test car id from the extras; selectDealer uses it to fetch the dealer's test cars and pick
     * this one when none is chosen yet.
     */
    String initTestDriveId = null;
    /**
     * Read from the "is_from_push" extra and passed along with every saved-request load, including
     * the reload after request code 562.
     */
    private boolean isFromPush = false;

    /** Called when the activity is first created. */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window shrinks when the soft keyboard opens, so the rows lower in the scroll view
        // can still be scrolled into view.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Clears the vehicle selection state before the presenter exists; submitRequest later
        // reads its dirty flag.
        VehicleSelectionManager.getInstance().reset();

        viewHolder = ServiceRegistrationBinding.bind(getContentView());

        // The activity is passed as both the context and the CarFormView. The presenter is also
        // registered as a listener and set as the binding's view model.
        presenter = new CarProfilePresenter(this, this);
        addListener(presenter);

        viewHolder.setViewModel(presenter);

        // The hint and the progress container start hidden; bindViews calls showContent once data
        // is in.
        viewHolder.hintLayout.setVisibility(View.GONE);
        viewHolder.frameLayout.setVisibility(View.GONE);

        // initialize application object and tracker
        app = (DmApplication)getApplicationContext();
        ((DmApplication) getApplication()).getTracker();

        Bundle extras = getIntent().getExtras();

        headerTypeface = TypefaceCache.loadTypeface("gfc_header.ttf", this);

        // Built before any load starts, so the list exists by the time showTypeOptions can be
        // reached.
        typeOptions = new ArrayList<>();
        typeOptions.add(
                new Pair<>(1, getResources().getString(R.string.ActivityServiceRegistration_Bench))
        );
        typeOptions.add(
                new Pair<>(2, getResources().getString(R.string.ActivityServiceRegistration_Body))
        );

        // handle deep link URI
        Uri deepLink = getIntent().getData();
        // A deep link wins over the extras. Only the paths "/to" and "/so" (in any case) start a
        // load, so any other path leaves the screen without a request page.
        if (deepLink != null) {
            if ("/to".equalsIgnoreCase(deepLink.getPath())) {
                requestType = ModuleType.TO.getId();
                loadRequestPage(null, null, requestType);
            }
            else if ("/so".equalsIgnoreCase(deepLink.getPath())) {
                requestType = ModuleType.SO.getId();
                loadRequestPage(null, null, requestType);
            }
        }
        // handle service request
        else if (extras != null && extras.containsKey("state")) {
            requestType = extras.getInt("state");
            if (extras.containsKey("is_from_push")) {
                isFromPush = extras.getBoolean("is_from_push");
            }

            // A "service_id" extra means an existing request is opened instead of a new one being
            // started.
            if (extras.containsKey("service_id")) {
                serviceId = extras.getString("service_id");

                // The history item type and the analytics label default to the test drive values,
                // so any type other than TO or SO is logged as "Testdrive".
                String request = "Testdrive";
                UserHistoryItem.ItemType itemType = UserHistoryItem.ItemType.TEST_DRIVE_REQUEST;
                if (requestType == ModuleType.TO.getId()) {
                    itemType = UserHistoryItem.ItemType.PLAN_SERVICE_REQUEST;
                    request = "Tech";
                }
                else if (requestType == ModuleType.SO.getId()) {
                    itemType = UserHistoryItem.ItemType.SERVICE_REQUEST;
                    request = "Service";
                }

                // For service id "abc" and type TO, the event text is: RequestId = "abc"; Type =
                // "Tech"; followed by a trailing space.
                AppUtils.postAnalyticsEvent(this,"REQUEST_FROM_PUSH", "RequestId = \"" + serviceId + "\"; Type = \"" + request + "\"; ");

                requestServiceDetail(requestType, serviceId, isFromPush);

                // getString can still return null when the key maps to null, so the history entry
                // is marked reviewed only for a real id.
                if (serviceId != null)
                    HistoryManager.getInstance().setReviewStatus(serviceId, itemType, true);
            }
            else {
                // New request path: dealer, stock dealer id and offer hints come from the extras,
                // and any of them may be absent.
                initDealer = (Dealer) extras.getSerializable("init_dealer");
                initStockDealerId = extras.getString("init_test_drive_stock_dealer_id");

                String offerId = extras.getString("offer_ID");

                // The offer is looked up only in the feed's cache; with no "offer_ID", or a cache
                // miss, offerTitle stays empty and dealerIds stays null.
                Special special = offerId != null ? NewsFeedManager.getInstance().getCachedSpecial(offerId) : null;
                if (special != null) {
                    offerTitle = special.title;
                    dealerIds = new ArrayList<>();
                    // For a dealer offer, every contact's dealer id is collected, so two contacts
                    // give a list of two ids.
                    if (special instanceof DealerSpecial) {
                        if (special.getContacts() != null && !special.getContacts().isEmpty()) {
                            for (DealerContact contact : special.getContacts()) {
                                dealerIds.add(contact.dealerId);
                            }
                        }
                    }
                    // A set DealerId replaces the list built above. An offer with two contacts and
                    // DealerId "d1" ends up with the single id "d1".
                    if (special.DealerId != null) {
                        dealerIds = new ArrayList<>();
                        dealerIds.add(special.DealerId);
                    }

                }

                initTestDriveId = extras.getString("init_test_drive_id");

                // The test drive id is passed as the first argument, which loadRequestPage takes
                // as the stock vehicle id.
                loadRequestPage(initTestDriveId , initStockDealerId, requestType);
            }
        }
    }

    @Override protected int getContentLayoutId() {
        return R.layout.activity_service_registration;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            // Result of AddCarActivity, started by chooseCar with code 1. The new car from the
            // "car" extra is handed to the vehicle reload, which picks it.
            case 1:
                if (resultCode == RESULT_OK) {
                    UserVehicle vehicle = (UserVehicle) data.getSerializableExtra("car");
                    loadUserVehicles(vehicle);
                }
                break;
            // Result of the registration screen, started by proceedToNextStep with code 2. On
            // success the request is submitted right away, without walking the steps again.
            case 2:
                if (resultCode == RESULT_OK) {
                    submitRequest(app.getLocalDataStore());
                }
                break;
            // Reloads the opened request for code 562, but only when this screen shows an existing
            // request (serviceId set).
            case 562:
                if (serviceId != null && resultCode == RESULT_OK) {
                    requestServiceDetail(requestType, serviceId, isFromPush);
                }
                break;
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation goes to ServiceActivity with CLEAR_TOP, reusing it if it is already on
            // the stack; the event still goes on to super.
            case android.R.id.home:
                Intent parentIntent = new Intent(this, ServiceActivity.class);
                parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(parentIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onBackPressed()
    {
        // Back does not call super. The presenter decides whether to ask, and only the positive
        // button closes the screen.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override public void onClick(DialogInterface dialogInterface, int i)
            {
                if (i == DialogInterface.BUTTON_POSITIVE)
                {
                    finish();
                }
            }
        };

        presenter.confirmExit(listener);
    }

    @Override public void sendMessage(String text)
    {
        // The text is stored as the note, so it fills the appeal text and counts as a filled step
        // in refreshSummary.
        app.getLocalDataStore().setNote(text);
        refreshSummary();
    }

    @Override public Spinner getBrandSpinner() {
        return null;
    }

    @Override public Spinner getModelSpinner() {
        return null;
    }

    @Override public Spinner getEngineSpinner() {
        return null;
    }

    @Override public Spinner getTransmissionSpinner()
    {
        // The transmission spinner is the view with id selectEngineType, and the year spinner
        // below is selectTrasmissionRelease.
        return (Spinner) findViewById(R.id.selectEngineType);
    }

    @Override public Spinner getYearSpinner()
    {
        return (Spinner) findViewById(R.id.selectTrasmissionRelease);
    }

    @Override public MenuItem getSubmitMenuItem() { return null; }

    @Override public FrameLayout getProgressContainer() {
        return viewHolder.frameLayout;
    }

    @Override public String getScreenName()
    {
        // Gives "Maintenance" for TO, "Service" for SO and "TD" for any other type.
        return (requestType == ModuleType.TO.getId()) ? "Maintenance" : (requestType == ModuleType.SO.getId()) ? "Service" : "TD";
    }

    /**
     * Looks up every row, sets visibility by request type and lock state, and with
     * refreshLocalDataStore true, points the app at this type's store and preselects values before
     * the first refreshSummary.
     */
    protected void bindViews(boolean refreshLocalDataStore)
    {
        // Reveals the content area that onCreate hid behind the progress container.
        showContent();

        progressBar = (DMProgressBar) findViewById(R.id.DMProgress);

        final TextView titleText = (TextView) findViewById(R.id.textTitle);
        titleText.setTypeface(headerTypeface);
        titleText.setText(getTitleText());

        statusText = (TextView) findViewById(R.id.textStatus);
        // With offlineSearchEnabled the status text uses the special text color; the action button
        // gets the same color further down.
        if (AppConfig.offlineSearchEnabled) statusText.setTextColor(ContextCompat.getColor(this, R.color.special_text_color));

        carRow = (LinearLayout) findViewById(R.id.rowCar);
        testCarRow = (LinearLayout) findViewById(R.id.rowTestCar);
        dealerRow = (LinearLayout) findViewById(R.id.rowDealer);
        // Three possible label writers run in turn on the same dealer label, so a later
        // DisplayUtils call can replace the dark theme text.
        if (AppConfig.darkThemeEnabled) ((TextView)findViewById(R.id.textDealerLabel)).setText(R.string.ActivityServiceRegistration_TextAutocenter);
        DisplayUtils.setMotocenterLabelById(R.string.ActivityServiceRegistration_TextMotocenter, (TextView)findViewById(R.id.textDealerLabel));
        DisplayUtils.setBrpLabelById(R.string.ActivityServiceRegistration_TextBRPcenter, (TextView)findViewById(R.id.textDealerLabel));
        toRow = (LinearLayout) findViewById(R.id.rowTO);
        appealRow = (LinearLayout) findViewById(R.id.rowAppeal);
        dateRow = (LinearLayout) findViewById(R.id.rowDate);
        masterRow = (LinearLayout) findViewById(R.id.rowMaster);
        commentRow = (LinearLayout) findViewById(R.id.rowComment);
        repairRow = (LinearLayout) findViewById(R.id.rowRepair);

        carText = (TextView) findViewById(R.id.textCar);
        DisplayUtils.setMotocenterLabelById(R.string.ActivityServiceRegistration_TextMoto, (TextView)findViewById(R.id.textLabel));
        DisplayUtils.setBrpLabelById(R.string.ActivityServiceRegistration_TextBRP, (TextView)findViewById(R.id.textLabel));
        testCarText = (TextView) findViewById(R.id.textTestCar);
        DisplayUtils.setMotocenterLabelById(R.string.ActivityServiceRegistration_TextTestMoto, (TextView)findViewById(R.id.textCarLabel));
        DisplayUtils.setBrpLabelById(R.string.ActivityServiceRegistration_TextTestBRP, (TextView)findViewById(R.id.textCarLabel));
        dealerText = (TextView) findViewById(R.id.textDealer);
        toText = (TextView) findViewById(R.id.textTO);
        appealText = (TextView) findViewById(R.id.textAppeal);
        dateText = (TextView) findViewById(R.id.textDate);
        masterText = (TextView) findViewById(R.id.textMaster);
        commentText = (TextView) findViewById(R.id.textComment);
        repairText = (TextView) findViewById(R.id.textRepair);

        actionButton = (Button) findViewById(R.id.buttonAction);
        cancelButton = (Button) findViewById(R.id.buttonCancel);

        LinearLayout common = (LinearLayout) findViewById(R.id.commonLayout);

        serviceTitleText = (TextView) findViewById(R.id.ItemServiceToTitle);
        servicePriceText = (TextView) findViewById(R.id.ItemServiceToTextPrice);
        laborPriceText = (TextView) findViewById(R.id.ItemServiceToTextLaborPrice);
        partsPriceText = (TextView) findViewById(R.id.ItemServiceToTextPartsPrice);
        oilPriceText = (TextView) findViewById(R.id.ItemServiceToTextOilPrice);
        serviceInfoText = (TextView) findViewById(R.id.ItemServiceToTextInfo);

        laborRow = (TableRow) findViewById(R.id.ItemServiceToRowLabor);
        partsRow = (TableRow) findViewById(R.id.ItemServiceToRowParts);
        oilRow = (TableRow) findViewById(R.id.ItemServiceToRowOil);

        worksList = findViewById(R.id.ItemServiceToWorksList);

        priceDescriptionView = findViewById(R.id.descriptionPriceView);

        scrollView = (ScrollView) findViewById(R.id.serviceScroll);

        // Listeners are attached only after every row, button and the binding are found, because
        // setClickListeners dereferences each of them.
        setClickListeners();

        if (AppConfig.offlineSearchEnabled) cancelButton.setVisibility(View.GONE);

        // TO layout: five progress steps; car, dealer, TO and date rows shown; the appeal and
        // repair rows hidden; the comment row shown only with compressionEnabled and the master
        // row only with sortEnabled; old texts cleared.
        if (requestType == ModuleType.TO.getId())
        {
            progressBar.setStepsCount(5);

            carRow.setVisibility(View.VISIBLE);
            testCarRow.setVisibility(View.GONE);
            findViewById(R.id.rowTestCarDivider).setVisibility(View.GONE);
            dealerRow.setVisibility(View.VISIBLE);

            toRow.setVisibility(View.VISIBLE);
            appealRow.setVisibility(View.GONE);
            findViewById(R.id.rowAppealDivider).setVisibility(View.GONE);

            commentRow.setVisibility(AppConfig.compressionEnabled ? View.VISIBLE : View.GONE);
            findViewById(R.id.rowCommentDivider).setVisibility(AppConfig.compressionEnabled ? View.VISIBLE : View.GONE);
            repairRow.setVisibility(View.GONE);
            findViewById(R.id.rowRepairDivider).setVisibility(View.GONE);

            dateRow.setVisibility(View.VISIBLE);
            masterRow.setVisibility(AppConfig.sortEnabled ? View.VISIBLE : View.GONE);

            carText.setText(null);
            dealerText.setText(null);
            toText.setText(null);
            dateText.setText(null);
            masterText.setText(null);

            priceDescriptionView.setVisibility(View.VISIBLE);
        }
        else if (requestType == ModuleType.SO.getId())
        {
            progressBar.setStepsCount(5);

            carRow.setVisibility(View.VISIBLE);
            testCarRow.setVisibility(View.GONE);
            findViewById(R.id.rowTestCarDivider).setVisibility(View.GONE);
            dealerRow.setVisibility(View.VISIBLE);
            toRow.setVisibility(View.GONE);
            findViewById(R.id.rowTODivider).setVisibility(View.GONE);
            appealRow.setVisibility(View.VISIBLE);
            dateRow.setVisibility(View.VISIBLE);
            masterRow.setVisibility(AppConfig.sortEnabled ? View.VISIBLE : View.GONE);
            commentRow.setVisibility(View.GONE);
            findViewById(R.id.rowCommentDivider).setVisibility(View.GONE);
            repairRow.setVisibility(AppConfig.voiceSearchEnabled ? View.VISIBLE : View.GONE);
            findViewById(R.id.rowRepairDivider).setVisibility(AppConfig.voiceSearchEnabled ? View.VISIBLE : View.GONE);

            carText.setText(null);
            dealerText.setText(null);
            appealText.setText(null);
            dateText.setText(null);
            masterText.setText(null);

            priceDescriptionView.setVisibility(View.GONE);
        }
        else if (requestType == ModuleType.TD.getId())
        {
            progressBar.setStepsCount(3);

            // Swaps the positions of the test car row and the dealer row in the common layout.
            // With the test row at index 2 and the dealer row at 3, both are removed, the dealer
            // row is added at 2 and the test row at 3, so the dealer row now comes first.
            if (AppConfig.chatEnabled) {
                // swap the test car row and the dealer row
                int testRowIndex = common.indexOfChild(testCarRow);
                View testRow = common.getChildAt(testRowIndex);

                int dealerRowIndex = common.indexOfChild(dealerRow);
                View dRow = common.getChildAt(dealerRowIndex);

                common.removeView(testRow);
                common.removeView(dRow);

                common.addView(dRow, testRowIndex);
                common.addView(testRow, dealerRowIndex);

            }

            carRow.setVisibility(View.GONE);
            testCarRow.setVisibility(View.VISIBLE);
            dealerRow.setVisibility(View.VISIBLE);
            toRow.setVisibility(View.GONE);
            findViewById(R.id.rowTODivider).setVisibility(View.GONE);
            appealRow.setVisibility(View.GONE);
            findViewById(R.id.rowAppealDivider).setVisibility(View.GONE);
            dateRow.setVisibility(View.VISIBLE);
            masterRow.setVisibility(View.GONE);
            findViewById(R.id.rowDateDivider).setVisibility(View.GONE);
            commentRow.setVisibility(View.GONE);
            findViewById(R.id.rowCommentDivider).setVisibility(View.GONE);
            repairRow.setVisibility(View.GONE);
            findViewById(R.id.rowRepairDivider).setVisibility(View.GONE);

            testCarText.setText(null);
            dealerText.setText(null);
            dateText.setText(null);

            priceDescriptionView.setVisibility(View.GONE);
        }

        // A locked form shows its status and hides the action button, leaving no way to proceed.
        statusText.setVisibility(locked ? View.VISIBLE : View.GONE);
        if (AppConfig.priceAlertsEnabled) statusText.setVisibility(View.GONE);
        actionButton.setVisibility(locked ? View.GONE : View.VISIBLE);

        // Cancel is hidden unless the loaded request is Pending or Accepted; offlineSearchEnabled
        // may already have hidden it above.
        if ((requestState != RequestState.Pending) && (requestState != RequestState.Accepted))
        {
            cancelButton.setVisibility(View.GONE);
        }

        // Reset to Next on every bind; refreshSummary switches it to Accept once the type's
        // required fields are filled.
        actionButton.setText(R.string.ActivityServiceRegistration_ButtonNext);
        if (AppConfig.offlineSearchEnabled) {
            actionButton.setTextColor(ContextCompat.getColor(this, R.color.special_text_color));
        }

        // The store id must be set before preselectItems, since every write goes through
        // getLocalDataStore. Binding with false keeps the current store contents as they are.
        if (refreshLocalDataStore)
        {
            app.setLocalDataStoreId(requestType);

            preselectItems();
        }

        Bundle extras = getIntent().getExtras();

        // An "init_appeal" extra becomes the note on every bind, after preselection; an empty
        // value, the default when the key maps to nothing, is ignored.
        if (extras != null && extras.containsKey("init_appeal")) {
            String appeal = extras.getString("init_appeal", "");
            if (!appeal.isEmpty())
                app.getLocalDataStore().setNote(appeal);
        }

        refreshSummary();
    }

    /**
     * Each row opens the chooser for its own field: the test car row opens the test drive car
     * list, the dealer row opens dealer selection, the TO row opens the service list, and the
     * master row opens the master list.
     */
    protected void setClickListeners()
    {
        carRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                chooseCar();
            }
        });

        testCarRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                chooseTestCar();
            }
        });

        dealerRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // TO and SO ask the dialog for service dealers only; TD passes the flags the other
                // way round, for any dealer.
                boolean isService = requestType == ModuleType.TO.getId() || requestType == ModuleType.SO.getId();
                chooseDealer(isService, !isService);
            }
        });

        toRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                chooseService();
            }
        });

        appealRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showReplacementOptions();
            }
        });

        dateRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showTimeSlots();
            }
        });

        masterRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                chooseMaster();
            }
        });

        commentRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showCommentEditor();
            }
        });

        repairRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showTypeOptions();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                proceedToNextStep();
            }
        });

        // Cancel is handled by a separate listener object that holds this activity.
        cancelButton.setOnClickListener(new RegistrationDeleteClickListener(this));

        viewHolder.autoInfoButton.setOnClickListener(this::showAutoInfo);
    }

    void showAutoInfo(View v) {
        new InformationDialog(this, R.string.MoreAboutAutoInfo).show();
    }

    protected void preselectItems()
    {
        // initDealer is written first, and the later dealer picks below check it first, so an
        // initial dealer is never replaced here.
        if (initDealer != null)
        {
            app.getLocalDataStore().setDealer(initDealer);
        }

        if ((requestType == ModuleType.TO.getId()) || (requestType == ModuleType.SO.getId()))
        {
            // A vehicle is chosen only when the user is known and has exactly one vehicle; with
            // two or more, the user must pick.
            if ((selection.getUser() != null) && (selection.getVehicles() != null) && (selection.getVehicles().size() == 1))
            {
                UserVehicle vehicle = (UserVehicle) selection.getVehicles().get(0);

                app.getLocalDataStore().setUserVehicle(vehicle);

                if ((initDealer == null) && (dealers != null) && (dealers.size() == 1))
                {
                    app.getLocalDataStore().setDealer(dealers.get(0));
                }

                // The user's own dealer wins if it carries the vehicle's brand, overwriting a lone
                // dealer picked just above. With a vehicle brand id "b1" and a dealer brand list
                // holding "b1", that dealer is stored.
                if ((initDealer == null) && (selection.getUser().dealer != null))
                {
                    for (Brand brand : selection.getUser().dealer.brands)
                    {
                        if (brand.id.equals(vehicle.model.brand.id))
                        {
                            app.getLocalDataStore().setDealer(selection.getUser().dealer);
                            break;
                        }
                    }
                }
            }
        }

        // A test car given before binding is applied through selectTestCar, which also refreshes
        // the summary.
        if ((requestType == ModuleType.TD.getId()) && (testDriveCar != null))
        {
            selectTestCar(testDriveCar);
        }
    }

    /**
     * Redraws every row from the store, counts the filled fields as progress, switches the button
     * to Accept when the type's required set is complete, and fills or hides the price block from
     * the chosen service detail.
     */
    protected void refreshSummary()
    {
        BookingState localDataStore = app.getLocalDataStore();

        // Counts every filled field whatever the type, up to seven, while the bar is set to five
        // or three steps.
        int totalSteps = 0;

        if (localDataStore.getUserVehicle() != null)
        {
            UserVehicle userCar = localDataStore.getUserVehicle();
            // A vehicle without a model clears the car text but still counts as a step.
            carText.setText(userCar.model != null ? String.format("%s %s", userCar.model.brand.name, userCar.model.name) : null);

            totalSteps += 1;
        }

        if (localDataStore.getTestDriveCar() != null)
        {
            testCarText.setText(localDataStore.getTestDriveCar().name);

            totalSteps += 1;
        }

        if (localDataStore.getDealer() != null)
        {
            dealerText.setText(localDataStore.getDealer().name);

            totalSteps += 1;
        }
        else
        {
            dealerText.setText("");
        }

        if (localDataStore.getServiceDetail() != null)
        {
            toText.setText(localDataStore.getServiceDetail().name);

            totalSteps += 1;
        }
        else
        {
            toText.setText("");
        }

        // Any note, even an empty string, counts as a step and is shown in the appeal row.
        if (localDataStore.getNote() != null)
        {
            appealText.setText(localDataStore.getNote());

            totalSteps += 1;
        }

        // The date needs both a slot and a dealer, since both formats use the dealer's utcDiff; a
        // slot kept without a dealer shows as empty.
        if (localDataStore.getTimeSlot() != null && localDataStore.getDealer() != null)
        {
            // With all four flags off, the slot is shown in the dealer's time. Otherwise a label
            // is built from the start date shifted to server time, plus a check of the dealer id
            // that only passes true for TD.
            if (!AppConfig.priceAlertsEnabled && !AppConfig.stockAlertsEnabled && !AppConfig.retryOnFailureEnabled && !AppConfig.referralEnabled) {
                dateText.setText(DisplayUtils.formatTimeSlot(localDataStore.getTimeSlot().toDealerTime(localDataStore.getDealer().utcDiff)));
            }
            else {
                dateText.setText(DisplayUtils.formatTimeSlotLabel(
                        DisplayUtils.shiftToServerTime(localDataStore.getTimeSlot().StartDate, localDataStore.getDealer().utcDiff),
                        AppUtils.isSpecialUuid(localDataStore.getDealer().dealerId, requestType != ModuleType.TD.getId() ? false : true)));
            }

            totalSteps += 1;
        }
        else
        {
            dateText.setText("");
        }

        if (localDataStore.getMaster() != null)
        {
            final Master master = localDataStore.getMaster();
            // calendarSyncEnabled switches from the short name format to the full one; both take
            // last, first and middle names.
            final String name = !AppConfig.calendarSyncEnabled ?
                DisplayUtils.formatShortName(master.lastName, master.firstName, master.middleName) :
                DisplayUtils.formatFullName(master.lastName, master.firstName, master.middleName);

            masterText.setText(name);
            totalSteps += 1;
        }
        else
        {
            masterText.setText("");
        }

        // The comment and repair values are shown but not counted, and an absent value leaves the
        // previous text in place.
        if (localDataStore.getCode() != null)
        {
            commentText.setText(localDataStore.getCode());
        }

        if (localDataStore.getSlotPair() != null)
        {
            repairText.setText(localDataStore.getSlotPair().second);
        }

        progressBar.setCurrentStep(totalSteps);

        // Required sets: TO needs vehicle, dealer, service detail and slot; SO needs vehicle,
        // dealer, note and slot; TD needs test car, dealer and slot. Nothing here sets the label
        // back to Next.
        if (((requestType == ModuleType.TO.getId()) && (localDataStore.getUserVehicle() != null) && (localDataStore.getDealer() != null) && (localDataStore.getServiceDetail() != null) && (localDataStore.getTimeSlot() != null)) ||
            ((requestType == ModuleType.SO.getId()) && (localDataStore.getUserVehicle() != null) && (localDataStore.getDealer() != null) && (localDataStore.getNote() != null) && (localDataStore.getTimeSlot() != null)) ||
            ((requestType == ModuleType.TD.getId()) && (localDataStore.getTestDriveCar() != null) && (localDataStore.getDealer() != null) && (localDataStore.getTimeSlot() != null)))
        {
            actionButton.setText(R.string.ActivityServiceRegistration_ButtonAccept);
        }

        ServiceDetail detail = app.getLocalDataStore().getServiceDetail();
        if (detail != null) {
            priceDescriptionView.setVisibility(View.VISIBLE);

            // Each cost row is shown only for a positive amount, so a zero oil price hides the oil
            // row.
            laborRow.setVisibility(detail.laborCost > 0 ? View.VISIBLE : View.GONE);
            partsRow.setVisibility(detail.partsCost > 0 ? View.VISIBLE : View.GONE);
            oilRow.setVisibility(detail.oilPrice > 0 ? View.VISIBLE : View.GONE);

            // The title holds the TO title string, the service name, a blank line and then the
            // mileage and month text from ServiceListAdapter.
            String title = getResources().getString(R.string.ServiceRegistrationActivity_TOTitle) + " " + detail.name + "\n\n";

            title += ServiceListAdapter.formatMileageAndMonths(this, detail.mileageEnd, detail.monthCount) + "\n";

            serviceTitleText.setText(title);

            String currency = ((DmApplication)getApplicationContext()).getServerConfig().currency;

            servicePriceText.setText(DisplayUtils.formatPrice(detail.totalCost, currency));
            laborPriceText.setText(DisplayUtils.formatPrice(detail.laborCost, currency));
            partsPriceText.setText(DisplayUtils.formatPrice(detail.partsCost, currency));
            oilPriceText.setText(DisplayUtils.formatPrice(detail.oilPrice, currency));

            serviceInfoText.setText(detail.description);

            // The works list and title appear only with shareEnabled and a total above zero.
            if (AppConfig.shareEnabled && !(detail.totalCost <= 0)) {
                worksList.setVisibility(View.VISIBLE);
                serviceTitleText.setVisibility(View.VISIBLE);
            } else {
                worksList.setVisibility(View.GONE);
                serviceTitleText.setVisibility(View.GONE);
            }

            if (detail.description != null && !detail.description.isEmpty()) serviceInfoText.setVisibility(View.VISIBLE);
            else serviceInfoText.setVisibility(View.GONE);

            // The block stays visible when the description is non-empty, or when it is non-null
            // and the works list is shown. A null description hides the block even when a priced
            // works list would show.
            if (detail.description != null && (!detail.description.isEmpty() || (AppConfig.shareEnabled && !(detail.totalCost <= 0))))
                priceDescriptionView.setVisibility(View.VISIBLE);
            else priceDescriptionView.setVisibility(View.GONE);

        } else {
            priceDescriptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the first missing field in a fixed order; when all are set, it sends the user to
     * registration if phone or password is missing, otherwise it submits.
     */
    public void proceedToNextStep()
    {
        BookingState localDataStore = app.getLocalDataStore();

        // TO and SO share one order: vehicle, dealer, TO service (TO only), note (SO only), slot,
        // then the repair type for SO with voiceSearchEnabled.
        if ((requestType == ModuleType.TO.getId()) || (requestType == ModuleType.SO.getId())) {
            if (localDataStore.getUserVehicle() == null) {
                chooseCar();
            }
            else if (localDataStore.getDealer() == null) {
                chooseDealer(true, false);
            }
            else if ((requestType == ModuleType.TO.getId()) && (localDataStore.getServiceDetail() == null)) {
                chooseService();
            }
            else if (requestType == ModuleType.SO.getId() && localDataStore.getNote() == null) {
                showReplacementOptions();
            }
            else if (localDataStore.getTimeSlot() == null) {
                showTimeSlots();
            }
            else if (requestType == ModuleType.SO.getId() && AppConfig.voiceSearchEnabled && localDataStore.getSlotPair() == null) {
                showTypeOptions();
            }
            else if ((PreferencesStore.getPhone(this) == null) || (PreferencesStore.getPassword(this) == null)) {
                Intent intent = AppUtils.getRegistrationIntent(this);
                startActivityForResult(intent, 2);
            }
            else {
                submitRequest(localDataStore);
            }
        }
        else {
            if (localDataStore.getTestDriveCar() == null) {
                chooseTestCar();
            }
            else if (localDataStore.getDealer() == null) {
                chooseDealer(false, true);
            }
            else if (localDataStore.getTimeSlot() == null) {
                showTimeSlots();
            }
            else if ((PreferencesStore.getPhone(this) == null) || (PreferencesStore.getPassword(this) == null)) {
                Intent intent = AppUtils.getRegistrationIntent(this);
                startActivityForResult(intent, 2);
            }
            else {
                submitRequest(localDataStore);
            }
        }
    }

    public void chooseCar() {

        // With no vehicles the user goes to AddCarActivity, with car info turned off, and its
        // result arrives as code 1.
        if ((selection.getVehicles() == null) || (selection.getVehicles().size() <= 0)) {
            Intent intent = new Intent(this, AddCarActivity.class);
            intent.putExtra("AddCarActivity:DoNotShowCarInfo", true);
            startActivityForResult(intent, 1);
        } else {
            final VehicleSelectAddCarDialog dialog = new VehicleSelectAddCarDialog(this, selection.getVehicles());
            dialog.setListener(new VehicleSelectAddCarDialog.VehicleSelectListener() {
                @Override
                public void onVehicleSelected(UserVehicle vehicle) {
                    selectVehicle(vehicle);
                }
            });
            dialog.show();
        }
    }

    /**
     * The store takes the vehicle only inside the presenter's onSaved callback, so the summary
     * changes after the save has been reported.
     */
    public void selectVehicle(final UserVehicle vehicle) {
        final CarProfilePresenter.SavedCallback callback = new CarProfilePresenter.SavedCallback() {
            @Override
            public void onSaved() {
                app.getLocalDataStore().setUserVehicle(vehicle);

                refreshSummary();
            }
        };

        presenter.saveVehicle(vehicle, callback);
    }

    /**
     * The dealer may still be null here; the dialog gets whatever the store holds.
     */
    public void chooseTestCar() {
        Dealer dealer = app.getLocalDataStore().getDealer();

        final TestDriveCarSelectDialog dialog = new TestDriveCarSelectDialog(this, dealer);
        dialog.show();
    }

    public void selectTestCar(TestDriveCar testCar) {
        app.getLocalDataStore().setTestDriveCar(testCar);

        refreshSummary();
    }

    /**
     * Builds the dealer dialog from what is known: the vehicle's brand id, else the test car id,
     * else neither for TD only. In TO or SO with no vehicle, nothing opens.
     */
    public void chooseDealer(final boolean showService, final boolean anyDealer) {
        UserVehicle vehicle = app.getLocalDataStore().getUserVehicle();
        TestDriveCar testDriveCar = app.getLocalDataStore().getTestDriveCar();

       if (vehicle != null) {

           final DealerSelectDialog dialog = new DealerSelectDialog(this, vehicle.model.brand.id, null, showService, anyDealer, selection.getUser().dealer, City.getUserCity(this), dealerIds, false);
           // The click listener is an inner class of the dialog, so it is created through the
           // dialog instance.
           dialog.setClickListener(dialog.new DealerClickListener() {
               @Override
               public void onDealerClick(Dealer dealer) {
                   selectDealer(dealer);
               }
           });
           // Clearing the city only redraws the summary; the stored dealer is left as it was.
           dialog.setCityClearedListener(new DealerSelectDialog.DealerCityClearedListener() {
               @Override
               public void onCityCleared() {
                   refreshSummary();
               }
           });
           dialog.setDealerListener(new DealerSelectDialog.DealerListener(showService, anyDealer) {

               @Override
               public void onDealerSelected(Dealer dealer) {
                   selectDealer(dealer);
               }
           });

           dialog.show();
       }
       else if (testDriveCar != null) {
           final DealerSelectDialog dialog = new DealerSelectDialog(this, null, testDriveCar.carId, showService, anyDealer, selection.getUser().dealer, City.getUserCity(this), dealerIds,false);
           dialog.setClickListener(dialog.new DealerClickListener() {
               @Override
               public void onDealerClick(Dealer dealer) {
                   selectDealer(dealer);
               }
           });
           dialog.setCityClearedListener(new DealerSelectDialog.DealerCityClearedListener() {
               @Override
               public void onCityCleared() {
                   refreshSummary();
               }
           });
           dialog.setDealerListener(new DealerSelectDialog.DealerListener(showService, anyDealer) {

               @Override
               public void onDealerSelected(Dealer dealer) {
                   selectDealer(dealer);
               }
           });

           dialog.show();
       }
        else if (requestType == ModuleType.TD.getId()) {
            final DealerSelectDialog dialog = new DealerSelectDialog(this, null, null, showService, anyDealer, selection.getUser().dealer, City.getUserCity(this), dealerIds, false);
            dialog.setClickListener(dialog.new DealerClickListener() {
                @Override
                public void onDealerClick(Dealer dealer) {
                    selectDealer(dealer);
                }
            });
            dialog.setCityClearedListener(new DealerSelectDialog.DealerCityClearedListener() {
                @Override
                public void onCityCleared() {
                    refreshSummary();
                }
            });
            dialog.setDealerListener(new DealerSelectDialog.DealerListener(showService, anyDealer) {

                @Override
                public void onDealerSelected(Dealer dealer) {
                    selectDealer(dealer);
                }
            });

            dialog.show();
        }
    }

    /**
     * Stores the new dealer, clears the choices that depend on the old one, and for TD may fetch
     * the dealer's test cars to apply the initial test car id.
     */
    public void selectDealer(final Dealer dealer) {
        final Dealer currentDealer = app.getLocalDataStore().getDealer();
        app.getLocalDataStore().setDealer(dealer);

        // The service detail, master, slot and appeal flags are cleared when the dealer id changes
        // or the dealer is set to null. A first choice (no current dealer) keeps them, and picking
        // dealer "d1" again over "d1" keeps them too.
        if ((currentDealer != null && dealer != null && !currentDealer.dealerId.equals(dealer.dealerId)) || dealer == null)
        {
            app.getLocalDataStore().setServiceDetail((ServiceDetail) null);
            app.getLocalDataStore().setMaster((Master) null);
            app.getLocalDataStore().setTimeSlot((TimeSlot) null);
            app.getLocalDataStore().setConfirmed(false);
            app.getLocalDataStore().setFlagged(false);
        }

        refreshSummary();

        // Runs only for TD when no test car is chosen yet and an initial id was given; the result
        // is matched by car id.
        if ((dealer != null) && (requestType == ModuleType.TD.getId()) && (app.getLocalDataStore().getTestDriveCar() == null) && (initTestDriveId != null)) {
            getSpiceManager().execute(new RegistrationTestCarsLoader(this, TestDriveCar.TestDriveCarList.class, dealer), new RequestManager.GenericListener<TestDriveCar.TestDriveCarList>(this) {
                @Override public void onRequestSuccess(TestDriveCar.TestDriveCarList result) {
                    super.onRequestSuccess(result);

                    if (result != null && initTestDriveId != null) {
                        selectTestCarById(result.items, initTestDriveId);
                        refreshSummary();
                    }
                }
            });
        }
    }

    public void chooseService() {
        final UserVehicle vehicle = app.getLocalDataStore().getUserVehicle();
        final Dealer dealer = app.getLocalDataStore().getDealer();

        // Without both a vehicle and a dealer the click does nothing, as the dialog is built from
        // the vehicle.
        if ((vehicle != null) && (dealer != null)) {
            final ServiceTOSelectDialog dialog = new ServiceTOSelectDialog(this, vehicle);
            dialog.show();
        }
    }

    public void loadServiceDetail(final ServiceList list) {
        // The detail is loaded for the chosen list entry; a null result leaves the store and the
        // summary unchanged.
        getSpiceManager().execute(new RegistrationServiceDetailLoader(this, ServiceDetail.class, list), new RequestManager.ResultListener<ServiceDetail>() {

            @Override
            public void onRequestSuccess(ServiceDetail result) {
                if (result != null) {
                    app.getLocalDataStore().setServiceDetail(result);

                    refreshSummary();
                }
            }
        });
    }

    public void showReplacementOptions() {
        final Dealer dealer = app.getLocalDataStore().getDealer();

        if (dealer != null) {
            // The dialog is built from the dealer's taxi and replacement car options and filled
            // with the current note and flags; its result goes to setAppealState.
            final AppealDialog dialog = new AppealDialog(this, dealer.availableTaxi, dealer.availableReplacementCar);
            dialog.setListener(this::setAppealState);
            dialog.fill(app.getLocalDataStore().getNote(), app.getLocalDataStore().isConfirmed(), app.getLocalDataStore().isFlagged());
            dialog.show();
        }
    }

    public void setAppealState(String text, boolean confirmed, boolean flagged) {
        app.getLocalDataStore().setNote(text);
        app.getLocalDataStore().setConfirmed(confirmed);
        app.getLocalDataStore().setFlagged(flagged);

        refreshSummary();
    }

    /**
     * Needs a dealer, and opens nothing until calendar permission is held. When a request is
     * issued instead, onPermissionGranted calls this again.
     */
    public void showTimeSlots() {
        final Dealer dealer = app.getLocalDataStore().getDealer();

        if (dealer != null) {
            if (PermissionHelper.requestCalendarPermissions(this)) {
                // The flags choose among three dialogs: the default ServiceDateDialog with a
                // service flag, the same class taking a car id and type, or the schedule package's
                // ServiceDateDialog.
                if (!AppConfig.verboseNetworkLogEnabled) {
                    if (!AppConfig.barcodeScanEnabled) {

                        if ((requestType == ModuleType.TO.getId()) || (requestType == ModuleType.SO.getId())) {
                            final ServiceDateDialog dialog = new ServiceDateDialog(this, dealer, true);
                            dialog.show();
                        } else if (requestType == ModuleType.TD.getId()) {
                            final ServiceDateDialog dialog = new ServiceDateDialog(this, dealer, false);
                            dialog.show();
                        }
                    } else {
                        TestDriveCar car = app.getLocalDataStore().getTestDriveCar();

                        String carId = null;
                        if (car != null) {
                            carId = car.carId;
                        }

                        // In the car-id variant, TD opens nothing until a test car is chosen,
                        // while TO and SO pass a null car id.
                        if (!(requestType == ModuleType.TD.getId() && carId == null)) {
                            final ServiceDateDialog dialog = new ServiceDateDialog(this, dealer, carId, requestType);
                            dialog.show();
                        }
                    }
                } else {
                    if ((requestType == ModuleType.TO.getId()) || (requestType == ModuleType.SO.getId())) {
                        final com.ralvadex.dm.lib.schedule.ServiceDateDialog dialog = new com.ralvadex.dm.lib.schedule.ServiceDateDialog(this, dealer, true);
                        dialog.show();
                    } else if (requestType == ModuleType.TD.getId()) {
                        final com.ralvadex.dm.lib.schedule.ServiceDateDialog dialog = new com.ralvadex.dm.lib.schedule.ServiceDateDialog(this, dealer, false);
                        dialog.show();

                    }
                }
            }
        }
    }

    @Override public void onPermissionGranted() {
        showTimeSlots();
    }

    public void selectTimeSlot(TimeSlot slot) {
        app.getLocalDataStore().setTimeSlot(slot);

        refreshSummary();
    }

    @Override
    public void onPermissionDenied() {
        Toast.makeText(this, R.string.Calendar_PermissionDeniedToast, Toast.LENGTH_SHORT).show();
    }

    public void chooseMaster() {
        final Dealer dealer = app.getLocalDataStore().getDealer();
        if (dealer != null) {
            final MasterSelectDialog dialog = new MasterSelectDialog(this, dealer.dealerId);
            dialog.show();
        }
    }

    public void selectMaster(Master master) {
        app.getLocalDataStore().setMaster(master);

        refreshSummary();
    }

    public void showCommentEditor() {
        // The editor is prefilled with the stored code, and its result goes through setComment
        // into that same field.
        final TextAppealDialog dialog = new TextAppealDialog(this, app.getLocalDataStore().getCode(), getResources().getString(R.string.ActivityServiceRegistration_TextComment), new TextAppealDialog.AppealListener() {
            @Override public void onAppeal(String text) {
                setComment(text);
            }
            });
        dialog.show();
    }

    public void setComment(String text)
    {
        app.getLocalDataStore().setCode(text);

        refreshSummary();
    }

    public void showTypeOptions() {
        final RepairPickerDialog dialog = new RepairPickerDialog(this, typeOptions);
        dialog.setListener(new RepairPickerDialog.RepairListener() {
            @Override public void onRepairTypeSelected(Pair<Integer, String> type) {
                selectType(type);
            }
        });
        dialog.show();
    }

    public void selectType(Pair<Integer, String> type) {
        app.getLocalDataStore().setSlotPair(type);

        refreshSummary();
    }

    /**
     * Maps the type to its title string, upper-cased unless feedbackFormEnabled.
     */
    private String getTitleText()
    {
        int entry = 0;
        if (requestType == ModuleType.TO.getId())
            entry = R.string.ActivityServiceRegistration_TextTitleTO;
        else if (requestType == ModuleType.SO.getId())
            entry = R.string.ActivityServiceRegistration_TextTitleSO;
        else if (requestType == ModuleType.TD.getId())
            entry = R.string.ActivityServiceRegistration_TextTitleTD;
        final String str = this.getString(entry);

        return !AppConfig.feedbackFormEnabled ? str.toUpperCase() : str;
    }

    /**
     * Asks the server to open a new request of the given type. On success the user and vehicles
     * are taken over, the views are bound from scratch and a lone dealer or vehicle is selected.
     */
    private void loadRequestPage(final String initStockVehicleId, final String initStockDealerId, final int requestType)
    {
        getSpiceManager().execute(new RegistrationNewRequestLoader(this, SessionData.class, initStockDealerId, initStockVehicleId, requestType),
                new RegistrationNewRequestListener(this, this, initStockVehicleId));
    }

    /**
     * Returns null for an empty list; the list itself must not be null.
     */
    TestDriveCar firstTestCar(List<TestDriveCar> cars) {
        return !cars.isEmpty() ? cars.get(0)  : null;
    }

    /**
     * Picks the user's own dealer only for types other than TO and SO, only when no dealer is set,
     * and only if that dealer is in dealers and in the user's city.
     */
    void autoSelectDealer(Context context) {
        if (selection.getUser() != null && app.getLocalDataStore().getDealer() == null && AppUtils.containsDealer(selection.getUser().dealer, dealers) && requestType != ModuleType.TO.getId() && requestType != ModuleType.SO.getId()) {
            if (AppUtils.isDealerInUserCity(context, selection.getUser().dealer))
                selectDealer(selection.getUser().dealer);
        }
    }

    /**
     * Stores and returns the first vehicle whose id matches; returns null with the store untouched
     * when none does. The id must not be null.
     */
    UserVehicle findVehicle(List<UserVehicle> vehicles, String initStockVehicleId) {
        Iterator<UserVehicle> iterator = vehicles.iterator();
        while (iterator.hasNext()) {
            UserVehicle vehicle = iterator.next();
            if (initStockVehicleId.equals(vehicle.vehicleId)) {
                app.getLocalDataStore().setUserVehicle(vehicle);
                return vehicle;
            }
        }
        return null;
    }

    /**
     * Stores the first car with a matching id; with no match the stored test car is left as it
     * was.
     */
    final void selectTestCarById(List<TestDriveCar> list, String carId) {
        for (TestDriveCar car : list) {
            if (carId.equals(car.carId)) {
                app.getLocalDataStore().setTestDriveCar(car);
                break;
            }
        }
    }

    /**
     * A null id stores a placeholder master whose last name is the "Any" string and whose photo is
     * an empty Image. An id with no match leaves the stored master unchanged.
     */
    final void selectMasterById(List<Master> list, String maseterId) {
        if (maseterId != null) {
            Master master = null;
            Iterator<Master> iter = list.iterator();

            while (iter.hasNext()) {
                master = iter.next();

                if (maseterId.equals(master.id)) {
                    app.getLocalDataStore().setMaster(master);
                    break;
                }
            }
        }
        else {
            // no master chosen: use the "any" placeholder
            Master master = new Master();
            master.lastName = app.getString(R.string.Any);
            master.photo = new Image();
            app.getLocalDataStore().setMaster(master);
        }
    }

    /**
     * Opens an existing request by id, as from a push. The booking store for this type is filled
     * from the server's copy, and the request is then shown read-only with its status.
     */
    private void requestServiceDetail(final int requestType, final String serviceId, final boolean fromPush) {
        // The store is switched to this type before the load starts, so the store in use belongs
        // to this type when the load finishes.
        app.setLocalDataStoreId(requestType);

        getSpiceManager().execute(new RegistrationSavedRequestLoader(this, SessionData.class, requestType, serviceId, fromPush),
                new RegistrationSavedRequestListener(this, this, requestType));
    }

    void submitRequest(final BookingState data)
    {
        // Unsaved vehicle edits are saved before submitting; if the presenter finds the vehicle
        // invalid, submission stops silently.
        if (VehicleSelectionManager.getInstance().isDirty()) {
            if (!presenter.isVehicleValid()) {
                return;
            } else {
                VehicleSelectionManager.getInstance().saveIfDirty();
            }
        }

        // The stored phone number is sent as the token.
        final String token = PreferencesStore.getPhone(this);
        getSpiceManager().execute(new RegistrationSubmitRequest(this, Response.class, data, token), new RequestManager.GenericListener<Response>(this) {

            @Override
            public void onRequestSuccess(Response s) {
                super.onRequestSuccess(s);

                // Only an HTTP 200 counts as success; any other status leaves the form open.
                if (s != null && s.getStatus() == 200) {
                    if (initDealer != null) {
                        // With an initial dealer, the favorite call starts just before the screen
                        // closes, and its result is not waited for.
                        submitDealerRequest(data.getDealer().dealerId, requestType);
                    }

                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Cancels a loaded request on the server; once it is gone its calendar events are removed and
     * the screen closes.
     */
    void deleteRequest(final String id, final int type) {
        getNetworkManager().executeRequest(new RegistrationDeleteRequest(this, Response.class, type, id), new RegistrationDeleteListener(this, this, id));
    }

    private void submitDealerRequest(final String dealerId, final int requestType) {

       getSpiceManager().execute(new RequestManager.GenericRequest<Response>(Response.class) {
           @Override public Response loadDataFromNetwork() throws Exception {
               // The dealer is marked as a favorite with an empty object as the request body.
               return getService().getApi().makeFavorite(dealerId, new Object());
           }
       }, new RequestManager.GenericListener<Response>(this));

    }

    /**
     * Reloads the user's vehicles into the shared selection, then selects a lone vehicle or the one
     * of the given vehicle's model and year (a car just added has no id yet), or asks for one.
     */
    private void loadUserVehicles(final UserVehicle vehicle) {
        getNetworkManager().executeRequest(new RegistrationVehiclesLoader(this, UserVehicle.UserVehicleList.class), new RegistrationVehiclesListener(this, vehicle));
    }
}
