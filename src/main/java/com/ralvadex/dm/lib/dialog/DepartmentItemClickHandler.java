/*
 * Item click handler for the department list: it passes the tapped department to the dialog's
 * context when that context is an OrderCallActivity, then closes the dialog.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ralvadex.dm.lib.OrderCallActivity;
import com.ralvadex.dm.lib.domain.OrderedDepartment;

class DepartmentItemClickHandler implements AdapterView.OnItemClickListener {
    final DepartmentSelectDialog owner;

    DepartmentItemClickHandler(DepartmentSelectDialog departmentSelectDialog) {
        this.owner = departmentSelectDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderedDepartment itemAt = this.owner.adapter.getItemAt(position);
        // With any other context the choice is dropped, but the dialog still closes.
        if (this.owner.context instanceof OrderCallActivity) {
            ((OrderCallActivity) this.owner.context).selectDepartment(itemAt);
        }
        this.owner.dismiss();
    }
}
