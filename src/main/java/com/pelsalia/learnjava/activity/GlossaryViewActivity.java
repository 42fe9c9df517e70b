/*
 * Shows one glossary entry, using the NAME extra as the heading and the CONTENT extra as the body,
 * under a toolbar title fixed to "Glossary". The extras are read once in onCreate and not
 * refreshed later. The up arrow returns RESULT_OK with an empty intent and closes with the exit
 * animation; other menu items go to the superclass.
 */
package com.pelsalia.learnjava.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.utils.Util;

public class GlossaryViewActivity extends AppCompatActivity {

    TextView name_txtView;
    TextView content_txtView,textView;
    Toolbar toolbar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glossary_view);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // Both extras are set by GlossaryListActivity from the tapped entry's NAME and CONTENT
        // values.
        String name = getIntent().getStringExtra("NAME");
        String content = getIntent().getStringExtra("CONTENT");
        name_txtView = findViewById(R.id.view_headtxt);
        content_txtView = findViewById(R.id.view_contenttxt);

        textView = toolbar.findViewById(R.id.title);
        textView.setText("Glossary");

        name_txtView.setText(name);
        content_txtView.setText(content);

        Util.setFullScreen(GlossaryViewActivity.this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other menu items fall through to the superclass, which decides whether they are handled.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.flow_out_entrance,R.anim.flow_out_exit);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }


    }
}
