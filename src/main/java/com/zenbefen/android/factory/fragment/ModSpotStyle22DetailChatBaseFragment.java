/*
 * A base chat fragment whose list getter returns null and whose chat loading does nothing, so
 * subclasses override both.
 */
package com.zenbefen.android.factory.fragment;

import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;

public class ModSpotStyle22DetailChatBaseFragment extends BaseFragment {

    public RecyclerViewLayout getDetail_chat_rv() {
        return null;
    }


    public void getChatData() {


    }


}
