/*
 * Shows the contribute page by placing ModContributeStyle11AllFragment as a child inside a
 * FrameLayout and hiding this page's own action bar. The child receives a copy of this page's
 * arguments.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.fragment.ModContributeStyle11AllFragment;

/**
 * Contribute module page: hosts ModContributeStyle11AllFragment as a child, with this page's
 * arguments ("columnIndex" as a String). The child shows its own action bar.
 */
public class ModContributeStyle11Fragment extends BaseSimpleFragment {

    @Override
    protected View getContentView(LayoutInflater inflater) {
        FrameLayout container = new FrameLayout(mContext);
        // The container needs this id so the child fragment manager can find it and attach the
        // child to it.
        container.setId(R.id.h7_contribute_container);
        // After the fragment is recreated, the child fragment manager has already restored the
        // child. Adding it only when nothing occupies the container avoids a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.h7_contribute_container) == null) {
            Bundle args = new Bundle(getArguments());
            Object columnIndex = args.get("columnIndex");
            // A non-String value is converted to a String, for example the Integer 2 becomes "2".
            // An absent key becomes "0".
            args.putString("columnIndex", columnIndex == null ? "0" : String.valueOf(columnIndex));
            ModContributeStyle11AllFragment fragment = new ModContributeStyle11AllFragment();
            fragment.setArguments(args);
            getChildFragmentManager().beginTransaction().replace(R.id.h7_contribute_container, fragment).commit();
        }
        return container;
    }

    @Override
    protected void initActionBar() {
        actionBar.setHide_actionBar(true);
    }
}
