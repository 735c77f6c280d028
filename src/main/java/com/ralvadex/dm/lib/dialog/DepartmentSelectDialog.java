/*
 * Department picker for one dealer: it keeps only departments with that dealer's id, sorts them by
 * order and lists them, and DepartmentItemClickHandler passes the tapped one to an
 * OrderCallActivity context. The list is built once in the constructor, with no network call.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;
import android.widget.ListView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.DepartmentAdapter;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.OrderedDepartment;
import com.ralvadex.dm.lib.sys.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DepartmentSelectDialog extends NoOutsideCancelDialog {
    DepartmentAdapter adapter;
    Context context;
    private Comparator<OrderedDepartment> orderComparator = new DepartmentOrderComparator(this);
    private List<OrderedDepartment> departments;
    private Dealer dealer;

    public DepartmentSelectDialog(Context context, List<OrderedDepartment> departments, Dealer dealer) {
        super(context, R.style.DlgTheme);
        this.departments = departments;
        this.dealer = dealer;
        this.context = context;
        // A null list is replaced by an empty one, so the dialog opens showing the no-data view.
        if (departments == null) {
            this.departments = new ArrayList();
        }
        // Checked after super, so a null dealer fails during construction rather than later,
        // during filtering.
        if (dealer == null) {
            throw new NullPointerException("Dealer must be not null");
        }
        // Window.FEATURE_NO_TITLE, requested before populateList sets the content view, as Android
        // requires.
        requestWindowFeature(1);
        populateList();
    }

    protected void populateList() {
        setContentView(R.layout.dialog_service_select_department);
        getWindow().setLayout(-1, -2);
        ListView listView = (ListView) findViewById(R.id.DialogSelectDepartment_List);
        listView.setEmptyView(findViewById(R.id.DialogSelectDepartment_NoData));
        List<OrderedDepartment> filterByDealer = filterByDealer(this.departments, this.dealer);
        // Sorts the filtered list in place, so AppUtils.filter must return a mutable list.
        Collections.sort(filterByDealer, this.orderComparator);
        this.adapter = new DepartmentAdapter(getContext(), filterByDealer);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new DepartmentItemClickHandler(this ));
    }

    private List<OrderedDepartment> filterByDealer(List<OrderedDepartment> list, Dealer dealer) {
        return AppUtils.filter(list, new SameDealerFilter(this, dealer));
    }
}
