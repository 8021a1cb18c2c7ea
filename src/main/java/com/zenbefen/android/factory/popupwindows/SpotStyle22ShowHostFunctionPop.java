/*
 * Floating panel of host controls for a live stream: beauty, camera switch, mirror and mute. Each
 * tap flips the matching flag, recolors its label between the highlight color and white, swaps its
 * icon and reports a code to the listener. A camera switch also flips mirror and reports both
 * codes. setIsHorizontal sets camera and mirror to fixed values for the orientation without
 * notifying the listener. The constructor applies the window settings, then inflates and sets the
 * content, then looks up the views that later calls use.
 */
package com.zenbefen.android.factory.popupwindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class SpotStyle22ShowHostFunctionPop extends PopupWindow implements View.OnClickListener{
    private Context mContext;
    private View root_view;
    private LinearLayout ll_host_function;//主播PopFunction
    private LinearLayout iv_beauty;/* 美颜 */
    private LinearLayout iv_mirror;/* 镜像*/
    private ImageView iv_mirror_img;
    private TextView iv_mirror_text;
    private LinearLayout iv_live_switch_camera;/* 切换镜头 */
    private LinearLayout iv_record;/* 静音 */
    private ImageView iv_beauty_img;
    private TextView iv_beauty_text;
    private ImageView ivReocordImg;
    private TextView ivReocordText;
    private ImageView ivLiveSwitchCameraImg;
    private TextView ivLiveSwitchCameraText;
    private ImageView ivLiveLampImg;/* 闪光灯 */
    private TextView ivLiveLampText;
    private Animation mAnimation;
    private OnHostFunctionListener mOnHostFunctionListener;
    /**
     * The flags start with beauty, switch and mirror on and mute off, and each click handler reads
     * its flag to choose the next look.
     */
    private boolean isBeauty,isSwitch,isMute,isMirror;
    private boolean isHorizontal;//是否是横屏

    public SpotStyle22ShowHostFunctionPop(Context context) {
        super(context);
        isBeauty = true;
        isSwitch = true;
        isMirror = true;
        isMute = false;
        this.mContext = context;
        initFirst();
        // initView reads root_view, so the content must be inflated and assigned before it runs.
        root_view = setContentView();
        setContentView(root_view);
        initView();
        initListener();
    }

    protected void initFirst() {
        // Gives the window an empty background drawable; together with focusable and
        // outside-touchable, this lets a tap outside close the popup.
        this.setBackgroundDrawable(new BitmapDrawable(this.mContext.getResources(), (Bitmap) null));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Overload with no arguments that returns the inflated layout; the constructor passes its
     * result to PopupWindow.setContentView(View).
     */
    protected View setContentView() {
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        return inflater.inflate(R.layout.spot22_inner_live_host_function, null);
    }

    protected void initView() {
        ll_host_function = root_view.findViewById(R.id.ll_host_function);
        iv_beauty = root_view.findViewById(R.id.iv_beauty);
        iv_mirror = root_view.findViewById(R.id.iv_mirror);
        iv_mirror_img = root_view.findViewById(R.id.iv_mirror_img);
        iv_mirror_text = root_view.findViewById(R.id.iv_mirror_text);
        iv_beauty_img = root_view.findViewById(R.id.iv_beauty_img);
        iv_beauty_text = root_view.findViewById(R.id.iv_beauty_text);
        iv_record = root_view.findViewById(R.id.iv_record);
        iv_live_switch_camera = root_view.findViewById(R.id.iv_live_switch_camera);
        ivReocordImg = root_view.findViewById(R.id.iv_reocord_img);
        ivReocordText = root_view.findViewById(R.id.iv_reocord_text);
        ivLiveSwitchCameraImg = root_view.findViewById(R.id.iv_live_switch_camera_img);
        ivLiveSwitchCameraText = root_view.findViewById(R.id.iv_live_switch_camera_text);

        //默认开启美颜
        isBeauty = true;
        // Gives beauty the same highlight color and pre icon that the click handler uses when it
        // turns beauty on.
        iv_beauty_text.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
        ThemeUtil.setImageResource(iv_beauty_img,R.drawable.spot22_living_beauty_pre_icon);
    }

    /**
     * All four buttons share onClick, which tells them apart by view id.
     */
    protected void initListener() {
        iv_record.setOnClickListener(this);
        iv_beauty.setOnClickListener(this);
        iv_live_switch_camera.setOnClickListener(this);
        iv_mirror.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Without a listener every tap is ignored, so the flags and icons stay unchanged too.
        if(mOnHostFunctionListener != null){
            int id = view.getId();
            // Beauty on shows the highlight color and the pre icon, beauty off shows white and the
            // plain icon; either way the listener gets code 0.
            if (id == R.id.iv_beauty) {//美颜
                if(!isBeauty){
                    isBeauty = true;
                    iv_beauty_text.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
                    ThemeUtil.setImageResource(iv_beauty_img,R.drawable.spot22_living_beauty_pre_icon);
                }else {
                    isBeauty = false;
                    iv_beauty_text.setTextColor(mContext.getResources().getColor(R.color.white));
                    ThemeUtil.setImageResource(iv_beauty_img,R.drawable.spot22_living_beauty_icon);
                }
                mOnHostFunctionListener.OnFunction(view,0);
            } else if (id == R.id.iv_live_switch_camera) {//切换镜头
                // The camera flag uses the opposite coloring: on is white with the back icon, off
                // is highlighted with the front icon. From the default, one tap gives off, the
                // front icon, and then code 1.
                if(!isSwitch){
                    isSwitch = true;
                    ivLiveSwitchCameraText.setTextColor(mContext.getResources().getColor(R.color.white));
                    ThemeUtil.setImageResource(ivLiveSwitchCameraImg,R.drawable.spot22_living_change_back_icon);
                }else {
                    isSwitch = false;
                    ivLiveSwitchCameraText.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
                    ThemeUtil.setImageResource(ivLiveSwitchCameraImg,R.drawable.spot22_living_change_front_icon);
                }
                mOnHostFunctionListener.OnFunction(view,1);
                //切换镜头时同步切换镜像
                if(!isMirror){
                    isMirror = true;
                    iv_mirror_text.setTextColor(mContext.getResources().getColor(R.color.white));
                    ThemeUtil.setImageResource(iv_mirror_img,R.drawable.spot22_living_fliplens_right_icon);
                }else {
                    isMirror = false;
                    iv_mirror_text.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
                    ThemeUtil.setImageResource(iv_mirror_img,R.drawable.spot22_living_fliplens_left_icon);
                }
                // One camera tap therefore sends code 1 and then code 2, and mirror flips just as
                // it does on a mirror tap; from the defaults, both end up off.
                mOnHostFunctionListener.OnFunction(view,2);
            } else if (id == R.id.iv_mirror) {//切换镜像
                // Mirror on is white with the right icon, off is highlighted with the left icon,
                // and the change is reported as code 2.
                if(!isMirror){
                    isMirror = true;
                    iv_mirror_text.setTextColor(mContext.getResources().getColor(R.color.white));
                    ThemeUtil.setImageResource(iv_mirror_img,R.drawable.spot22_living_fliplens_right_icon);
                }else {
                    isMirror = false;
                    iv_mirror_text.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
                    ThemeUtil.setImageResource(iv_mirror_img,R.drawable.spot22_living_fliplens_left_icon);
                }
                mOnHostFunctionListener.OnFunction(view,2);
            } else if (id == R.id.iv_record) { //静音
                // Mute starts off; on shows the highlight color and the pre icon, and the change
                // is reported as code 3.
                if(!isMute){
                    isMute = true;
                    ivReocordText.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
                    ThemeUtil.setImageResource(ivReocordImg,R.drawable.spot22_living_mute_pre_icon);
                }else {
                    isMute = false;
                    ivReocordText.setTextColor(mContext.getResources().getColor(R.color.white));
                    ThemeUtil.setImageResource(ivReocordImg,R.drawable.spot22_living_mute_icon);
                }
                mOnHostFunctionListener.OnFunction(view,3);
            }
        }
    }

    /**
     * Sets a 200 ms fade from transparent to opaque on the panel; setAnimation only schedules it,
     * so it plays on the panel's next draw.
     */
    public  void show(){
        mAnimation = new AlphaAnimation(0, 1);
        mAnimation.setDuration(200);
        ll_host_function.setAnimation(mAnimation);
    }

    public void setOnHostFunctionListener(OnHostFunctionListener onHostFunctionListener){
        mOnHostFunctionListener = onHostFunctionListener;
    }

    /**
     * code is the control code: 0 beauty, 1 camera, 2 mirror, 3 mute.
     */
    public  interface OnHostFunctionListener{
        void OnFunction(View view,int code);
    }

    /**
     * Sets camera and mirror to a fixed state for the orientation instead of toggling them.
     * Portrait turns both on (white, back and right icons), landscape turns both off (highlight,
     * front and left icons). No code is sent, and beauty and mute are left as they are.
     */
    public void setIsHorizontal(boolean isHorizontal){
        this.isHorizontal = isHorizontal;
        if(!isHorizontal){//竖屏
            isSwitch = true;
            ivLiveSwitchCameraText.setTextColor(mContext.getResources().getColor(R.color.white));
            ThemeUtil.setImageResource(ivLiveSwitchCameraImg,R.drawable.spot22_living_change_back_icon);

            isMirror = true;
            iv_mirror_text.setTextColor(mContext.getResources().getColor(R.color.white));
            ThemeUtil.setImageResource(iv_mirror_img,R.drawable.spot22_living_fliplens_right_icon);
        }else {//横屏
            isSwitch = false;
            ivLiveSwitchCameraText.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
            ThemeUtil.setImageResource(ivLiveSwitchCameraImg,R.drawable.spot22_living_change_front_icon);

            isMirror = false;
            iv_mirror_text.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
            ThemeUtil.setImageResource(iv_mirror_img,R.drawable.spot22_living_fliplens_left_icon);
        }
    }
}
