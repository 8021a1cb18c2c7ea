/*
 * Opens the notice sort fragment inside the start container, filtered to today's date and the id
 * passed in the opening bundle. The fragment is added only on a fresh start.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.fragment.ModSpotStyle22NoticeSortFragemnt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Notice screen (opened by name "ModSpotStyle22Notice", bundle id = sid): today's notices under
 * the module's action bar.
 */
public class ModSpotStyle22NoticeActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_container);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would duplicate it.
        if (savedInstanceState != null) {
            return;
        }
        // Today's date in yyyy-MM-dd form, taken from the device clock in the default locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // The id is read from the bundle held by the base activity.
        String id = bundle.getString("id");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.start_module_container, ModSpotStyle22NoticeSortFragemnt.newInstance(sign, today, id, ""))
                .commit();
    }
}
