/*
 * Supplies the tiles of a grid, one per page in domainDisplayPages, each showing the page title
 * and an icon. The constructor stores the page lists and settings, then fills colors with thirteen
 * colour resources read from the context. getView reuses a passed-in tile or inflates
 * domain_grid_adapter_layout and sets the title. It then picks the icon in two steps: the settings
 * icon first, then a fixed drawable for the first eight positions, which overrides it.
 */
package com.pelsalia.learnjava.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.bean.SettingsBean;

import java.util.ArrayList;

public class DomainGridAdapter extends BaseAdapter {
    /**
     * The pages shown as tiles; the size of this list is the tile count.
     */
    ArrayList<DisplayPage> domainDisplayPages = new ArrayList<>();
    SettingsBean settingsBean;
    ArrayList<DisplayPage> displayPages = new ArrayList<>();
    ArrayList<Integer> colors = new ArrayList<>();
    private Context mContext;

    /**
     * The context is used for inflating and for reading drawables and colours. settingsBean may be
     * null, and then no settings icon is applied.
     */
    public DomainGridAdapter(Context context, ArrayList<DisplayPage> domainDisplayPages, ArrayList<DisplayPage> displayPages, SettingsBean settingsBean) {
        mContext = context;
        this.domainDisplayPages = domainDisplayPages;
        this.displayPages = displayPages;
        this.settingsBean=settingsBean;
        addColors(context);
    }

    @Override
    public int getCount() {
        return domainDisplayPages.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, and getItemId returns 0, so the page for a tile has to
        // be read from domainDisplayPages by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The inflater is fetched from the context's system services on every call, so this
        // adapter, unlike the list adapters, does not cast the context to an Activity.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;

        if (view == null) {
            gridView = inflater.inflate(R.layout.domain_grid_adapter_layout, null);
        } else {
            gridView = view;
        }

        TextView groupCount = gridView.findViewById(R.id.group_count);
        ImageView domainImage = gridView.findViewById(R.id.domain_image);
        TextView domainName = gridView.findViewById(R.id.domain_name);

        domainName.setText(domainDisplayPages.get(i).getTitle());

        // For example, with settingsBean set, position 9 shows getDomainGridIcon(), while position
        // 2 first gets that icon and then the programs drawable in its place.
        if(settingsBean!=null){
            domainImage.setImageResource(settingsBean.getDomainGridIcon());
        }

        // The first eight tiles use fixed icons
        if (i == 0) {
            domainImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.basics));
        } else if (i == 1) {
            domainImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.concepts));
        } else if (i == 2) {
            domainImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.programs));
        } else if (i == 3) {
            domainImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.annotations));
        } else if (i == 4) {
            domainImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.oops));
        } else if (i == 5) {
            domainImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.reference));
        } else if (i == 6) {
            domainImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.optimization));
        } else if (i == 7) {
            domainImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_nav_srch));
        }

        return gridView;
    }

    /**
     * Appends thirteen colours in order grid_1_bg to grid_13_bg, at indexes 0 to 12. It runs once
     * from the constructor; a second call would append another thirteen.
     */
    private void addColors(Context context) {
        colors.add(ContextCompat.getColor(context, R.color.grid_1_bg));
        colors.add(ContextCompat.getColor(context, R.color.grid_2_bg));
        colors.add(ContextCompat.getColor(context, R.color.grid_3_bg));
        colors.add(ContextCompat.getColor(context, R.color.grid_4_bg));
        colors.add(ContextCompat.getColor(context, R.color.grid_5_bg));
        colors.add(ContextCompat.getColor(context, R.color.grid_6_bg));
        colors.add(ContextCompat.getColor(context, R.color.grid_7_bg));
        colors.add(ContextCompat.getColor(context, R.color.grid_8_bg));
        colors.add(ContextCompat.getColor(context, R.color.grid_9_bg));
        colors.add(ContextCompat.getColor(context, R.color.grid_10_bg));
        colors.add(ContextCompat.getColor(context, R.color.grid_11_bg));
        colors.add(ContextCompat.getColor(context, R.color.grid_12_bg));
        colors.add(ContextCompat.getColor(context, R.color.grid_13_bg));
    }
}
