/*
 * Lists favourite pages, with each row showing the page title and, when its group can be found, a
 * subtitle naming that group and its parent. Group lookups scan displayPages, the full page list,
 * matching one page's parentID to another page's currentID. favouriteDisplayPages alone decides
 * the row count and order. Rows are recycled through a ViewHolder held in the view tag.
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

public class FavouriteListAdapter extends BaseAdapter {
    ArrayList<DisplayPage> favouriteDisplayPages=new ArrayList<>();
    ArrayList<DisplayPage> displayPages=new ArrayList<>();
    LayoutInflater inflater;
    String TAG="GroupListAdapter";

    /**
     * The context must be an Activity for the inflater cast. Both lists are held by reference.
     */
    public FavouriteListAdapter(Context context,ArrayList<DisplayPage> displayPages,ArrayList<DisplayPage> favouriteDisplayPages) {
        inflater=((Activity)context).getLayoutInflater();
        this.favouriteDisplayPages = favouriteDisplayPages;
        this.displayPages=displayPages;
    }

    @Override
    public int getCount() {
        return favouriteDisplayPages.size();
    }

    @Override
    public Object getItem(int i) {
        return favouriteDisplayPages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.favourite_list_adapter_layout, viewGroup, false);
            holder=new ViewHolder();
            holder.articleTitle=view.findViewById(R.id.article_title);
            holder.groupTitle=view.findViewById(R.id.group_title);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        DisplayPage groupDisplayPage=null;
        // The scan does not stop at a match, so when several pages carry the parent's ID, the last
        // one wins.
        for(int j=0;j<displayPages.size();j++) {

            // A favourite with no ID or no parentID has no group, so its subtitle stays hidden.
            if (favouriteDisplayPages.get(i).getCurrentID() != null && favouriteDisplayPages.get(i).getParentID() != null && favouriteDisplayPages.get(i).getParentID().equals(displayPages.get(j).getCurrentID())) {
                groupDisplayPage = displayPages.get(j);
            }
        }
        holder.articleTitle.setText(favouriteDisplayPages.get(i).getTitle());
        if(groupDisplayPage!=null){

            String title=groupDisplayPage.getTitle();
            DisplayPage displayPage=null;

            // This is the second hop up, finding the group's own parent. For example, a favourite
            // with parentID g1, a page g1 titled Loops with parentID d1, and a page d1 titled
            // Basics give the subtitle Basics - Loops; without a d1 page the subtitle is just
            // Loops.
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
            // Hiding is needed because a recycled row may still show a subtitle from an earlier
            // favourite.
            holder.groupTitle.setVisibility(View.GONE);
        }

        return view;

    }
    public class ViewHolder {
        TextView articleTitle;
        TextView groupTitle;

    }
}
