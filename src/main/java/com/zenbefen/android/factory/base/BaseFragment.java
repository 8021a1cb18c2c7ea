package com.zenbefen.android.factory.base;

import androidx.fragment.app.Fragment;

/**
 * Root fragment of the framework; the module pages extend BaseSimpleFragment.
 */
public class BaseFragment extends Fragment {
}
