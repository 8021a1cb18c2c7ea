/*
 * Builds a scrolling list of text rows at start-up, one per entry of the configuration's "modules"
 * JSON array. Each row opens its module by sign, with the module name alongside.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's start: lists the modules of config.json; a tap opens the module through Go2Util.goTo.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        try {
            // The "modules" value must be a JSON array string. If parsing fails, or an entry is
            // not an object, the loop stops there. Rows already added stay, and the screen still
            // shows.
            JSONArray modules = new JSONArray(ConfigureUtils.config_map.get("modules"));
            for (int i = 0; i < modules.length(); i++) {
                JSONObject module = modules.getJSONObject(i);
                // optString returns an empty string for a missing sign or name, so such entries
                // still get a row.
                list.addView(createItem(module.optString("sign"), module.optString("name")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    private TextView createItem(final String sign, final String name) {
        TextView item = new TextView(this);
        item.setText(name);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Converts 16dp to pixels with the display density. For example, density 2.0 gives 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the module's sign and display name; the link and bundle are left null.
                Go2Util.goTo(LauncherActivity.this, sign, null, name, null);
            }
        });
        return item;
    }
}
