/*
 * Shows a list of fine details passed in the arguments and forwards a tapped item to the host. The
 * host receives taps only if it implements FineDetailListener. The list is read in onCreate, the
 * views are found in onViewCreated, and the adapter and click handler are set in
 * onActivityCreated, which runs after both.
 */
package com.ralvadex.dm.lib.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.FineDetailAdapter;
import com.ralvadex.dm.lib.domain.FineDetail;

import java.io.Serializable;
import java.util.List;

public class FinesListFragment extends BaseFragment {

    List<FineDetail> fineDetails = null;
    ListView listView;
    TextView emptyView;
    FineDetailAdapter adapter;
    FineDetailListener listener;

    /**
     * Stores the list under "fine_details", the same key FinesFragment uses for its intent extra.
     */
    public static FinesListFragment newInstance(List<FineDetail> fineDetails) {
        Bundle args = new Bundle();
        args.putSerializable("fine_details", (Serializable) fineDetails);
        FinesListFragment fragment = new FinesListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the callback still shows the list, but taps do nothing.
        if (activity instanceof FineDetailListener) {
            listener = (FineDetailListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("fine_details")) {
                // With no arguments or no key, fineDetails stays null.
                fineDetails = (List<FineDetail>) args.getSerializable("fine_details");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fines_list, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.Fines_List);
        emptyView = (TextView) view.findViewById(R.id.NoItems);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        populateList();
        setupListeners();
    }

    private void populateList() {
        adapter = new FineDetailAdapter(getActivity(), fineDetails);
        listView.setAdapter(adapter);
        // The empty message replaces the list only for a non-null, empty list; a null list leaves
        // the list view shown with an adapter built from null.
        if (fineDetails != null && fineDetails.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void setupListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The item comes from the adapter at the tapped position and is passed to the
                    // host.
                    listener.onFineDetailSelected((FineDetail) adapter.getItem(position));
                }
            }
        });
    }

}
