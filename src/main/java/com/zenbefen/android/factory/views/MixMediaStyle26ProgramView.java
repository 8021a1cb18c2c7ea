/*
 * A sliding panel that shows a channel's name, a row of day tabs and a ViewPager with one program
 * fragment per day. setChannelBean drives everything: it turns the channel's replay hours into tab
 * titles, builds the tab row, then builds fresh fragments and a new pager adapter. The sign, the
 * video listener and the fragment manager are read during that build, so setSign,
 * setOnVideoPlayListener and setFragmentSupportManager must be called before setChannelBean.
 * showInAnimator and showOutAnimator slide the panel up and back with translationY. All fragments
 * share one selection listener, so a choice on any day refreshes every page.
 */
package com.zenbefen.android.factory.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.constant.ModMixMediaStyle26Variable;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle26ProgramFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.mixmedia26impl.OnProgramSelectedListener;
import com.zenbefen.android.factory.mixmedia26impl.OnVideoPlayListener;
import com.zenbefen.android.factory.modmixmediastyle26.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.MixMedia26CommonUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class MixMediaStyle26ProgramView extends LinearLayout {
    private Context mContext;

    private View root;
    private TextView tvChannel;
    private LinearLayout menuLayout;
    private LinearLayout llProgramNavigator;
    private ViewPager viewPager;
    private CommonNavigator navigator;
    private MagicIndicator magicIndicator;

    private OnVideoPlayListener onVideoPlayListener;

    /**
     * Day tab titles, oldest first; the navigator adapter and initViewPager both read this list,
     * so it must be replaced before either is rebuilt.
     */
    private List<String> tags = new ArrayList<>();

    private String mSign;
    private MixMediaBean mChannelBean;


    private FragmentManager fragmentManager;
    private List<ModMixMediaStyle26ProgramFragment> fragments;

    /**
     * Slide distance set by setDynamicSize; it is 0 until then, which makes getAnimY fall back to
     * the screen height.
     */
    private int winHeight;

    public MixMediaStyle26ProgramView(Context context) {
        this(context,null);
    }

    public MixMediaStyle26ProgramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MixMediaStyle26ProgramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListener();
    }

    private void initView() {
        setBackgroundColor(Color.parseColor("#00FFFFFF"));
        // Inflated with no parent, so the layout_ attributes of the root element are ignored and
        // addView gives it default params.
        root = LayoutInflater.from(mContext).inflate(R.layout.mixmedia26_program_view_layout,null);
        tvChannel = root.findViewById(R.id.program_view_channel);
        menuLayout = root.findViewById(R.id.program_view_menu_layout);
        llProgramNavigator = root.findViewById(R.id.program_view_navigator_layout);
        viewPager = root.findViewById(R.id.program_view_viewpager);
        addView(root);
    }

    private void initListener(){
        // Tapping the menu area slides the panel back to its resting position.
        menuLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showOutAnimator();
            }
        });
    }

    private void initNavigator() {
        magicIndicator = new MagicIndicator(mContext);
        navigator = new CommonNavigator(mContext);
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tags.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setPadding(10, 2, 50, 2);
                titleView.setNormalColor(ColorUtil.getColor("#666666"));
                titleView.setSelectedColor(ColorUtil.getColor("#589EFF"));
                titleView.setTextSize(14);
                titleView.setText(tags.get(index));
                titleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title scrolls the pager, and the pager's page listener then
                        // moves the highlight.
                        viewPager.setCurrentItem(index, true);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; only the titles' normal and selected colors mark the
                // day.
                return null;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Clears the previous channel's indicator so that repeated setChannelBean calls do not
        // stack rows.
        llProgramNavigator.removeAllViews();
        llProgramNavigator.addView(magicIndicator);
    }

    private void initViewPager() {
        if (fragments == null)
            fragments = new ArrayList<>();
        // Fragments of the previous channel are dropped from the list before the new ones are
        // built.
        fragments.clear();
        // A list of two days or more ends with tomorrow, so size-2 is the 今日 tab; the one tab of a
        // 24-hour channel is today.
        int todayIndex = tags.size() == 1 ? 0 : tags.size() - 2;
        for (int i = 0; i < tags.size(); i++) {
            ModMixMediaStyle26ProgramFragment modMixMediaStyle26ProgramFragment = new ModMixMediaStyle26ProgramFragment();
            // The zone is the day offset from today: with three tabs, todayIndex 1 gives zones -1,
            // 0 and 1 for yesterday, today and tomorrow.
            modMixMediaStyle26ProgramFragment.setZone(i - todayIndex);
            modMixMediaStyle26ProgramFragment.setSign(mSign);
            modMixMediaStyle26ProgramFragment.setChannelBean(mChannelBean);
            modMixMediaStyle26ProgramFragment.setOnVideoPlayListener(onVideoPlayListener);
            modMixMediaStyle26ProgramFragment.setOnProgramSelectedListener(onProgramSelectedListener);
            modMixMediaStyle26ProgramFragment.setIndexInViewPager(i);

            Bundle bundle = new Bundle();
            bundle.putString("sign", mSign);
            bundle.putString("id",mChannelBean.getId());
            bundle.putString("title",mChannelBean.getName());
            modMixMediaStyle26ProgramFragment.setArguments(bundle);

            fragments.add(modMixMediaStyle26ProgramFragment);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public long getItemId(int position) {
                // A new id on every call means FragmentPagerAdapter finds no fragment under the
                // old tag and asks getItem again. A rebuilt list therefore replaces the previous
                // channel's pages instead of reusing them.
                return System.currentTimeMillis();
            }
        });

        // Forwards page events so the title highlight follows swipes; the listener of an earlier
        // channel goes first.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });

        viewPager.setOffscreenPageLimit(tags.size());//不能被回收
        // Slot 0 records the 今日 tab, and slot 1 is reset to -1 each time the pager is rebuilt.
        viewPager.setCurrentItem(todayIndex);//默认滑到今天
        ModMixMediaStyle26Variable.CURRENT_PLAYING_PROGRAM_ARRAY[0] = todayIndex;
        ModMixMediaStyle26Variable.CURRENT_PLAYING_PROGRAM_ARRAY[1] = -1;
    }


    public void setChannelBean(MixMediaBean mChannelBean) {
        // A null channel is ignored, and the current tabs and pages stay.
        if(mChannelBean==null)
            return;

        this.mChannelBean = mChannelBean;
        tags = convertToWeekList(mChannelBean.getSave_time());
        // initNavigator must run before initViewPager, whose page listener calls the new
        // magicIndicator.
        initNavigator();
        initViewPager();
        Util.setText(tvChannel,mChannelBean.getName());

    }


    /**
     * 将回看周期转换为list
     */
    private List<String> convertToWeekList(String saveTime) {

        List<String> weekList = new ArrayList<>();

        if (TextUtils.isEmpty(saveTime)){
            return weekList;
        }

        //直播回看小时数
        int liveReplayHours = ConvertUtils.toInt(saveTime);

        //直播回看天数
        int liveReplayDays = liveReplayHours / 24;

        // Under 24 hours gives no tabs; 24 to 47 hours gives one tab named with today's weekday
        // rather than 今日.
        if(liveReplayDays == 0){
            return weekList;
        }else if(liveReplayDays == 1){
            weekList.add(MixMedia26CommonUtils.convertToDayOfWeek(System.currentTimeMillis()));
            return weekList;
        }

        // Each title is put at the front while i runs from -1 (tomorrow) into the past. For 72
        // hours, i.e. 3 days: i=-1 adds tomorrow, i=0 adds 今日 and i=1 adds yesterday, giving
        // [yesterday, 今日, tomorrow]. The list so holds days-2 past days, today and tomorrow.
        for (int i = -1; i < liveReplayDays-1; ++i) {
            String dayOfWeek = MixMedia26CommonUtils.convertToDayOfWeek(System.currentTimeMillis() - i * DateUtils.DAY_IN_MILLIS);//时间戳毫秒数
            if(i==0){
                weekList.add(0,"今日");
            }else{
                weekList.add(0,dayOfWeek);
            }
        }
        return weekList;
    }

    public void showInAnimator(){
        // Moves the panel up by getAnimY from its resting position; showOutAnimator runs the
        // reverse and ends at translation 0.
        ObjectAnimator.ofFloat(this,"translationY",0,-getAnimY()).start();
    }

    public void showOutAnimator(){
        ObjectAnimator.ofFloat(this,"translationY",-getAnimY(),0).start();
    }

    private int getAnimY(){
        // For example, with Variable.HEIGHT 1920 and no window height set, the slide is 1920*7/10
        // = 1344.
        return winHeight > 0 ? winHeight : Variable.HEIGHT*7/10;
    }

    public void setDynamicSize(int width,int windowHeight){
        winHeight = windowHeight;

        // Copies the current params, so the view must already have layout params; only the width
        // and height change.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getLayoutParams());
        layoutParams.width = width;
        layoutParams.height = windowHeight;

        setLayoutParams(layoutParams);
    }

    public void setSign(String modSign){
        mSign = modSign;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener){
        this.onVideoPlayListener = onVideoPlayListener;
    }

    /**
     * Given to every fragment; when any of them reports a selection, all pages refresh their UI,
     * not only the one where the selection happened.
     */
    private OnProgramSelectedListener onProgramSelectedListener = new OnProgramSelectedListener() {
        @Override
        public void onProgramSelected() {
            if (!ListUtils.isEmpty(fragments)) {
                for (ModMixMediaStyle26ProgramFragment fragment : fragments) {
                    fragment.refreshUiOnly();
                }
            }
        }
    };

    public void setFragmentSupportManager(FragmentManager supportFragmentManager) {
        // Read when initViewPager creates the adapter, so a later change takes effect only on the
        // next setChannelBean.
        this.fragmentManager = supportFragmentManager;
    }

}
