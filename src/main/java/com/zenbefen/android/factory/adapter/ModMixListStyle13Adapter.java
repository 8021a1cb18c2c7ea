/*
 * Feeds a list of Mix13Bean rows, each drawn by a holder class chosen from the bean's cssid, and
 * merges ad beans into incoming pages at their configured positions. appendData places the ads and
 * appends a page, while appendPreData inserts rows at a given index. Removal goes through a
 * listener handed to every holder. Each bind can run an entrance animation and passes the holder
 * its bean, the following bean and the listeners. A bind that carries payloads only refreshes
 * subscription data.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Mix13Bean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listener.OnWindowVisibilityChangedListener;
import com.zenbefen.android.factory.ui.ModMixListStyle13BaseUI;
import com.zenbefen.android.factory.ui.ModMixListStyle13UI2;
import com.zenbefen.android.factory.ui.ModMixListStyle13UIHeadline;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ModMixListStyle13Adapter extends BaseSimpleRecycleAdapter<ModMixListStyle13BaseUI> {
    private MixList13OnVideoClicker listener;
    private DoNextListener refreshListener;
    private String sign;
    private OnWindowVisibilityChangedListener onWindowVisibilityChangedListener;
    /**
     * When true, every bind replays the entrance animation in startAnimation.
     */
    private boolean showAnimation = false;
    private OnAnimationStartListener onAnimationStartListener;

    public OnWindowVisibilityChangedListener getOnWindowVisibilityChangedListener() {
        return onWindowVisibilityChangedListener;
    }


    public ModMixListStyle13Adapter(Context context) {
        super(context);
    }

    @Override
    public ModMixListStyle13BaseUI getViewHolder(View view) {
        return new ModMixListStyle13BaseUI(mContext, view);
    }

    public void setVideoPlayListener(MixList13OnVideoClicker listener) {
        this.listener = listener;
    }

    public void setRefreshListener(DoNextListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setParams(String sign) {
        this.sign = sign;
    }

    /**
     * Ads to merge into pages; appendData sorts this list in place by ad position.
     */
    private ArrayList<Mix13Bean> adBeans = new ArrayList<>();

    public ArrayList<Mix13Bean> getAdBeans() {
        return adBeans;

    }

    public void setAdBeans(ArrayList<Mix13Bean> adBeans) {
        this.adBeans = adBeans;
    }

    /**
     * 添加前面的数据
     *
     * @param dataList
     */
    public void appendPreData(int position, int start, ArrayList dataList) {
        // A null list is ignored; position is an index into items, while start shifts the notified
        // adapter positions.
        if (dataList == null) return;
        items.addAll(position, dataList);
        // The rows go in after the start rows. For example, 3 items at 0 with start 1 are
        // adapter positions 1 to 3.
        notifyItemRangeInserted(position + start, dataList.size());
    }


    @Override
    public void appendData(ArrayList newDatas) {
        if (newDatas == null) return;
        // The ad check compares each ad position with this count of rows already present before
        // the new page.
        int adapterItemCount = getAdapterItemCount();
        // 按广告位置插入广告
        try {
            if (adBeans != null) {
                // Ads are sorted ascending so each insertion shifts later ones correctly: with 10
                // rows present and ads at 12 and 15, the first goes to index 2 of the page and the
                // second to index 5, past the first.
                Collections.sort(adBeans, new Comparator<Mix13Bean>() {
                    @Override
                    public int compare(Mix13Bean o1, Mix13Bean o2) {
                        return o1.getAdPos() - o2.getAdPos();
                    }
                });
                for (int i = 0; i < adBeans.size(); i++) {
                    Mix13Bean adbean = adBeans.get(i);
                    int pos = adbean.getAdPos();
                    // An ad is taken only if its position falls within this page, count <= pos <=
                    // count + page size; e.g. 10 rows plus a 10-row page accept positions 10 to
                    // 20, with 20 landing at the end.
                    if ((newDatas.size() + adapterItemCount) >= pos
                            && (adapterItemCount - 1) < pos) {
                        newDatas.add((pos - adapterItemCount), adbean);
                    }
                }
            }
        } catch (Exception e) {
            // A failure while placing ads is only logged, so the page is still appended.
            e.printStackTrace();
        }
        items.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void removeTopData(int position) {
        // Notifies nothing, so the caller must refresh the view itself.
        items.remove(position);
    }


    @Override
    public int getAdapterItemViewType(int position) {
        // An empty cssid means type 2 and "toutiao" means type 100; any other value is converted
        // to an int, with 2 passed to ConvertUtils.toInt as its fallback.
        Mix13Bean mix13Bean = (Mix13Bean) items.get(position);
        String cssid = mix13Bean.getCssid();
        if (Util.isEmpty(cssid)) {
            cssid = "2";
        }
        if ("toutiao".equals(cssid)) {
            return 100;
        }
        return ConvertUtils.toInt(cssid, 2);
    }

    @Override
    public ModMixListStyle13BaseUI onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        ModMixListStyle13BaseUI holder = null;
        // Type 100 gets the headline holder, and its window-visibility listener is kept for
        // getOnWindowVisibilityChangedListener; only the most recently created headline holder's
        // listener is kept.
        if (viewType == 100) {
            holder = new ModMixListStyle13UIHeadline(mContext, parent);
            onWindowVisibilityChangedListener = ((ModMixListStyle13UIHeadline) holder).getOnWindowVisibilityChangedListener();
        }
        if (holder == null) {
            // Other types are built by reflection from the class name plus the type, e.g. 5 gives
            // ModMixListStyle13UI5, using a (Context, ViewGroup) constructor; if that returns
            // null, ModMixListStyle13UI2 is used.
            holder = (ModMixListStyle13BaseUI) Util.getInstance("com.zenbefen.android.factory.ui.ModMixListStyle13UI" + viewType, new Class[]{Context.class, ViewGroup.class}, new Object[]{mContext, parent});
        }
        if (holder == null) {
            holder = new ModMixListStyle13UI2(mContext, parent);
        }
        // Views are assigned first, then sign and image sizes are applied.
        holder.assignView();
        holder.setParams(sign);
        holder.setImageSize();
        return holder;
    }

    @Override
    public void onBindViewHolder(ModMixListStyle13BaseUI holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        startAnimation(holder, position);
        // The holder also receives the following bean, or null on the last row.
        holder.setData((Mix13Bean) items.get(position), position, position < (items.size() - 1) ? (Mix13Bean) items.get(position + 1) : null);
        holder.setListener(itemRemoveListener);
        holder.setVideoListener(listener, position);
        holder.setRefreshListener(refreshListener);
    }

    @Override
    public void onBindViewHolder(ModMixListStyle13BaseUI holder, int position, List<Object> payloads) {
        int start = getStart();
        if (!isHeader(position) && !isFooter(position)) {
            // Without payloads this is a full bind; with payloads only the subscription data is
            // refreshed, read at the position minus the header count.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                holder.setSubscribeData((Mix13Bean) items.get(position - start));
            }
        }
    }

    private OnItemRemoveListener itemRemoveListener = new OnItemRemoveListener() {
        @Override
        public void removeItem(int position) {
            // position is an index into items, so adapter notifications add getStart(); the rows
            // after a removed row are rebound so their positions refresh, except when the last row
            // was removed.
            items.remove(position);
            notifyItemRemoved(getStart() + position);
            if (position != items.size()) {
                notifyItemRangeChanged(getStart() + position, items.size() - position + getStart());
            }
        }

    };


    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    private void startAnimation(ModMixListStyle13BaseUI holder, int position) {
        if (!showAnimation) {
            return;
        }
        // The first row only fades in; every other row also slides down from 50dp above, both over
        // 400 ms.
        if (position == 0) {

            if (onAnimationStartListener != null) {
                onAnimationStartListener.onAnimationStart();
            }

            holder.itemView.setAlpha(0);
            holder.itemView.animate().alpha(1).setDuration(400).start();
        } else {
            holder.itemView.setTranslationY(-SizeUtils.dp2px(50));
            holder.itemView.setAlpha(0);
            holder.itemView.animate().translationY(0).alpha(1)
                    .setDuration(400).start();
        }
    }

    public void setOnAnimationStartListener(OnAnimationStartListener onAnimationStartListener) {
        this.onAnimationStartListener = onAnimationStartListener;
    }

    public interface OnAnimationStartListener {
        public void onAnimationStart();
    }

}
