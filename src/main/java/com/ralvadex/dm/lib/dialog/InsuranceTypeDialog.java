/*
 * List dialog of insurance types. The constructor stores the activity and the list, then setupList
 * inflates the layout, binds an InsuranceTypeAdapter and sets the title. A tap reports the chosen
 * type's value and name to the listener and dismisses. When the adapter has no rows, the layout's
 * no-dates text is shown in place of the list.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.InsuranceTypeAdapter;
import com.ralvadex.dm.lib.domain.InsuranceType;

import java.util.List;

public class InsuranceTypeDialog extends Dialog {
    private Activity activity = null;
    private InsuranceTypeAdapter adapter = null;
    InsuranceTypeListener listener;

    /**
     * Read again in the click handler by row position, so it must stay in the same order as the
     * adapter's rows.
     */
    List<InsuranceType> insuranceTypes;

    public InsuranceTypeDialog(Activity activity, List<InsuranceType> insuranceTypes) {
        super(activity, R.style.DlgTheme);

        this.activity = activity;
        this.insuranceTypes = insuranceTypes;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupList();
    }

    /**
     * Runs from the constructor, after the activity and list fields are set, which the adapter
     * needs.
     */
    protected void setupList() {
        setContentView(R.layout.dialog_service_select_item);
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ListView listView = (ListView) findViewById(R.id.DialogServiceDates_List);

        View textEmpty = findViewById(R.id.DialogServiceDates_TextNoDates);
        // The list view shows this view in its place when the adapter reports no items.
        listView.setEmptyView(textEmpty);

        adapter = new InsuranceTypeAdapter(activity, insuranceTypes);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Indexes insuranceTypes directly with the row position, which relies on each
                    // adapter row matching the list element at the same index.
                    listener.onInsuranceTypeSelected(insuranceTypes.get(position).value, insuranceTypes.get(position).name);
                }
                dismiss();
            }
        });

        // Sets the title from a string resource, replacing whatever text the shared layout holds.
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getContext().getResources().getString(R.string.ActivityCarInsurance_InsuranceType));

    }

    /**
     * Can be null; a tap then only closes the dialog.
     */
    public void setListener(InsuranceTypeListener listener) {
        this.listener = listener;
    }
}
