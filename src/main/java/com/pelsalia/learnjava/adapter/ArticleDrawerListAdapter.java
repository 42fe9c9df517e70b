/*
 * Backs a drawer list with one row per DrawerBean, showing each bean's name through the
 * article_drawer_list_item layout. Rows are created once and then recycled through a ViewHolder
 * kept in the view tag. getItemId is simply the position.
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

public class ArticleDrawerListAdapter extends BaseAdapter {
    ArrayList<DrawerBean> drawerBeans=new ArrayList<>();
    LayoutInflater inflater;
    String TAG="MainDrawerListAdapter";

    /**
     * The context must be an Activity for the inflater cast. The list is held by reference, so it
     * is the same list the caller fills.
     */
    public ArticleDrawerListAdapter(Context context,ArrayList<DrawerBean> data) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.article_drawer_list_item, viewGroup, false);
            holder=new ViewHolder();
            holder.drawerName=view.findViewById(R.id.drawer_name);
            holder.drawerIcon=view.findViewById(R.id.drawer_icon);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // getItem returns the stored element as it is, so a null entry in the list leaves a
        // recycled row showing whatever name it had before.
        if(getItem(i)!=null){
            DrawerBean drawerBean=(DrawerBean)getItem(i);
            holder.drawerName.setText(drawerBean.getDrawerName());

        }

        return view;

    }
    public class ViewHolder {
        TextView drawerName;
        ImageView drawerIcon;
    }
}
