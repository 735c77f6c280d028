/*
 * Shows the visible stations from GasStationManager as a sorted list and hands a tapped station to
 * the host activity. The sort order is fixed per instance: newInstance stores the sort type name
 * in the arguments and onCreate turns it into a comparator. updateList rebuilds StationProfile
 * items from the manager's visible set and sorts them, and selectCurrentStation then scrolls to
 * the selected station. Otto events about loading, location, filters, fuel type and selection
 * trigger these two steps.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.RoadAssistanceActivity;
import com.ralvadex.dm.lib.adapter.GasStationsAdapter;
import com.ralvadex.dm.lib.feed.multigo.CountEvent;
import com.ralvadex.dm.lib.feed.multigo.FiltersClearedEvent;
import com.ralvadex.dm.lib.feed.multigo.FlagEvent;
import com.ralvadex.dm.lib.feed.multigo.GasStationManager;
import com.ralvadex.dm.lib.feed.multigo.StationsLoadedEvent;
import com.ralvadex.dm.lib.feed.multigo.VisibleStationsChangedEvent;
import com.ralvadex.dm.lib.roadassist.LocationEvent;
import com.ralvadex.dm.lib.network.multigo.Station;
import com.ralvadex.dm.lib.profile.StationProfile;
import com.ralvadex.dm.lib.sys.Analytics;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class GasStationsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Shared singletons; the static compareBy methods below hold the rules they apply.
     */
    static final Comparator<StationProfile> DISTANCE_COMPARATOR = DistanceOrderComparator.getInstance();
    static final Comparator<StationProfile> PRICE_COMPARATOR = PriceOrderComparator.getInstance();
    static final Comparator<StationProfile> NAME_COMPARATOR = NameOrderComparator.getInstance();
    private ListView listView;
    private GasStationsAdapter adapter;
    private GasStationManager stationRepository;
    private RoadAssistanceActivity activity;
    /**
     * Chosen once in onCreate from the arguments and used by every updateList call.
     */
    private Comparator<StationProfile> comparator;

    public static GasStationsListFragment newInstance(GasStationSortType sortType) {
        GasStationsListFragment fragment = new GasStationsListFragment();
        Bundle bundle = new Bundle();
        String type = sortType.name();
        bundle.putString("stations_sort_order", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to distance order when the argument is absent; the stored string must be a
        // GasStationSortType constant name for valueOf to accept it.
        String sortName = getArguments().getString("stations_sort_order", GasStationSortType.DISTANCE.name());
        comparator = GasStationSortType.valueOf(sortName).getComparator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gas_stations_list, container, false);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a RoadAssistanceActivity, since onItemClick calls its showMode.
        this.activity = ((RoadAssistanceActivity) activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stationRepository = GasStationManager.getInstance();
        listView = ((ListView) view.findViewById(R.id.Gas_StationsList));
        adapter = new GasStationsAdapter(getActivity());
        listView.setAdapter(adapter);

        View emptyView = view.findViewById(R.id.Gas_StationsEmptyView);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        updateList();
        selectCurrentStation();
    }

    private void updateList() {
        Set<Station> sourceList = stationRepository.getVisibleStations();
        List<StationProfile> destList = new ArrayList<>();
        // A null visible set leaves the list empty, so the list's empty view is shown.
        if (sourceList != null) {
            for (Station azs : sourceList) {
                destList.add(new StationProfile(getContext(), azs, stationRepository));
            }
        }
        Collections.sort(destList, comparator);
        adapter.setItems(destList);
    }

    private void selectCurrentStation() {
        Station current = stationRepository.getSelectedStation();
        List<StationProfile> list = adapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStation().equals(current)) {
                // Places the selected station's row 200 pixels below the top of the list; if no
                // item matches, the scroll position stays as it was.
                listView.setSelectionFromTop(i, 200);
                break;
            }
        }
    }


    static int compareByDistance(StationProfile lhs, StationProfile rhs) {
        return Double.valueOf(lhs.getDistanceKm()).compareTo(rhs.getDistanceKm());
    }

    static int compareByPrice(StationProfile lhs, StationProfile rhs) {
        // A price of 0 counts as missing and becomes Float.MAX_VALUE, so unpriced stations sort
        // last: prices 0, 45.5 and 44.0 sort as 44.0, 45.5, then the unpriced one.
        float leftPrice = lhs.getPrice() == 0 ? Float.MAX_VALUE : lhs.getPrice();
        float rightPrice = rhs.getPrice() == 0 ? Float.MAX_VALUE : rhs.getPrice();
        return Float.valueOf(leftPrice).compareTo(rightPrice);

    }

    static int compareByName(StationProfile lhs, StationProfile rhs) {
        // Arguments are swapped, so higher ratings come first: ratings 4 and 5 sort as 5, then 4.
        return rhs.getRating().compareTo(lhs.getRating());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StationProfile selectedItem = adapter.getItemAt(position);
        // Marks the tapped profile as favorite, records the tap, selects its station in the
        // manager with a false flag, then calls the activity's showMode(3).
        selectedItem.setFavorite(true);
        Analytics.trackEvent("GasStationProfilePreviewOpen", "ScreenType", "List");
        stationRepository.selectStation(selectedItem.getStation(), false);
        activity.showMode(3);
    }

    /**
     * Scroll the list to top
     */
    public void scrollToTop() {
        listView.smoothScrollToPosition(0);
    }

    @Subscribe
    public void changeFuelTypeToShow(CountEvent updateAZSEvent) {
        updateList();
    }

    @Subscribe
    public void onAZSLoaded(StationsLoadedEvent event) {
        updateList();
        selectCurrentStation();
    }

    @Subscribe
    public void onLocationChanged(LocationEvent event) {
        updateList();
    }

    @Subscribe
    public void onAZSFilterChanged(VisibleStationsChangedEvent event) {
        updateList();
    }

    @Subscribe
    public void onAZSSelected(FlagEvent event) {
        updateList();
        // The list is always rebuilt, but it scrolls to the selection only when the event's flag
        // is false.
        if (!event.getFlag()) {
            selectCurrentStation();
        }
    }

    @Subscribe
    public void onAZSSelected(FiltersClearedEvent event) {
        // Only re-scrolls, and only once the list, adapter and its items exist; the list itself is
        // not rebuilt.
        if (listView != null && adapter != null && adapter.getItems() != null) {
            selectCurrentStation();
        }
    }
}
