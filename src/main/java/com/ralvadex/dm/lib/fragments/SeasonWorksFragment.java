/*
 * Shows season-work reminders as a column of expandable cards, fetched either as the full list or
 * as the single reminder named by the "season_work_reminder" argument. onCreate reads that title,
 * and onViewCreated finds the views, shows the loading view and starts the requests. When the
 * reminder result arrives, showReminders builds one card per reminder through createReminderView.
 * The cards share expandedIndex, so expanding one card collapses the one that was open before. The
 * user and dealer are fetched at the same time and read later by the card buttons, so either can
 * still be null when a button is pressed.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.andexert.expandablelayout.library.ExpandListener;
import com.ralvadex.dm.lib.ModuleType;
import com.ralvadex.dm.lib.OrderCallActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.ServiceRegistrationActivity;
import com.ralvadex.dm.lib.dialog.CitySelectionListener;
import com.ralvadex.dm.lib.dialog.DealerSelectDialog;
import com.ralvadex.dm.lib.dialog.DealerSelectListener;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.SeasonReminder;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SeasonWorksFragment extends BaseFragment {
	/**
	 * Stays null when no title argument was passed, which makes loadReminders fetch the whole list
	 * instead of a single reminder.
	 */
	String reminderTitle = null;
	/**
	 * Position in expandableLayouts of the card that was expanded last, or -1 before any card has
	 * been expanded; only onExpand changes it.
	 */
	int expandedIndex = -1;
	User user;
	/**
	 * First dealer returned by fetchDealersSince; it is only set when AppConfig.loggingEnabled and
	 * stays null until that result arrives.
	 */
	Dealer dealer;
	View loadingView, emptyView;
	private Drawable arrowDrawable;
	
	List<SeasonReminder> reminders;
	/**
	 * Kept in the same order as reminders: the index passed to each card's expand listener is its
	 * position in this list.
	 */
	List<ExpandableLayout> expandableLayouts;
	LinearLayout remindersLayout;
	
	public static SeasonWorksFragment newInstance() {
		return new SeasonWorksFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_season_works, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("season_work_reminder")) {
				reminderTitle = bundle.getString("season_work_reminder");
			}
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		remindersLayout = (LinearLayout)view.findViewById(R.id.season_works_layout);
		loadingView = view.findViewById(R.id.Loading);
		emptyView = view.findViewById(R.id.TextNoNews);
		
		// The loading view stays visible and the list hidden until showReminders runs on the first
		// result.
		loadingView.setVisibility(View.VISIBLE);
		remindersLayout.setVisibility(View.GONE);
		
		arrowDrawable = getResources().getDrawable(R.drawable.season_works);
		// Fallback header image for reminders without an image URL; it is tinted once here and the
		// same drawable is shared by every card.
		arrowDrawable = DisplayUtils.tintDrawable(arrowDrawable, getResources().getColor(R.color.app_text_grey));
		
		// Must run after the views above are assigned, because the result callbacks call
		// showReminders, which uses them.
		loadReminders();
	}

	private void loadReminders() {
		if (reminderTitle == null) {
			// With no title, the whole list is requested and its inner list is used as is.
			getService().executeRequest(new DmSpiceRequest<SeasonReminder.SeasonReminders>(SeasonReminder.SeasonReminders.class) {
				@Override
				public SeasonReminder.SeasonReminders loadDataFromNetwork() throws Exception {
					return new SeasonReminder.SeasonReminders(((DmNetworkClient)getService()).getApi().getSeasonReminders().getList());
				}
			}, new DmRequestListener<SeasonReminder.SeasonReminders>(){
				@Override
				public void onResult(SeasonReminder.SeasonReminders seasonReminders) {
					reminders = seasonReminders.list;
					showReminders();
				}
			});
		} else {
			// With a title, the single reminder is wrapped in a one-element list, so showReminders
			// handles both cases the same way and then auto-expands that card.
			getService().executeRequest(new DmSpiceRequest<SeasonReminder>(SeasonReminder.class) {
				@Override
				public SeasonReminder loadDataFromNetwork() throws Exception {
					return ((DmNetworkClient)getService()).getApi().getSeasonReminder(reminderTitle);
				}
			}, new DmRequestListener<SeasonReminder>() {
				@Override
				public void onResult(SeasonReminder reminder) {
					ArrayList<SeasonReminder> seasonReminders = new ArrayList<>();
					seasonReminders.add(reminder);
					reminders = seasonReminders;
					showReminders();
				}
			});
		}
		
		// The user and dealer requests start right after the reminder request, without waiting for
		// its result.
		loadUser();
		if (AppConfig.loggingEnabled) {
			getService().fetchDealersSince(null, null, 0L, true, true, new DmRequestListener<Dealer.DealersList>() {
				@Override
				public void onResult(Dealer.DealersList dealers) {
					// Only the first dealer of the returned list is kept; it is later attached to
					// service registration and callback requests.
					dealer = dealers.list.get(0);
				}
			});
		}
	}

	private void loadUser() {
		getService().fetchUser(new DmRequestListener<User>() {
			@Override
			public void onResult(User user) {
				SeasonWorksFragment.this.user = user;
			}
		});
	}
	
	final void showReminders() {
		loadingView.setVisibility(View.GONE);
		remindersLayout.setVisibility(View.VISIBLE);
		// On an empty result the list layout is still shown, with the empty-state view visible and
		// no cards in it.
		emptyView.setVisibility(reminders.isEmpty() ? View.VISIBLE : View.GONE);
		
		expandableLayouts = new ArrayList<>();
		for(SeasonReminder reminder : reminders) {
			// The index is taken before each add, so cards get 0, 1, 2, … matching their positions
			// in expandableLayouts.
			expandableLayouts.add(createReminderView(getActivity(), remindersLayout, reminder, expandableLayouts.size()));
		}
		
		// if reminders has only one element we expand it by default
		if (reminders.size() == 1) {
			expandableLayouts.get(0).show();
		}
	}

	/**
	 * Preselects the user's dealer only if the user has already loaded, and uses the user's city
	 * from City.getUserCity.
	 */
	final void showContactDialog() {
		DealerSelectDialog dialog = new DealerSelectDialog(getHostActivity(), null, null, true, true, user != null? user.dealer : null, City.getUserCity(getActivity()), null, false);
		dialog.setDealerListener(new DealerSelectListener(dialog) {
			@Override
			public void onDealerSelected(Dealer dealer) {
				AppUtils.callDealer(getActivity(), getService(), dealer.dealerId, dealer.phones);
			}
		});
		// Picking a city builds and shows a new dialog through a recursive call to this method.
		dialog.setClickListener(new CitySelectionListener() {
			@Override
			public void onCitySelected(City city) {
				showContactDialog();
			}
		});
		dialog.show();
	}
	
	/**
	 * Inflates one card, wires its three buttons, fills its header and HTML body, and appends it
	 * to parentView. It returns the ExpandableLayout inside the card, with index as its position
	 * in expandableLayouts.
	 */
	private ExpandableLayout createReminderView(Context context, ViewGroup parentView, final SeasonReminder reminder, final int index) {
		View reminderView = LayoutInflater.from(context).inflate(R.layout.shadow_expandable_layout, parentView, false);
		WebView content = (WebView) reminderView.findViewById(R.id.season_work_content);
		TextView header = (TextView) reminderView.findViewById(R.id.season_work_header);
		ImageView headerImage = (ImageView) reminderView.findViewById(R.id.season_work_image);
		Button callButton = (Button) reminderView.findViewById(R.id.call_button);
		Button serviceButton = (Button) reminderView.findViewById(R.id.service_button);
		Button callbackButton = (Button) reminderView.findViewById(R.id.callback_button);
		
		callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showContactDialog();
			}
		});
		serviceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent call = new Intent(getActivity(), ServiceRegistrationActivity.class);
				call.putExtra("init_appeal", reminder.Title);
				call.putExtra("state", ModuleType.SO.getId());
				// The dealer is passed only when dealer fetching is enabled and its result has
				// already arrived.
				if (AppConfig.loggingEnabled && dealer != null) {
					call.putExtra("init_dealer", dealer);
				}
				startActivity(call);
			}
		});
		callbackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent order = new Intent(getActivity(), OrderCallActivity.class);

				if(dealer != null) {
					// Only the dealer id is forwarded; without a loaded dealer the callback screen
					// opens with no dealer preset.
					order.putExtra("stock_dealer_id", dealer.dealerId);
				}

				startActivity(order);
			}
		});
		
		// When offlineSearchEnabled, the three buttons are recoloured to special_text_color and
		// the callback button's shadow view is hidden.
		if (AppConfig.offlineSearchEnabled) {
			int color = getResources().getColor(R.color.special_text_color);
			DisplayUtils.tintDrawables(callButton.getCompoundDrawables(), color);
			DisplayUtils.tintDrawables(callbackButton.getCompoundDrawables(), color);
			DisplayUtils.tintDrawables(serviceButton.getCompoundDrawables(), color);
			
			callButton.setTextColor(color);
			callbackButton.setTextColor(color);
			serviceButton.setTextColor(color);
			
			reminderView.findViewById(R.id.callback_button_shadow).setVisibility(View.GONE);
		}
		
		content.loadData(reminder.Text, "text/html; charset=UTF-8", "utf-8");
		header.setText(reminder.Title);
		if(reminder.Image.url != null) {
			// The header image has only just been inflated and is not laid out yet, so the size
			// passed here comes from its current width and height.
			ImageLoader.loadImage(context, headerImage, reminder.Image.url, new Point(headerImage.getWidth(), headerImage.getHeight()));
		} else {
			headerImage.setImageDrawable(arrowDrawable);
		}
		// The card is attached before its ExpandableLayout is looked up and returned.
		parentView.addView(reminderView);
		final ExpandableLayout layout = (ExpandableLayout) reminderView.findViewById(R.id.expandableLayout);
		
		layout.setExpandListener(new ExpandListener() {
			@Override
			public void onExpand() {
				// Example: card 0 is open, so expandedIndex is 0, and the user expands card 2;
				// card 0 is hidden and expandedIndex becomes 2. Re-expanding the same card skips
				// the hide. onCollapse does not reset the index.
				if (expandedIndex != index) {
					if (expandedIndex != -1) {
						expandableLayouts.get(expandedIndex).hide();
					}
					expandedIndex = index;
				}
				((ImageView)layout.findViewById(R.id.season_work_header_arrow)).setImageResource(android.R.drawable.arrow_up_float);
			}
			// Collapsing only flips the header arrow back down and leaves expandedIndex unchanged.
			@Override
			public void onCollapse() {
				((ImageView)layout.findViewById(R.id.season_work_header_arrow)).setImageResource(android.R.drawable.arrow_down_float);
				
			}
		});
		return layout;
	}
}
