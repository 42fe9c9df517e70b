/*
 * Android fragment that shows a random glossary entry and an optional card for returning to the
 * last article. On view creation it initializes GlossaryListAdapter and loads every page from
 * shared-preference JSON. When StaticValues holds a previous-session article and its visible flag
 * is set, it shows the card with a chapter, topic and article path built by following parent IDs.
 * The buttons open GlossaryListActivity, draw a new random entry, or hide the card. The continue
 * button resumes the article by setting StaticValues.AUTOLOAD to 6 and calling Util.loadGroupById.
 */
package com.pelsalia.learnjava.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.activity.GlossaryListActivity;
import com.pelsalia.learnjava.adapter.GlossaryListAdapter;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlossaryFragment extends Fragment {

    ArrayList<DisplayPage> displayPages = new ArrayList<>();
    ImageView closeSessionButton;
    TextView title, description, subTitle, articlePath;
    CardView previousSessionLayout;

    LinearLayout goButton, continueSessionButton, refreshButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_glossary, container, false);

        goButton = v.findViewById(R.id.go_button);
        refreshButton = v.findViewById(R.id.refresh_button);
        description = v.findViewById(R.id.description);
        title = v.findViewById(R.id.title);
        closeSessionButton = v.findViewById(R.id.close_session_layout);
        subTitle = v.findViewById(R.id.sub_title);
        previousSessionLayout = v.findViewById(R.id.previous_session_layout);
        continueSessionButton = v.findViewById(R.id.continue_session_button);
        articlePath = v.findViewById(R.id.article_path);
        // init runs before loadData, which reads its entry from
        // GlossaryListAdapter.getsearchRandomData.
        GlossaryListAdapter.init(getContext(), R.string.search_list);
        getAllDisplayPages();
        if (StaticValues.previousSessionArticleJson != null) {
            if (StaticValues.isPreviousSessionLayoutVisible) {
                previousSessionLayout.setVisibility(View.VISIBLE);
                DisplayPage displayPage = new Gson().fromJson(StaticValues.previousSessionArticleJson, DisplayPage.class);
                // Two lookups climb the hierarchy. For example, an article with parentID 5 finds
                // the topic whose currentID is 5. If that topic's parentID is 2, the chapter is
                // the page with currentID 2. A missing topic makes the chapter null too.
                DisplayPage topic = getParent(displayPage.getParentID());
                DisplayPage chapter = topic != null ? getParent(topic.getParentID()) : null;

                // The path is filled only when both levels resolve, giving "Chapter - Topic -
                // Article". Otherwise the path text is set to an empty string.
                String articlePathString = "";

                if (chapter != null) {
                    articlePathString = chapter.getTitle();

                    if (topic != null) {
                        articlePathString = articlePathString + " - " + topic.getTitle() + " - " + displayPage.getTitle();
                    }

                }


                articlePath.setText(articlePathString);
            } else
                previousSessionLayout.setVisibility(View.GONE);
        } else
            previousSessionLayout.setVisibility(View.GONE);
        loadData();
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GlossaryListActivity.class);
                startActivity(intent);
            }
        });

        closeSessionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previousSessionLayout.setVisibility(View.GONE);
                // The flag is static, so the card stays hidden for views this fragment creates
                // later, until other code sets the flag again.
                StaticValues.isPreviousSessionLayoutVisible = false;
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        continueSessionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StaticValues.AUTOLOAD = 6;
                // The page list is reloaded if it is empty, then the stored article JSON is parsed
                // again on each tap.
                if (displayPages.size() == 0)
                    getAllDisplayPages();
                DisplayPage displayPage = new Gson().fromJson(StaticValues.previousSessionArticleJson, DisplayPage.class);
                Util.loadGroupById(getActivity(), displayPages, displayPage);
            }
        });
        return v;
    }

    /**
     * Linear scan over displayPages. Pages with a null currentID are skipped, and a null parentID
     * returns null at once. If several pages share the ID, the last match in the list wins.
     */
    DisplayPage getParent(Long parentID) {
        DisplayPage parent = null;
        if (parentID != null)
            for (DisplayPage displayPage : displayPages) {
                if (displayPage.getCurrentID() != null) {
                    if (parentID.equals(displayPage.getCurrentID())) {
                        parent = displayPage;
                    }
                }
            }
        return parent;
    }

    /**
     * The entry's NAME fills both the title and the underlined subtitle. The underline flag is
     * ORed in, so repeated refreshes leave it set once.
     */
    void loadData() {
        HashMap<String, String> glossaryEntry = GlossaryListAdapter.getsearchRandomData();
        title.setText(glossaryEntry.get("NAME"));
        subTitle.setText(glossaryEntry.get("NAME"));
        subTitle.setPaintFlags(subTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        description.setText(glossaryEntry.get("CONTENT"));
    }

    /**
     * Reads the stored JSON list and replaces the contents of displayPages in place, the same way
     * FavouriteFragment does.
     */
    void getAllDisplayPages() {
        String displayJson = Util.retrieveStringFromSharedPref(getActivity(), StaticValues.mainKey);
        Type listType = new TypeToken<List<DisplayPage>>() {
        }.getType();
        List<DisplayPage> displayPageList = new Gson().fromJson(displayJson, listType);
        displayPages.clear();
        displayPages.addAll(displayPageList);
    }
}
