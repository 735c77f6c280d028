/*
 * Shows one special offer, or a plain text message from a push, as a title, a thumbnail, an HTML
 * body in a WebView and a row of call, callback and service buttons. newInstance packs the
 * arguments and onCreate reads them back. onActivityCreated then does one of three things: it
 * takes the offer from the NewsFeedManager cache, renders the general text, or shows loading and
 * asks the manager to load the offer, which handleLoadSpecial renders when the load event arrives.
 * setupViews hides buttons by config flags and content, loadContent fills the views and sends
 * analytics, and setupClickListeners wires the buttons to call, callback, service-request and
 * photo flows. Prev/next arrows report to the host activity through ItemToggleListener.
 */
package com.ralvadex.dm.lib.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.CarCreditActvity;
import com.ralvadex.dm.lib.CarInsuranceActivity;
import com.ralvadex.dm.lib.DealersActivity;
import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.ItemToggleListener;
import com.ralvadex.dm.lib.ModuleType;
import com.ralvadex.dm.lib.OrderCallActivity;
import com.ralvadex.dm.lib.PhotoViewerActivity2;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.ServiceRegistrationActivity;
import com.ralvadex.dm.lib.dialog.DealerPhonesDialog;
import com.ralvadex.dm.lib.dialog.MessageDialog;
import com.ralvadex.dm.lib.dialog.LoadingDialog;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerContact;
import com.ralvadex.dm.lib.domain.DealerSpecial;
import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.domain.PhoneCallInfo;
import com.ralvadex.dm.lib.domain.Special;
import com.ralvadex.dm.lib.domain.Special.RequestType;
import com.ralvadex.dm.lib.domain.UserSpecial;
import com.ralvadex.dm.lib.feed.news.NewsFeedManager;
import com.ralvadex.dm.lib.feed.news.SpecialLoadedEvent;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.history.OrderPlacedEvent;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.roadassist.RoadAssistManager;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.TypefaceCache;
import com.ralvadex.dm.lib.user.UserRepository;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OfferViewerFragment extends BaseFragment {

	/**
	 * Created in onActivityCreated, so it is null before that callback has run.
	 */
	LoadingDialog contextHelper;

	/**
	 * Null for a general push message; otherwise the cache key for NewsFeedManager and the id sent
	 * with analytics, calls and review status.
	 */
	String offerId = null;
	/**
	 * -1 when no position was given, which hides the prev/next arrows; otherwise it is passed back
	 * to the host on each arrow click.
	 */
	private int position;
	/**
	 * Stays null until a cache hit or a load event; while null, loadContent renders generalText
	 * instead.
	 */
	private Special special = null;
	private boolean isPersonal = false;
	private boolean isFromPush = false;
	private boolean isLast = false;
	private boolean isFirst = false;
    /**
     * Optional; when present the call button dials this dealer's phones, and the order and service
     * intents carry the dealer or its id.
     */
    private Dealer dealer = null;

	private TextView dateView, titleView;

	private ImageView thumbnail;

	private WebView webView;

	private Button callButton, callbackButton, serviceButton;
	private LinearLayout buttonsRow;

	private com.ralvadex.dm.lib.sys.ImageLoader appState;

	/**
	 * Read from the "text" argument, which only the Bundle overload of newInstance can supply.
	 */
	private String generalText = null;

	/**
	 * Set in onAttach only when the activity implements ItemToggleListener; while null the arrows
	 * do nothing.
	 */
	private ItemToggleListener navigationListener;
	private NewsFeedManager specialStore;


	@Override
	protected String getPrevScreen() {
		return isPersonal ? "PersonalOffer" : "SpecialOffer";
	}

	/**
	 * A null offerId and a position of -1 are left out of the bundle, so onCreate reads them back
	 * as null and -1. The dealer is stored even when it is null, and onCreate then reads it back
	 * as null.
	 */
	public static OfferViewerFragment newInstance(boolean isPersonal, boolean isFromPush, 
			  String offerId, int position, boolean isFirst, boolean isLast, Dealer dealer) {
		
		final Bundle args = new Bundle();
		args.putBoolean("is_personal", isPersonal);
		args.putBoolean("is_from_push", isFromPush);
		args.putBoolean("is_last", isLast);
		args.putBoolean("is_first", isFirst);
		args.putSerializable("dealer", dealer);
		
		if (offerId != null) {
			args.putString("offer_id", offerId);
		}
		if (position != -1) {
			args.putInt("position", position);
		}
		
		final OfferViewerFragment f = new OfferViewerFragment();
		f.setArguments(args);
		
		return f;    
	}
	
	/**
	 * Writes the position into the caller's own bundle, so that bundle is changed; it must use the
	 * same keys that onCreate reads.
	 */
	public static OfferViewerFragment newInstance(Bundle args, int position) {		
		if (position != -1) {
			args.putInt("position", position);
		}
		
		final OfferViewerFragment f = new OfferViewerFragment();
		f.setArguments(args);
		return f;    
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
        // Without arguments the fields keep their initial values, so position stays 0 rather than
        // -1.
        if (args != null) {
            isPersonal = args.getBoolean("is_personal", false);
            isFromPush = args.getBoolean("is_from_push", false);
            isLast = args.getBoolean("is_last", false);
            isFirst = args.getBoolean("is_first", false);
            if (args.containsKey("dealer")) {
            	dealer = (Dealer)args.getSerializable("dealer");
            }
            if (args.containsKey("offer_id")) {
                offerId = args.getString("offer_id");
            }
            // The -1 default matches newInstance leaving the key out.
            position = args.getInt("position", -1);
            generalText = args.getString("text");
        }
        specialStore = NewsFeedManager.getInstance();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_offer_viewer, container, false);
	}   
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		thumbnail = (ImageView) getView().findViewById(R.id.ActivityOfferViewer_Thumbnail);
		titleView =(TextView) getView().findViewById(R.id.ActivityOfferViewer_TextTitle);
		dateView = (TextView) getView().findViewById(R.id.ActivityOfferViewer_TextDate);
		buttonsRow = (LinearLayout) getView().findViewById(R.id.buttons_row);
		callButton = (Button) getView().findViewById(R.id.call_button);
		callbackButton = (Button) getView().findViewById(R.id.callback_button);
		serviceButton = (Button) getView().findViewById(R.id.service_button);
		webView = (WebView) getView().findViewById(R.id.ActivityOfferViewer_Browser);

		// The cast requires the application object to be a DmApplication, otherwise it throws
		// ClassCastException.
		Context applicationContext = getActivity().getApplicationContext();
		DmApplication app = (DmApplication) applicationContext;
		appState = app.getSessionManager();

        View nextPrev = view.findViewById(R.id.ActivityOfferViewer_NextPrevButtons);
		if (position >= 0) {
			nextPrev.setVisibility(View.VISIBLE);
            View prev = view.findViewById(R.id.ActivityOfferViewer_Prev);
            View next = view.findViewById(R.id.ActivityOfferViewer_Next);
			// INVISIBLE rather than GONE keeps the arrow's space, so the other arrow does not
			// shift.
			if(isFirst) prev.setVisibility(View.INVISIBLE);
			if(isLast) next.setVisibility(View.INVISIBLE);
            prev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPrevClicked(v);
                }
            });
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNextClicked(v);
                }
            });

		} else {
			nextPrev.setVisibility(View.GONE);
		}
		
		// Enables the menu so that onOptionsItemSelected receives the home item.
		setHasOptionsMenu(true);

	}   

	/**
	 * False while the host hides this offer: its menu is dropped, as NewsActivity does on close.
	 */
	public void setInteractive(boolean interactive) {
		setHasOptionsMenu(interactive);
	}

	/**
	 * Reports the current position with false, which is used here for the previous item.
	 */
	private void onPrevClicked(View v) {
		if (navigationListener != null) 
			navigationListener.onItemToggled(position, false);
	}

	/**
	 * Reports the current position with true, which is used here for the next item.
	 */
	private void onNextClicked(View v) {
		if (navigationListener != null) 
			navigationListener.onItemToggled(position, true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof ItemToggleListener) navigationListener = (ItemToggleListener) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		contextHelper = new LoadingDialog(getActivity());
		
		// Analytics for push opens: the event name depends on isPersonal, and a push without an
		// offer id is logged as a general message.
		if (isFromPush) {
			if (offerId != null) {
				AppUtils.postAnalyticsEvent(getActivity(), 
						isPersonal ? "PERSONAL_SPECIAL_FROM_PUSH" : "SPECIAL_FROM_PUSH", 
						"SpecialId = \"" + offerId  + "\"; ");
			} else {
				AppUtils.postAnalyticsEvent(getActivity(), 
						"GENERAL_FROM_PUSH", 
						"");
			}
		}

		// Example: a cached offer id such as "42" renders at once, and a null id with text renders
		// the text. Anything else shows loading and requests the offer, including the case where
		// both are null, in which loadSpecial gets a null id.
		if (offerId == null || specialStore.getCachedSpecial(offerId) == null) {
			if (generalText != null) {
				setupViews();
			} else {
				showLoading();
				requestSpecial();
			}
			
		} else {
			special = specialStore.getCachedSpecial(offerId);
			setupViews();
		}
	}
	
	@Subscribe
	public void handleLoadSpecial(SpecialLoadedEvent event) {
		special = specialStore.getCachedSpecial(offerId);
		setupViews();
	}
	
	private void requestSpecial() {
		// Results come back asynchronously as a SpecialLoadedEvent, handled by handleLoadSpecial.
		specialStore.loadSpecial(offerId, isPersonal, isFromPush);
	}

	private long resumeTime;

	@Override
	public void onPause() {
		super.onPause();
    	// Passes resumeTime as the event value, which is the wall-clock millis recorded in
    	// onResume, not an elapsed time.
    	AppUtils.postAnalyticsEventWithValue(getActivity(), 
    			isPersonal ? "PERSONAL_SPECIAL" : "SPECIAL", null, resumeTime);
	}

	@Override
	public void onResume() {
		resumeTime = System.currentTimeMillis();
		super.onResume();
	}

	protected void setupViews() {		
		
		// Runs first so the loading indicator is gone before the views are filled; loadContent may
		// then hide more buttons.
		hideLoading();
		
		if (AppConfig.promotionsEnabled && isPersonal)
			thumbnail.setVisibility(View.GONE);
		
		// When surveyEnabled is on and there are more than five contacts, the label changes;
		// onCallClicked then opens DealersActivity for that case when there is no dealer and no
		// common phone.
		if (AppConfig.surveyEnabled && special != null && 
		special instanceof DealerSpecial && ((DealerSpecial)special).callContacts != null
		&& ((DealerSpecial)special).callContacts.size() > 5) {
			callButton.setText(R.string.ContactDealer);
		}
		
		// With nfcEnabled the call button is always hidden, whatever the contacts.
		if (AppConfig.nfcEnabled) {
			callButton.setVisibility(View.GONE);
		}

		// A general message with no offer has nothing to act on, so the whole button row is
		// hidden.
		if (offerId == null && generalText != null) {
			buttonsRow.setVisibility(View.GONE);
		}	
		loadContent();
		setupClickListeners();
	}

	@SuppressLint("DefaultLocale")
	protected void loadContent() {
		
		if(hasNoCallContacts()) { 
			callButton.setVisibility(View.GONE);
		}

		// Nearly transparent black (alpha 1 of 255); the general-text branch later sets it to 0.
		webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

		// Every link is intercepted and true is returned, so the WebView never navigates itself
		// and each URL goes to an ACTION_VIEW intent. Example: "callto:5551234" becomes
		// "tel:5551234", and substring(4) logs "5551234" to analytics and to RoadAssistManager
		// before the dialer opens.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("callto:")) {
					url = url.replace("callto", "tel");
				} 
				
				if (url.startsWith("tel:")) {
					
					String phone = url.substring(4);
					HashMap<String, String> props = new HashMap<String, String>();
					props.put("Phone", phone);
					
					AnalyticsTracker.instance.trackWithProperties("Call", props);
					
					RoadAssistManager.getInstance()
					 .logPhoneCall(offerId, phone, PhoneCallInfo.ACTION);
				}
				
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);					
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				return true;
			}
		});

		
		if (special != null) {
			
			Typeface custom_font = TypefaceCache.loadTypeface("gfc_header.ttf", getActivity());
	        titleView.setTypeface(custom_font);
			// The title is HTML, so its markup is rendered, not shown as text.
			titleView.setText(Html.fromHtml(special.title));			
			
			setupServiceButton();

			setButtonIcon(R.drawable.ordercall_white, callbackButton);
			setButtonIcon(R.drawable.call_button_stock, callButton);
			
			// The callback button is hidden when compareEnabled is off. It is also hidden for a
			// personal offer that has no DealerId, or whose dealer-id list exists but is empty.
			if (!AppConfig.compareEnabled || (isPersonal && (special.DealerId == null 
					|| (special.getDealersIds() != null && special.getDealersIds().isEmpty())))) {
				callbackButton.setVisibility(View.GONE);
			}		
			
			// A RatioActionsWideScreen of 0 falls back to squareAspectRatio. The image spans the
			// screen width with height = width / ratio; for example a 1080 px screen and a ratio
			// of 1.5 give 720 px.
			if (special.thumbnail != null && !TextUtils.isEmpty(special.thumbnail.url)) {
				double ratio = 0;
				if (special.RatioActionsWideScreen != 0) {
					ratio = special.RatioActionsWideScreen;
				} else {
					ratio = AppConfig.squareAspectRatio;
				}
				
				thumbnail.getLayoutParams().width = AppUtils.getScreenSize(getContext()).x;
				thumbnail.getLayoutParams().height = (int)(AppUtils.getScreenSize(getContext()).x / ratio);
				
				ImageLoader.loadImageDp(getContext(), thumbnail, special.thumbnail.url, ratio);
			} else {
				thumbnail.setVisibility(View.GONE);
			}

			String content = buildHtml(special.content);			
			webView.loadData(content, "text/html; charset=UTF-8", "utf-8");
			
			// If offerId is null, the map holds null under "Id".
			HashMap<String, String> props = new HashMap<String, String>();
			props.put("Id", offerId);
			props.put("Title", special.title);
			if (isFromPush) {
				props.put("FromPush", "YES");
			} else {
				props.put("FromPush", "NO");			
			}
			
			AnalyticsTracker.instance.trackWithProperties("SpecialItem", props);
		} else {
			
			// General messages have no title or image, so only the WebView is shown; FromPush is
			// always sent as YES here.
			titleView.setVisibility(View.GONE);
			thumbnail.setVisibility(View.GONE);
			
			webView.setBackgroundColor(0);
			webView.loadData(buildHtml(generalText), "text/html; charset=UTF-8", "utf-8");
			
			HashMap<String, String> props = new HashMap<String, String>();
			props.put("FromPush", "YES");
			AnalyticsTracker.instance.trackWithProperties("GeneralItem", props);
		}
		
		// Opening a personal offer with a non-blank id marks it as reviewed in UserRepository.
		if (isPersonal && !AppUtils.isBlank(offerId)) {
			UserRepository.getInstance().setReviewStatus(offerId, true);
			UserRepository.getInstance().setReviewedStatus(offerId, true);
		}
	}
	
	/**
	 * Scales the icon to a 60dp square without filtering and puts it above the button text. The
	 * drawable must be a BitmapDrawable, or the cast throws ClassCastException.
	 */
	private void setButtonIcon(int icon, Button button) {
		Drawable drawable = ContextCompat.getDrawable(getActivity(), icon);
		int side = AppUtils.dpToPixels(getContext(), 60);
		Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable)drawable).getBitmap(), side, side, false);
	    BitmapDrawable dr = new BitmapDrawable(getResources(), bitmap); 
		button.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
	}

	/**
	 * Maps each request type to its config flag; a null type, or one not listed here, counts as
	 * disabled.
	 */
	private boolean isRequestTypeEnabled(RequestType requestType) {
		if (requestType != null) {
			switch (requestType) {
			case TO:
				return AppConfig.pushEnabled;
            case SO:
                return AppConfig.financeEnabled;
			case TD:
				return AppConfig.tradeInEnabled;
			case Insurance:
				return AppConfig.filtersEnabled;
			case Credit:
				return AppConfig.alertsEnabled;			
			}
		} 
		
		return false;
	}

	private void setupServiceButton() {
		int text = -1;
		int icon = -1;
		// After this check, RequestType is non-null and is one of the five cases, so text and icon
		// never stay -1 when setText runs.
		if (!isRequestTypeEnabled(special.RequestType)) {
			serviceButton.setVisibility(View.GONE);
		} else {
			switch (special.RequestType) {
			case TO:
				text = R.string.Service_TO;
				icon = R.drawable.icon_to;
				break;

			case SO:
				text = R.string.Service_Title;
				icon = R.drawable.icon_service;
				break;

			case TD:
				text = R.string.Service_TestDrive;
				icon = R.drawable.icon_testdrive;
				break;

			case Insurance:
				text = R.string.Service_AutoInsurance;
				icon = R.drawable.carinsurance;
				break;

			case Credit:
				// For credit the label is chosen by priority: the BRP label first, then moto, then
				// auto.
				text = AppConfig.brpCreditEnabled.booleanValue()? R.string.Service_BRPCredit :
					   AppConfig.motoCreditEnabled.booleanValue()? R.string.Service_MotoCredit : R.string.Service_AutoCredit;
				icon = R.drawable.carcredit;
				break;
			}
			serviceButton.setText(text);
			Drawable drawable = ContextCompat.getDrawable(getActivity(), icon);
		    serviceButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		    
		    // Replaces the drawable set just above with the 60dp scaled copy, which is the one
		    // shown.
		    setButtonIcon(icon, serviceButton);
		}
	}

	/**
	 * setupViews calls this each time it runs, so repeated calls replace the listeners rather than
	 * adding to them.
	 */
	protected void setupClickListeners() {
		callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCallClicked(v);
			}
		});
		callbackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOrderClicked(v);
			}
		});
		serviceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onServiceClicked(v);
			}
		});
		thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onThumbnailClicked(v);
			}
		});		
	}

	static void noop(View v) {
		// Nothing to do when the information dialog button is pressed
	}

	/**
	 * UserSpecial dials its single contact. For a DealerSpecial the choice goes: the known
	 * dealer's phones, then the offer's common phone, then its contact list. One contact dials
	 * directly; more than five with surveyEnabled opens DealersActivity; otherwise a chooser
	 * dialog opens. Example: 3 contacts give the dialog, and 7 contacts give DealersActivity only
	 * when surveyEnabled is on. Empty contacts and other Special types do nothing.
	 */
	void onCallClicked(View v) {
		if (special != null)	 {
			if (special instanceof UserSpecial) { 
				String number = ((UserSpecial)special).callContact;

				String channelName = "Special";

				AppUtils.callSpecialDealer(getActivity(), 
						RoadAssistManager.getInstance(), 
						((UserSpecial) special).specialId, 
						number, 
						null, 
						channelName, 
						true);
			} else if (special instanceof DealerSpecial) {
				DealerSpecial specialInfo = (DealerSpecial) special;
				if (dealer != null) {
					AppUtils.callDealerPhonesLogged(getActivity(), 
							RoadAssistManager.getInstance(), 
							dealer.dealerId, 
							dealer.phones);
				} else {
					if (specialInfo.commonPhone != null && !specialInfo.commonPhone.isEmpty()) {
						AppUtils.callSpecialDealer(getActivity(), 
								RoadAssistManager.getInstance(), 
								((DealerSpecial) special).specialId, 
								specialInfo.commonPhone, 
								null, 
								"Special",
								false);
					} else {
						List<DealerContact> contacts = specialInfo.callContacts;		
						if (contacts != null && contacts.size() > 0) {
							if (contacts.size() == 1) {
								String number = contacts.get(0).Phone;
								
								AppUtils.callSpecialDealer(getActivity(), 
										RoadAssistManager.getInstance(), 
										((DealerSpecial) special).specialId, 
										number, 
										null, 
										"Special",
										false);
								
							} else if (AppConfig.surveyEnabled && contacts.size() > 5) {
								startActivity(new Intent(getActivity(), DealersActivity.class));
							} else {
								new DealerPhonesDialog(getActivity(), contacts, specialInfo.specialId).show();
							}
						}	
					}
				}
			}	
		}
	}

	void onOrderClicked(View v) {
		if (special != null) {
			// With a DealerId the request goes through a confirm dialog, worded with the dealer's
			// name when one is known; without one, OrderCallActivity collects the request instead.
			if (special.DealerId != null) {
				DisplayUtils.buildConfirmDialog(getContext(),
						dealer != null ? 
								getResources().getString(R.string.ActivityOrderCall_AlertSubmitTitle, dealer.name) :  
								getResources().getString(R.string.ActivityOrderCall_AlertSubmitTitleWithoutDealer), 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onCallbackConfirmed(dialog, which);
							}
						}, null).show();
			} else {
				Intent intent = new Intent(getContext(), OrderCallActivity.class);
				intent.putExtra("offer_ID", special.specialId);

				if (dealer != null) 
					intent.putExtra("stock_dealer_id", dealer.dealerId);
				
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Places the call order through HistoryManager; the success dialog comes from
	 * handleSuccessOrderCall when an OrderPlacedEvent arrives.
	 */
	void onCallbackConfirmed(DialogInterface dialog, int which) {		
		
		HashMap<String, String> props = new HashMap<String, String>();
		props.put("Type", "Callback");
		AnalyticsTracker.instance.trackWithProperties("RequestButtonPushed", props);
		
		HistoryManager.getInstance().orderCall(special.DealerId, special.DepartmentId);
	}

	/**
	 * TO, SO and TD open ServiceRegistrationActivity with the ModuleType id as "state" and pass
	 * the whole dealer. Insurance and Credit open their own activities with the brand id and pass
	 * only the dealer id.
	 */
	void onServiceClicked(View v) {
		Intent intent = null;
		String type = null;
		switch (special.RequestType) {
		case TO:
			 intent = new Intent(getContext(), ServiceRegistrationActivity.class);
		     intent.putExtra("state", ModuleType.TO.getId());
		     intent.putExtra("offer_ID", special.specialId);
		     type = "TO";
		     if (dealer != null) {
				intent.putExtra("init_dealer", dealer);
			}
			break;
		case SO:
			intent = new Intent(getContext(), ServiceRegistrationActivity.class);
		    intent.putExtra("state", ModuleType.SO.getId());
		    intent.putExtra("offer_ID", special.specialId);
		    intent.putExtra("init_appeal", special.RequestDescription);
		    type = "SO";
		    if (dealer != null) {
				intent.putExtra("init_dealer", dealer);
			}
		    break;
		case TD:
			intent = new Intent(getContext(), ServiceRegistrationActivity.class);
			intent.putExtra("state", ModuleType.TD.getId());
			intent.putExtra("offer_ID", special.specialId);
			intent.putExtra("init_test_drive_id", special.RequestTestDriveCarId);	
			type = "TD";
			if (dealer != null) {
				intent.putExtra("init_dealer", dealer);
			}
			break;
		case Insurance:
			intent = new Intent(getContext(), CarInsuranceActivity.class);
			intent.putExtra("offer_ID", special.specialId);
			intent.putExtra("brand_id", special.RequestBrandId);
			type = "Insurance";
			if (dealer != null) {
				intent.putExtra("dealer_id", dealer.dealerId);
			}
			break;
		case Credit:
			intent = new Intent(getContext(), CarCreditActvity.class);
			intent.putExtra("offer_ID", special.specialId);
			intent.putExtra("brand_id", special.RequestBrandId);
			type = "Credit";
			if (dealer != null) {
				intent.putExtra("dealer_id", dealer.dealerId);
			}
			break;
		}		
		
		// Analytics and navigation happen only when one of the cases built an intent.
		if (intent != null) {
			HashMap<String, String> props = new HashMap<String, String>();
			props.put("Type", type);
			AnalyticsTracker.instance.trackWithProperties("RequestButtonPushed", props);
			startActivity(intent);
		}
	}


	void onThumbnailClicked(View v) {
		if (special != null) {
			Intent intent = new Intent(getContext(), PhotoViewerActivity2.class);
			// The viewer takes a list, so the single thumbnail is wrapped in a one-element list
			// that starts at index 0.
			List<Image> photos = Arrays.asList(new Image[]{special.thumbnail});
			
			intent.putExtra("photos", (Serializable) photos);
			intent.putExtra("start_index", 0);
					
			startActivity(intent);
		}
	}
	
	@Subscribe
	public void handleSuccessOrderCall(OrderPlacedEvent event) {
		
		HashMap<String, String> props = new HashMap<String, String>();
		props.put("Type", "Callback");
		AnalyticsTracker.instance.trackWithProperties("Request", props);
		
		String message = getResources().getString(R.string.ActivityCarInsurance_Success);

		MessageDialog dialog = new MessageDialog(getActivity(), R.layout.information_dialog_layout, 
				message, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						noop(v);
					}
				});
		dialog.show();
	}

	/**
	 * Returns false only for a UserSpecial with a callContact or a DealerSpecial with a non-empty
	 * contact list. A null special, any other type, or an offer that has only a commonPhone all
	 * count as having no contacts.
	 */
	private boolean hasNoCallContacts() {
		if (special != null) {
			if (special instanceof UserSpecial) {
				if (((UserSpecial) special).callContact != null) {
					return false;
				} else {
					return true;
				}
			} else if (special instanceof DealerSpecial) {
				List<DealerContact> contacts = ((DealerSpecial) special).callContacts;
				if (contacts != null && contacts.size() != 0) {
					return false;
				} else {
					return true;
				}
			}
		}
		
		return true;
	}

	/**
	 * Wraps the body in a UTF-8 page with black 11pt text. Images are limited to 100% width so
	 * they fit the WebView, and the content goes through escapeUrlPath first.
	 */
	private String buildHtml(String html) {
		html = "<html><head>" +
			"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>" +
			"<style media=\"screen\" type=\"text/css\">img {\n    max-width: 100%;\n}</style>" +
			"</head><body style=\"color: black; font-size:11pt;\">" + 
			AppUtils.escapeUrlPath(html) + 
			"</body></html>";
		return html;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home opens the news screen, and the item is still passed on to super.
			DisplayUtils.openNews(getActivity());
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A RESULT_OK for request code 562 loads the offer again; other codes and results are
		// ignored.
		case 562:
			
			if (resultCode == Activity.RESULT_OK) {
				requestSpecial();
			}
			
			break;

		default:
			break;
		}
	}

}
