package com.zenbefen.android.factory;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseSimpleActivity;

/**
 * Module host: shows the fragment that config.json names for the module `sign`, with the
 * arguments "sign", "mxu_params" (the opener's, else the module's) and the extra bundle. The
 * fragment has its own action bar.
 */
public class ModuleActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_container);
        actionBar.setHide_actionBar(true);
        if (savedInstanceState != null) {
            return;
        }
        try {
            Fragment fragment = (Fragment) Class.forName(module_data.get("fragment")).newInstance();
            Bundle args = bundle != null ? new Bundle(bundle) : new Bundle();
            args.putString("sign", sign);
            if (!args.containsKey("mxu_params")) {
                args.putString("mxu_params", module_data.get("mxu_params"));
            }
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.start_module_container, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
