/*
 * Shows search results as rows holding the result title and, when its group can be found, a group
 * subtitle. The results come from searchDisplayPages, which sets the row count and order.
 * displayPages is only scanned to resolve a result's parentID to its group, and that group's
 * parentID to its parent. Rows reuse views through a ViewHolder kept in the view tag.
 */
package com.pelsalia.learnjava.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.bean.DisplayPage;

import java.util.ArrayList;

public class SearchListAdapter extends BaseAdapter {
    ArrayList<DisplayPage> searchDisplayPages=new ArrayList<>();
    ArrayList<DisplayPage> displayPages=new ArrayList<>();
    LayoutInflater inflater;
    String TAG="GroupListAdapter";

    /**
     * The context must be an Activity for the inflater cast. Both lists are kept by reference, so
     * changes made in place to the result list are seen on the next bind.
     */
    public SearchListAdapter(Context context,ArrayList<DisplayPage> displayPages,ArrayList<DisplayPage> searchDisplayPages) {
        inflater=((Activity)context).getLayoutInflater();
        this.searchDisplayPages = searchDisplayPages;
        this.displayPages=displayPages;
    }

    @Override
    public int getCount() {
        return searchDisplayPages.size();
    }

    @Override
    public Object getItem(int i) {
        return searchDisplayPages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.search_list_adapter_layout, viewGroup, false);
            holder=new ViewHolder();
            holder.articleTitle=view.findViewById(R.id.article_title);
            holder.groupTitle=view.findViewById(R.id.group_title);
            holder.deepSearchStatus=view.findViewById(R.id.deep_search_status);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        DisplayPage groupDisplayPage=null;
        // Every page is checked and the last match is kept, since the loop has no break.
        for(int j=0;j<displayPages.size();j++) {
            // A result with no ID or no parentID has no group, so its subtitle stays hidden.
            if (searchDisplayPages.size() > i && searchDisplayPages.get(i).getCurrentID() != null
                    && searchDisplayPages.get(i).getParentID() != null && searchDisplayPages.get(i).getParentID().equals(displayPages.get(j).getCurrentID())) {
                groupDisplayPage = displayPages.get(j);
            }
        }
        holder.articleTitle.setText(searchDisplayPages.get(i).getTitle());
        if(groupDisplayPage!=null){
            String title=groupDisplayPage.getTitle();
            DisplayPage displayPage=null;

            // For example, result parentID s1 matches a page titled Strings with parentID b1, and
            // a page b1 titled Basics makes the subtitle Basics - Strings. If no page has ID b1,
            // only Strings shows.
            for(int j=0;j<displayPages.size();j++){
                if(displayPages.get(j).getCurrentID()!=null && displayPages.get(j).getCurrentID().equals(groupDisplayPage.getParentID())){
                    displayPage=displayPages.get(j);
                }
            }

            if(displayPage!=null){
                title=displayPage.getTitle()+" - "+groupDisplayPage.getTitle();
            }

            holder.groupTitle.setText(title);
            holder.groupTitle.setVisibility(View.VISIBLE);
        }else{
            // Hiding matters because a recycled row may still show an earlier result's subtitle.
            holder.groupTitle.setVisibility(View.GONE);
        }

        return view;

    }
    public class ViewHolder {
        TextView articleTitle;
        TextView groupTitle;
        TextView deepSearchStatus;

    }
}
