package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvadex.dm.lib.adapter.EmployeeListAdapter;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.Employee;
import com.ralvadex.dm.lib.domain.Master;
import com.ralvadex.dm.lib.sys.DisplayUtils;

/**
 * Needs a Serializable "dealer" extra. Without it the list is never set up and showContent is not
 * called.
 */
public class EmployeeListActivity extends BaseActivity {
    private ListView listView;

    Dealer dealer;
    EmployeeListAdapter adapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getExtras();
        if (params != null && params.containsKey("dealer")) {
            dealer = (Dealer) params.getSerializable("dealer");
            adapter = new EmployeeListAdapter(this, dealer.departments);
            listView = (ListView) findViewById(R.id.ActivityEmployeeList_List);
            listView.setEmptyView(findViewById(R.id.ActivityEmployeeList_NoEmployee));
            listView.setAdapter(adapter);

            setupItemClick();
            showContent();
        }
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_employee_list;
    }

    protected void setupItemClick() {
        // Обрабатываем нажатие
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (DisplayUtils.ensureInternet(EmployeeListActivity.this)) {
                    // Taps do nothing without internet. Only Employee entries open a card; other
                    // adapter items are ignored.
                    Object entry = adapter.getItem(position);
                    if (entry instanceof Employee) {
                        Employee employee = (Employee) entry;

                        // The employee is copied into a Master so MasterInfoActivity can show it.
                        // The whole fullName goes into lastName.
                        Master master = new Master();
                        master.lastName = employee.fullName;
                        master.title = employee.title;
                        master.description = employee.description;
                        master.phone = employee.phone;
                        master.photo = employee.photo;
                        master.Email = employee.email;
                        master.phoneAdd = employee.phoneAdd;

                        // Открываем карточку мастера
                        Intent masterIntent = new Intent(EmployeeListActivity.this, MasterInfoActivity.class);
                        masterIntent.putExtra("master", master);
                        startActivity(masterIntent);
                    }
                }
            }
        });
    }

}
