/*
 * Lists DisplayPages as numbered lessons, one row per page, showing the page title and a position
 * label. Rows are recycled through a ViewHolder stored in the view tag, and the description view
 * is hidden on each bind.
 */
package com.pelsalia.learnjava.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.bean.DisplayPage;

import java.util.ArrayList;

public class GroupListAdapter extends BaseAdapter {
    private ArrayList<DisplayPage> displayPages = new ArrayList<>();
    private LayoutInflater inflater;
    String TAG = "GroupListAdapter";

    /**
     * The context must be an Activity, because it is cast to reach its inflater.
     */
    public GroupListAdapter(Context context, ArrayList<DisplayPage> data) {
        inflater = ((Activity) context).getLayoutInflater();
        this.displayPages = data;
    }

    @Override
    public int getCount() {
        return displayPages.size();
    }

    @Override
    public Object getItem(int i) {
        return displayPages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.group_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.groupName = view.findViewById(R.id.group_title);
            holder.groupDescription = view.findViewById(R.id.group_description);
            holder.groupIcon = view.findViewById(R.id.group_icon);
            holder.serialNumber = view.findViewById(R.id.serial_number);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null element skips binding entirely and leaves the row's previous text in place.
        if (getItem(i) != null) {
            DisplayPage displayPage = (DisplayPage) getItem(i);
            holder.groupName.setText(displayPage.getTitle());
            // The label is 1-based against the total count; for example, position 2 of 10 rows
            // reads Lesson 3/10.
            holder.serialNumber.setText("Lesson " + (i + 1) + "/" + getCount());
            // Hidden each time a non-null page is bound, whatever state the recycled row had.
            holder.groupDescription.setVisibility(View.GONE);
        }

        return view;

    }

    public class ViewHolder {
        TextView groupName;
        TextView groupDescription;
        ImageView groupIcon;
        TextView serialNumber;
    }
}
