/*
 * Shows a full-width reward dialog at the bottom of the screen for one spot. It has two buttons:
 * one opens the send-reward page with the spot's id and title, the other opens the wallet link set
 * in the module's attrs/walletBorrowLink setting. The constructor reads that link, then builds the
 * view and the dialog. Every handled tap, including one on the background layout, closes the
 * dialog through dismiss().
 */
package com.zenbefen.android.factory.popupwindows;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.Spot22Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

public class SpotStyle22ReWardWXPop {

    private Context mContext;
    private View childView;
    private Dialog dialog;

    private String sign;
    private String spot_id;
    private String spot_title;

    private ImageView send_reward_btn, pick_reward_btn;
    /**
     * Read once in the constructor; it is empty when the setting is missing.
     */
    private String walletBorrowLink;


    public SpotStyle22ReWardWXPop(Context mContext, String sign, String spot_id, String spot_title) {
        this.mContext = mContext;
        this.sign = sign;
        this.spot_id = spot_id;
        this.spot_title = spot_title;

        Map<String, String> moduleData = ConfigureUtils.getModuleData(sign);
        walletBorrowLink = ConfigureUtils.getMultiValue(moduleData, "attrs/walletBorrowLink", "");
        // initView must run before initPop, because the dialog takes childView as its content.
        initView();
        initPop();
    }

    private void initView() {
        childView = LayoutInflater.from(mContext).inflate(R.layout.spot22_reward_wx_pop_layout, null);
        send_reward_btn = childView.findViewById(R.id.send_reward_btn);
        pick_reward_btn = childView.findViewById(R.id.pick_reward_btn);

        // A tap on the outer layout closes the dialog.
        childView.findViewById(R.id.reward_main_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dismiss();
            }

        });

        send_reward_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", spot_id);
                bundle.putString("title", spot_title);
                Spot22Go2Util.toSendRewardDetail(mContext, sign, bundle);
                dismiss();
            }
        });

        pick_reward_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", walletBorrowLink, "", null);
                dismiss();
            }

        });
    }

    private void initPop() {
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        dialog.setContentView(childView);
        // The back key and outside taps also cancel the dialog. These bypass dismiss(), so the
        // field stays set and show() reuses the same dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The width is forced to Variable.WIDTH, the height keeps the layout's own value, and the
        // window slides in with AnimBottom.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = Variable.WIDTH;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
    }

    /**
     * Rebuilds the view and the dialog when dismiss() has cleared them, so the pop can be shown
     * again after it closes.
     */
    public void show() {
        if (dialog == null) {
            initView();
            initPop();
        }

        dialog.show();
    }

    /**
     * The field is cleared only when the dialog was showing, and that is what makes the next
     * show() rebuild it.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
