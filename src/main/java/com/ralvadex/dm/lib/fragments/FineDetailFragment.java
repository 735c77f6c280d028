/*
 * Shows the fields of one FineDetail passed in the fragment arguments. newInstance stores the
 * detail and onCreate reads it back. onViewCreated finds the seven text views in the inflated
 * layout, and onActivityCreated fills them. This lifecycle order makes sure both the detail and
 * the views exist before populateViews runs.
 */
package com.ralvadex.dm.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.FineDetail;

public class FineDetailFragment extends BaseFragment {

    private FineDetail fineDetail;

    private TextView sumView;

    private TextView divisionView;

    private TextView initialsView;

    private TextView koapCodeView;

    private TextView koapTextView;

    private TextView resolutionView;

    private TextView violationDateView;

    /**
     * The empty public constructor lets the framework recreate the fragment by reflection; the
     * data comes in through the arguments set by newInstance.
     */
    public FineDetailFragment() {
    }

    /**
     * The detail travels as a Serializable under "fine_detail". onCreate() reads the same key back, so
     * the two must change together.
     */
    public static FineDetailFragment newInstance(FineDetail fineDetail) {
        Bundle args = new Bundle();
        args.putSerializable("fine_detail", fineDetail);
        FineDetailFragment fragment = new FineDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws if the fragment was created without newInstance, because getArguments() then
        // returns null.
        fineDetail = (FineDetail) getArguments().getSerializable("fine_detail");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fine_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

         sumView = (TextView) view.findViewById(R.id.FragmentFineDetail_Sum);
        divisionView = (TextView) view.findViewById(R.id.FragmentFineDetail_Division);
        initialsView = (TextView) view.findViewById(R.id.FragmentFineDetail_Initials);
        koapCodeView = (TextView) view.findViewById(R.id.FragmentFineDetail_KoapCode);
        koapTextView = (TextView) view.findViewById(R.id.FragmentFineDetail_KoapText);
        resolutionView = (TextView) view.findViewById(R.id.FragmentFineDetail_Resolution);
        violationDateView = (TextView) view.findViewById(R.id.FragmentFineDetail_ViolationDate);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs the views found in onViewCreated and fineDetail set in onCreate(), otherwise the setText
        // calls throw.
        populateViews();
    }

    private void populateViews() {
        sumView.setText(fineDetail.Sum);
        // Division text and subtext go on two lines, and a null subtext becomes empty. For
        // example, "Div A" with a null subtext gives "Div A\n".
        divisionView.setText(fineDetail.DivisionText + '\n'
                + (fineDetail.DivisionSubText != null ? fineDetail.DivisionSubText : ""));
        initialsView.setText(fineDetail.Initials);
        koapCodeView.setText(fineDetail.KoapCode);
        koapTextView.setText(fineDetail.KoapText);
        resolutionView.setText(fineDetail.Resolution);
        violationDateView.setText(fineDetail.ViolationDate);
    }
}
