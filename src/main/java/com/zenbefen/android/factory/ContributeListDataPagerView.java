/*
 * Builds a vertical view with a horizontally scrolling row of text tabs above a frame that stacks
 * one lazily created RecyclerViewLayout per tab. Callers set the load listener and the tab list,
 * may set the index, and then call show(). show() rebuilds the tabs, clears the lists and load
 * flags, and selects a tab. select() creates the tab's list on first use, hides the other lists
 * and starts a refresh unless loadMap marks the tab as loaded. getIndex, getCurrbean and getView
 * expose the selected tab. setSlideList attaches a slide pager to the selected tab's list.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Body of the contribute page: a tab strip of TagBeans over one list per tab. The list of the
 * selected tab is loaded through the RecyclerDataLoadListener the first time it is shown; slides
 * become that list's header.
 */
public class ContributeListDataPagerView extends LinearLayout {

    private Context mContext;
    private RecyclerDataLoadListener listLoadCall;
    private HorizontalScrollView tabScroll;
    private LinearLayout tabLayout;
    private FrameLayout listContainer;
    private ArrayList<TagBean> tabList = new ArrayList<>();
    /**
     * One slot per tab, in the same order as tabList. A slot stays null until its tab is first
     * selected.
     */
    private ArrayList<RecyclerViewLayout> lists = new ArrayList<>();
    /**
     * Maps a tab index to a loaded flag. This class never sets a flag to true: show() only clears
     * the map and select() only reads it. A caller must mark a tab through getLoadMap(), or every
     * selection of that tab starts a new refresh.
     */
    private Map<Integer, Boolean> loadMap = new HashMap<>();
    /**
     * The selected tab position. It can be set out of range before show(), which then resets it to
     * 0.
     */
    private int index;
    /**
     * Text color of the highlighted tab. Unselected tabs use a fixed grey.
     */
    private int themeColor;

    public ContributeListDataPagerView(Context context, Map<String, String> module_data, View actionBar, String sign) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);
        // Reads the colorScheme attribute from the global config, with a fixed fallback when it is
        // absent.
        themeColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056");
        tabScroll = new HorizontalScrollView(context);
        tabScroll.setHorizontalScrollBarEnabled(false);
        tabScroll.setBackgroundColor(Color.WHITE);
        tabLayout = new LinearLayout(context);
        tabScroll.addView(tabLayout);
        // The tab strip has a fixed 40dp height. The list frame below gets height 0 with weight 1,
        // so it fills whatever vertical space is left.
        addView(tabScroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40)));
        listContainer = new FrameLayout(context);
        addView(listContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setListLoadCall(RecyclerDataLoadListener listLoadCall) {
        this.listLoadCall = listLoadCall;
    }

    /**
     * Keeps the caller's list object itself. Tabs only reflect it after show() runs again.
     */
    public void setTabList(ArrayList<TagBean> tabList) {
        this.tabList = tabList;
    }

    /**
     * Takes effect at the next show(). By itself it changes neither the highlighted tab nor the
     * visible list.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null when index is outside tabList, for example index 0 with an empty list.
     */
    public TagBean getCurrbean() {
        return index >= 0 && index < tabList.size() ? tabList.get(index) : null;
    }

    public Map<Integer, Boolean> getLoadMap() {
        return loadMap;
    }

    /**
     * Returns the list in the slot at index. This is null before show(), when index is out of
     * range, or when setIndex pointed at a tab that has not been selected yet.
     */
    public RecyclerViewLayout getView() {
        return index >= 0 && index < lists.size() ? lists.get(index) : null;
    }

    /**
     * Builds the tabs (the strip is hidden for a single tab) and shows the selected one.
     */
    public void show() {
        // Resets all earlier state so show() can run again with a new tab list. Since lists and
        // loadMap start empty, every tab gets a fresh list that refreshes on first selection.
        tabLayout.removeAllViews();
        listContainer.removeAllViews();
        lists.clear();
        loadMap.clear();
        int padding = SizeUtils.dp2px(15);
        for (int i = 0; i < tabList.size(); i++) {
            // A final copy of the loop counter so the click listener can capture it.
            final int tabIndex = i;
            TextView tab = new TextView(mContext);
            tab.setText(tabList.get(i).getName());
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(tabIndex);
                }
            });
            tabLayout.addView(tab, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A null placeholder keeps lists index-aligned with the tabs, so lists.get and
            // lists.set in select() can use the tab index directly.
            lists.add(null);
        }
        // The strip is hidden when there is one tab or none.
        tabScroll.setVisibility(tabList.size() > 1 ? VISIBLE : GONE);
        // An out-of-range index falls back to 0, so index 5 with three tabs becomes 0. show()
        // expects at least one tab: with an empty tabList, select(0) reads lists.get(0) on an
        // empty list and throws IndexOutOfBoundsException.
        if (index < 0 || index >= tabList.size()) {
            index = 0;
        }
        select(index);
    }

    private void select(int tabIndex) {
        // index is updated before the list is created and refreshed. getIndex, getCurrbean and
        // getView therefore already point at this tab when startRefresh runs.
        index = tabIndex;
        // Assumes every child of tabLayout is a TextView, which holds because only show() adds
        // children.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(i == tabIndex ? themeColor : Color.parseColor("#666666"));
        }
        RecyclerViewLayout list = lists.get(tabIndex);
        // On first selection, creates the tab's list with its own ContributeAdapter.
        // Pull-to-refresh is on and load-more is off.
        if (list == null) {
            list = new RecyclerViewLayout(mContext);
            list.setAdapter(new ContributeAdapter(mContext));
            // Each list keeps the listener held at the time it was created. Calling
            // setListLoadCall later does not reach lists that already exist.
            list.setListLoadCall(listLoadCall);
            list.setPullRefreshEnable(true);
            list.setPullLoadEnable(false);
            lists.set(tabIndex, list);
            listContainer.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Exactly one created list is visible at a time. Null slots for tabs never selected are
        // skipped.
        for (RecyclerViewLayout each : lists) {
            if (each != null) {
                each.setVisibility(each == list ? VISIBLE : GONE);
            }
        }
        // Boolean.TRUE.equals treats a missing key, which reads as null, as not loaded. A tab
        // refreshes until someone stores true for it.
        if (!Boolean.TRUE.equals(loadMap.get(tabIndex))) {
            list.startRefresh();
        }
    }

    /**
     * Shows the slides as a swipeable header of the current list; a tap opens a slide's outlink.
     */
    public void setSlideList(final ArrayList<NewsBean> slides) {
        // Must run after show(), since it installs the pager into getView(), which is null before
        // then.
        ViewPager pager = new ViewPager(mContext);
        // The pager height is 9/16 of the screen width under integer division. For example, a
        // width of 1080 gives 9720 / 16 = 607 px.
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Variable.WIDTH * 9 / 16));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count comes from the slides list captured at call time. The adapter is
                // never notified, so later edits to that list are not announced to the pager.
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new page is built for each position. Pages are not reused; destroyItem drops
                // them.
                final NewsBean bean = slides.get(position);
                FrameLayout page = new FrameLayout(mContext);
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), image, ImageLoaderUtil.loading_400);
                TextView title = new TextView(mContext);
                title.setText(bean.getTitle());
                title.setTextColor(Color.WHITE);
                title.setBackgroundColor(0x66000000);
                int padding = SizeUtils.dp2px(8);
                title.setPadding(padding, padding, padding, padding);
                title.setSingleLine(true);
                title.setEllipsize(TextUtils.TruncateAt.END);
                page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                page.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        // A tap on a slide without an outlink does nothing.
                        if (!TextUtils.isEmpty(bean.getOutlink())) {
                            // Navigates by outlink alone, with sign, title and bundle left null.
                            Go2Util.goTo(mContext, null, bean.getOutlink(), null, null);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the page that instantiateItem added for this position.
                container.removeView((View) object);
            }
        });
        // Replaces the header of the currently selected tab's list only. Lists of other tabs keep
        // their own headers.
        getView().setHeaderView(pager);
    }

    /**
     * Contribution rows: title, author and time on the left, picture on the right.
     */
    static class ContributeAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

        /**
         * Rows are built in code rather than inflated. onBindViewHolder finds the child views
         * through the tags set here.
         */
        ContributeAdapter(Context context) {
            super(context);
        }

        @Override
        public RVBaseViewHolder getViewHolder(View view) {
            return new RVBaseViewHolder(view);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            // The same 12dp value is the row padding, the image's left margin, and, halved, the
            // gap above the info line.
            int padding = SizeUtils.dp2px(12);
            LinearLayout row = new LinearLayout(mContext);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(Color.WHITE);
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(mContext);
            texts.setOrientation(VERTICAL);
            // Width 0 with weight 1 lets the text column take all the row width left over beside
            // the image.
            row.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView title = new TextView(mContext);
            // The tags "title", "info" and "image" must match the findViewWithTag lookups in
            // onBindViewHolder.
            title.setTag("title");
            title.setTextSize(16);
            title.setTextColor(Color.parseColor("#333333"));
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(title);
            TextView info = new TextView(mContext);
            info.setTag("info");
            info.setTextSize(12);
            info.setTextColor(Color.parseColor("#999999"));
            info.setPadding(0, padding / 2, 0, 0);
            texts.addView(info);
            ImageView image = new ImageView(mContext);
            image.setTag("image");
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is one third of the screen width by one quarter of it. For example, a
            // width of 1080 gives 360 × 270 px.
            LayoutParams imageLp = new LayoutParams(Variable.WIDTH / 3, Variable.WIDTH / 4);
            imageLp.leftMargin = padding;
            row.addView(image, imageLp);
            return new RVBaseViewHolder(row);
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
            // Lets the base adapter do its own binding before the row views are filled.
            super.onBindViewHolder(holder, position, isItem);
            // Assumes every item is a ContributeBean. Any other type in items throws
            // ClassCastException here.
            ContributeBean bean = (ContributeBean) items.get(position);
            TextView title = holder.itemView.findViewWithTag("title");
            TextView info = holder.itemView.findViewWithTag("info");
            ImageView image = holder.itemView.findViewWithTag("image");
            Util.setText(title, bean.getTitle());
            // An empty create_time yields an empty time instead of passing it to the formatter.
            String time = TextUtils.isEmpty(bean.getCreate_time()) ? "" : DataConvertUtil.setFormatData(bean.getCreate_time(), "yyyy-MM-dd HH:mm");
            // Shows the user name, two spaces, then the formatted time. With no user name only the
            // time appears, and with neither the line is empty.
            Util.setText(info, (TextUtils.isEmpty(bean.getUser_name()) ? "" : bean.getUser_name() + "  ") + time);
            // Rows are recycled, so the image must be made visible again explicitly. When it is
            // hidden, the weighted text column widens to the full row.
            if (TextUtils.isEmpty(bean.getIndexpic())) {
                image.setVisibility(GONE);
            } else {
                image.setVisibility(VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), image, ImageLoaderUtil.loading_400);
            }
        }
    }
}
