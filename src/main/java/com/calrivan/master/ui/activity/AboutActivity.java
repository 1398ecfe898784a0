/*
 * Shows an about screen with the app version and a link that opens the in-app web view on a group
 * page; the action bar's up button closes the screen.
 */
package com.calrivan.master.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.calrivan.master.R;
import com.calrivan.master.util.AppUtil;

public class AboutActivity extends AppCompatActivity {

    TextView subVersion;
    TextView addQQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar, so these calls need
        // an action-bar theme.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.color_primary));
        getSupportActionBar().setTitle("关于");
        setContentView(R.layout.about);
        subVersion = (TextView) findViewById(R.id.subVersion);
        // Prefixes V, so a version 1.2 is displayed as V1.2.
        subVersion.setText("V" + AppUtil.getVersion(this));
        addQQ = (TextView) findViewById(R.id.addQQ);
        addQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, WebViewActivity.class)
                        .putExtra("url", "http://app-server.example:8080/GaoXiao/wap/kflist#article").putExtra("title", "加群"));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up is treated as back, and returning true marks the item as handled.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
