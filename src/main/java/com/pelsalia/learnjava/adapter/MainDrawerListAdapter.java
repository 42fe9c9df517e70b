/*
 * Backs a drawer list with one row per DrawerBean, showing its name and icon in drawer_list_item.
 * Rows are inflated once and recycled through a ViewHolder kept in the view tag. Because of that
 * reuse, each bind must overwrite every field it sets.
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
import com.pelsalia.learnjava.bean.DrawerBean;

import java.util.ArrayList;

public class MainDrawerListAdapter extends BaseAdapter {
    ArrayList<DrawerBean> drawerBeans=new ArrayList<>();
    LayoutInflater inflater;
    String TAG="MainDrawerListAdapter";

    /**
     * The context must be an Activity for the inflater cast. The bean list is stored by reference,
     * not copied.
     */
    public MainDrawerListAdapter(Context context,ArrayList<DrawerBean> data) {
        inflater=((Activity)context).getLayoutInflater();
        this.drawerBeans = data;
    }

    @Override
    public int getCount() {
        return drawerBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return drawerBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row ID is just the position, so it changes if the entries are reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.drawer_list_item, viewGroup, false);
            holder=new ViewHolder();
            holder.drawerName=view.findViewById(R.id.drawer_name);
            holder.drawerIcon=view.findViewById(R.id.drawer_icon);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // Binding is skipped for a null entry, which leaves the row as it was.
        if(getItem(i)!=null){
            DrawerBean drawerBean=(DrawerBean)getItem(i);
            holder.drawerName.setText(drawerBean.getDrawerName());
            // An entry without an icon clears the drawable, which on a recycled row belongs to an
            // earlier entry.
            if(drawerBean.getDrawerIcon() != null)
                holder.drawerIcon.setImageDrawable(drawerBean.getDrawerIcon());
            else
                holder.drawerIcon.setImageDrawable(null);

        }

        return view;

    }
    public class ViewHolder {
        TextView drawerName;
        ImageView drawerIcon;
    }
}
