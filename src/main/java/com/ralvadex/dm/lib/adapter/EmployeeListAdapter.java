/*
 * Flattens a list of departments into one list of rows: each department that has staff becomes a
 * header row, followed by its non-null employees. Employee rows reuse recycled views through an
 * EmployeeViewHolder stored in the view's tag and load each photo through ImageLoader. Department
 * headers are inflated anew for every call and carry no tag.
 */
package com.ralvadex.dm.lib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Department;
import com.ralvadex.dm.lib.domain.Employee;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.ui.RoundedImageViewWithProgress;

import java.util.ArrayList;
import java.util.List;

public class EmployeeListAdapter extends BaseAdapter {

    protected List<Object> items = null;
    protected Context context;
    private LayoutInflater inflater;

    public EmployeeListAdapter(Context context, List<Department> departments){
        this.context = context;
        items = new ArrayList<Object>();

        addDepartments(departments);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Appends to the existing rows without clearing them or calling notifyDataSetChanged. Example:
     * departments A with [e1, null, e2] and B with empty staff give rows A, e1, e2; B is left out
     * entirely.
     */
    public void addDepartments(List<Department> departments){
        for (int i = 0; i < departments.size(); i++) {
            Department department = departments.get(i);
            if(department.staff != null && !department.staff.isEmpty()){
                items.add(department);
                if(department.staff != null){
                    for (int j = 0; j < department.staff.size(); j++){
                        Employee employee = department.staff.get(j);
                        if(employee != null){
                            items.add(employee);
                        }
                    }
                }
            }
        }
    }
    @SuppressLint("DefaultLocale")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        View view = null;
        EmployeeViewHolder holder = null;
        // Only employee row views carry a holder tag, so a recycled header view falls through to
        // inflating a new employee row.
        if (convertView != null && convertView.getTag() != null) {
            holder = (EmployeeViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_employee_list, parent, false);
            holder = new EmployeeViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.ItemEmployee_Name);
            holder.titleView = (TextView) convertView.findViewById(R.id.ItemEmployee_JobTitle);
            holder.photoView = (RoundedImageViewWithProgress) convertView.findViewById(R.id.ItemEmployee_Photo);
            convertView.setTag(holder);
            // The photo is drawn as an oval with a 3-unit grey border; these settings are applied
            // once, when the row view is first created.
            holder.photoView.getMainImageView().setOval(true);
            holder.photoView.getMainImageView().setBorderWidth(3);
            holder.photoView.getMainImageView().setBorderColor(context.getResources().getColor(R.color.app_pure_grey));
        }
        if (item instanceof Employee) {
            Employee employee = (Employee) item;
            // The photo is requested at the configured avatar size converted from dp to pixels.
            ImageLoader.loadImage(context,holder.photoView.getMainImageView(),employee.photo.url,AppUtils.dpToPixels(context,AppConfig.avatarSize));
            holder.nameView.setText(employee.fullName);
            holder.titleView.setText(employee.title);
            view = convertView;
        } else if (item instanceof Department) {
            Department department = (Department) item;
            // Header rows return this new view, not convertView.
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_news_header_list,
                    parent,
                    false);
            TextView headerView = (TextView) view.findViewById(R.id.ItemNews_Header);
            headerView.setText(department.name);

        }
        return (view);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
         return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

}
