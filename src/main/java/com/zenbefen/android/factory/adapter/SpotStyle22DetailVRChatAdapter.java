/*
 * Binds chat messages to a two-sided row: a message whose user id equals the signed-in user's id
 * fills the right-hand layout, any other fills the left-hand one, and the unused side is hidden.
 * Each bind also shows or hides a quoted-reply block depending on whether the message has reply
 * content. appendNewData puts a new batch at the top of the list in its own order and refreshes
 * every row.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;

public class SpotStyle22DetailVRChatAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    /**
     * Avatar size in pixels for 24dp, used as both the width and the height of every avatar
     * request.
     */
    private int imageWidth;

    public SpotStyle22DetailVRChatAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        imageWidth = Util.dip2px(24);
    }

    /**
     * Inserting from the last element down to the first, each at index 0, keeps the batch order:
     * batch [a, b] over existing [x] gives [a, b, x]. Elements must be Spot4LiveMessageBean, since
     * binding casts them. An empty batch still triggers a full refresh.
     */
    public void appendNewData(ArrayList data) {
        for (int i = data.size() - 1; i >= 0; i--) {
            items.add(0, data.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.spot22_detail1_vr_chat_item, parent, false);
        return new RVBaseViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int realPosition, boolean isItem) {
        super.onBindViewHolder(holder, realPosition, isItem);
        Spot4LiveMessageBean bean = (Spot4LiveMessageBean) items.get(realPosition);

        // The message's user id is dereferenced here, so it must not be null; the match is exact
        // string equality.
        if (bean.getUser_id().equals(Variable.SETTING_USER_ID)) {
            holder.setVisibiity(R.id.chat_left_layout, false);
            holder.setVisibiity(R.id.chat_right_layout, true);
            // Appending "000" to the seconds text turns it into milliseconds, e.g. "1700000000"
            // becomes 1700000000000; a create time that is not all digits makes parseLong throw.
            holder.setTextView(R.id.right_time, DataConvertUtil.standard_MixDetail(Long.parseLong(bean.getCreate_time() + "000")));
            holder.setTextView(R.id.right_content, bean.getContent());
            // The own-side avatar comes from the stored user setting, not from the message.
            holder.setImageView(R.id.right_avatar, Variable.SETTING_USER_AVATAR, imageWidth, imageWidth, R.drawable.live_chat_avatar);
            // Both branches set the reply block's visibility, since a recycled row may still show
            // the block from an earlier message.
            if (!TextUtils.isEmpty(bean.getReply_content())) {
                holder.setVisibiity(R.id.right_reply_layout, true);
                holder.setTextView(R.id.right_reply_username, bean.getReply_user_name());
                holder.setTextView(R.id.right_reply_content, bean.getReply_content());
            } else {
                holder.setVisibiity(R.id.right_reply_layout, false);
            }
        } else {
            holder.setVisibiity(R.id.chat_left_layout, true);
            holder.setVisibiity(R.id.chat_right_layout, false);
            holder.setTextView(R.id.left_time, DataConvertUtil.standard_MixDetail(Long.parseLong(bean.getCreate_time() + "000")));

            // With reply content the left row swaps roles: the quoted block shows this message's
            // user name and content, while the main avatar, name and text show the reply user's
            // fields.
            if (!TextUtils.isEmpty(bean.getReply_content())) {
                holder.setVisibiity(R.id.left_reply_layout, true);
                holder.setTextView(R.id.left_reply_username, bean.getUser_name());
                holder.setTextView(R.id.left_reply_content, bean.getContent());

                holder.setImageView(R.id.left_avatar, bean.getReply_user_avatar(), imageWidth, imageWidth, R.drawable.live_chat_avatar);
                holder.setTextView(R.id.left_username, bean.getReply_user_name());
                holder.setTextView(R.id.left_content, bean.getReply_content());
            } else {
                holder.setVisibiity(R.id.left_reply_layout, false);

                // A missing avatar object falls back to the placeholder resource, so a recycled
                // row does not keep another user's picture.
                if (bean.getAvatar() != null) {
                    holder.setImageView(R.id.left_avatar, bean.getAvatar().getUrl(), imageWidth, imageWidth, R.drawable.live_chat_avatar);
                } else {
                    holder.setImageResource(R.id.left_avatar, R.drawable.live_chat_avatar);
                }
                holder.setTextView(R.id.left_username, bean.getUser_name());
                holder.setTextView(R.id.left_content, bean.getContent());
            }
        }

    }
}
