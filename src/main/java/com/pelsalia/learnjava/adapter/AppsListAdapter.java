/*
 * Feeds a list view one row per AppBean from the list passed to the constructor, shown by app
 * name. getView inflates apps_list_item only when no recycled row is given. It keeps that row's
 * views in a ViewHolder stored as the row's tag, so later calls for reused rows skip the
 * findViewById lookups.
 */
package com.pelsalia.learnjava.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.bean.AppBean;

import java.util.ArrayList;

public class AppsListAdapter extends BaseAdapter {
    ArrayList<AppBean> appBeans=new ArrayList<>();
    LayoutInflater inflater;
    String TAG="AppsListAdapter";

    /**
     * The context must be an Activity because it is cast to reach its layout inflater; any other
     * Context throws ClassCastException. The list is kept by reference, not copied.
     */
    public AppsListAdapter(Context context,ArrayList<AppBean> data) {
        inflater=((Activity)context).getLayoutInflater();
        this.appBeans = data;
    }

    @Override
    public int getCount() {
        return appBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return appBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.apps_list_item, viewGroup, false);
            holder=new ViewHolder();
            holder.groupName=view.findViewById(R.id.group_title);
            holder.groupIcon=view.findViewById(R.id.group_icon);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        Log.d(TAG,"Setting appbeen name : "+appBeans.get(i).getAppName());
        holder.groupName.setText(appBeans.get(i).getAppName());

        return view;

    }
    public class ViewHolder {
        TextView groupName;
        ImageView groupIcon;
    }
}
