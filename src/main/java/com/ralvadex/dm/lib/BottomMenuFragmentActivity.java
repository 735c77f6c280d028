/*
 * Renders a five-button bottom navigation bar whose tabs each open a screen and close the current
 * one. The checked tab lives in a static field shared by every instance. The fragment in the newly
 * started activity therefore reads the value the old one wrote in onClick, and that value is also
 * saved to and restored from the instance state bundle. Two buttons carry unread badges, which are
 * recomputed from repository singletons when the view is created, on resume and when a bus event
 * arrives.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ralvadex.dm.lib.dealers.DealerQAChangedEvent;
import com.ralvadex.dm.lib.dealers.DealerQAPresenter;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.history.ReviewChangedEvent;
import com.ralvadex.dm.lib.user.SpecialsChangedEvent;
import com.ralvadex.dm.lib.user.SpecialsLoadedEvent;
import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.fragments.BaseFragment;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.squareup.otto.Subscribe;

public class BottomMenuFragmentActivity extends BaseFragment implements View.OnClickListener {

    /**
     * Holds a view id such as R.id.BottomMenu_Service, not an index. Because it is static, it
     * outlives the activity finished in onClick and is read by the next instance's onCreateView.
     */
    private static int selectedPosition;
    private RadioButton newsButton;
    private RadioButton serviceButton;
    private RadioButton dealersButton;
    private RadioButton userButton;
    private RadioButton roadAssistanceButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_menu, container, false);

        newsButton = (RadioButton) view.findViewById(R.id.BottomMenu_News);
        serviceButton = (RadioButton) view.findViewById(R.id.BottomMenu_Service);
        dealersButton = (RadioButton) view.findViewById(R.id.BottomMenu_Dealers);
        userButton = (RadioButton) view.findViewById(R.id.BottomMenu_User);
        roadAssistanceButton = (RadioButton) view.findViewById(R.id.BottomMenu_RoadAssistance);

        // The order of these checks matters: the loggingEnabled label is set first and is then
        // overwritten by whichever flavor flag matches. With darkThemeEnabled and loggingEnabled
        // both true, for example, the button reads BottomMenu_Autocenter.
        if( AppConfig.loggingEnabled)
            dealersButton.setText(R.string.BottomMenu_Dealer);

        if(AppConfig.darkThemeEnabled)
        {
            if(AppConfig.loggingEnabled) {
                dealersButton.setText(R.string.BottomMenu_Autocenter);
            }else {
                dealersButton.setText(R.string.BottomMenu_Autocenters);
            }
        }else if(AppConfig.motocenterEnabled)
        {
            if(AppConfig.loggingEnabled) {
                dealersButton.setText(R.string.BottomMenu_Motocenter);
            }else {
                dealersButton.setText(R.string.BottomMenu_Motocenters);
            }
        }else if(AppConfig.demoEnabled)
        {
            if(AppConfig.loggingEnabled) {
                dealersButton.setText(R.string.BottomMenu_BRP);
            }else {
                dealersButton.setText(R.string.BottomMenu_BRPs);
            }
        }


        // A saved value replaces the static one, so a recreated fragment shows the tab it had when
        // its state was saved.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("selected_position"))
                selectedPosition = savedInstanceState.getInt("selected_position");
        }

        setSelectedButton(selectedPosition);

        newsButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        dealersButton.setOnClickListener(this);
        userButton.setOnClickListener(this);
        roadAssistanceButton.setOnClickListener(this);

        // In offline search mode all five labels are greyed, yet the buttons keep the click
        // listeners set above.
        if (AppConfig.offlineSearchEnabled) {
            newsButton.setTextColor(getResources().getColor(R.color.app_text_grey));
            serviceButton.setTextColor(getResources().getColor(R.color.app_text_grey));
            dealersButton.setTextColor(getResources().getColor(R.color.app_text_grey));
            roadAssistanceButton.setTextColor(getResources().getColor(R.color.app_text_grey));
            userButton.setTextColor(getResources().getColor(R.color.app_text_grey));
        }

        // Badges are computed here, again in onResume(), and whenever one of the subscribed events
        // arrives.
        updateUserBadge();
        updateServiceBadge();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        updateUserBadge();
        updateServiceBadge();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("selected_position", selectedPosition);
    }

    /**
     * Checks the button whose view id matches; any other value, including the 0 the static field
     * starts with, checks nothing. Before onCreateView has run the buttons are null, so the call
     * does nothing.
     */
    public void setSelectedButton(int id) {
        if (newsButton != null) {
            if (id == R.id.BottomMenu_News) {
                newsButton.setChecked(true);
            } else if (id == R.id.BottomMenu_Service) {
                serviceButton.setChecked(true);
            } else if (id == R.id.BottomMenu_Dealers) {
                dealersButton.setChecked(true);
            } else if (id == R.id.BottomMenu_User) {
                userButton.setChecked(true);
            } else if (id == R.id.BottomMenu_RoadAssistance) {
                roadAssistanceButton.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Each branch records the tapped tab before the new screen starts, so that screen's menu
        // opens with this tab checked.
        int id = v.getId();

        if (id == R.id.BottomMenu_News) {
            intent = new Intent(getActivity(), NewsActivity.class);
            selectedPosition = R.id.BottomMenu_News;
        } else if (id == R.id.BottomMenu_Service) {
            intent = new Intent(getActivity(), ServiceActivity.class);
            selectedPosition = R.id.BottomMenu_Service;
        } else if (id == R.id.BottomMenu_Dealers) {
            // With loggingEnabled the dealers tab opens a single dealer's card instead of the
            // dealer list.
            if (AppConfig.loggingEnabled) {
                intent = new Intent(getActivity(), DealerInfoActivity.class);
            } else {
                intent = new Intent(getActivity(), DealersActivity.class);
            }
            selectedPosition = R.id.BottomMenu_Dealers;
        } else if (id == R.id.BottomMenu_User) {
            intent = new Intent(getActivity(), ProfileActivity.class);
            selectedPosition = R.id.BottomMenu_User;
        } else if (id == R.id.BottomMenu_RoadAssistance) {
            intent = new Intent(getActivity(), RoadAssistanceActivity.class);
            selectedPosition = R.id.BottomMenu_RoadAssistance;
        } else {
            // Unknown ids fall back to the news screen.
            intent = new Intent(getActivity(), NewsActivity.class);
            selectedPosition = R.id.BottomMenu_News;
        }

        // Finishing the host right after starting the target means tab switches replace the screen
        // instead of stacking up on the back stack.
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * Each bus handler recomputes only the badge its event can affect: offer and dealer-message
     * events refresh the user badge, and service history events refresh the service badge.
     */
    @Subscribe
    public void handlePersonalOffersLoadedEvent(SpecialsLoadedEvent event) {
        updateUserBadge();
    }

    @Subscribe
    public void handlePersonalOfferReviewedEvent(SpecialsChangedEvent event) {
        updateUserBadge();
    }

    @Subscribe
    public void handleDealerMessageReviewStatusChangedEvent(DealerQAChangedEvent event) {
        updateUserBadge();
    }

    @Subscribe
    public void handleServiceHistoryReviewStatusChangedEvent(ReviewChangedEvent event) {
        updateServiceBadge();
    }

    private void updateUserBadge() {
        // The user badge shows when there are unreviewed offers or unreviewed dealer messages. The
        // offer check runs first, and the message check is skipped when offers are already
        // unreviewed.
        boolean unreviewed = UserRepository.getInstance().hasUnreviewedOffers()
                || DealerQAPresenter.getInstance().hasUnreviewedMessages();
        DisplayUtils.setIconDrawable(userButton, getContext(), R.drawable.user_bottom, unreviewed);
    }

    private void updateServiceBadge() {
        boolean unreviewed = HistoryManager.getInstance().hasUnreviewed();
        DisplayUtils.setIconDrawable(serviceButton, getContext(), R.drawable.service_bottom, unreviewed);
    }

}
