/*
 * Collects a red-packet total amount, a count and an optional message, keeps the send button and
 * the formatted price text in step with the two number fields, and posts the send request.
 * onCreate reads "id" and "title" from the bundle and calls initViews, which wires the input
 * filters and listeners. Each edit of the amount or count runs checkBtnState, which refreshes the
 * price text, passes the amount to filterUtil and toggles the button. A click runs
 * sendRewardRequest, which checks the per-packet minimum before posting. A response carrying an
 * order_number goes to a payment helper found by reflection, and the screen closes on payment
 * success.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.modspotstyle22.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.Spot22EditFilterUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发红包
 *
 */
public class ModSpotStyle22SendReWardDetailActivity extends BaseSimpleActivity {
    /**
     * reward_price holds the total amount, reward_num the packet count and reward_tip the optional
     * message.
     */
    private EditText reward_price, reward_num, reward_tip;
    private Spot22EditFilterUtil filterUtil;
    private String origin_id;
    private String origin_title;
    private TextView price_tv;
    private Button send_reward_btn;
    private DecimalFormat format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spot22_send_reward_layout);
        // bundle comes from the base class; both values are sent unchanged in the request as
        // origin_id and origin_title.
        origin_id = bundle.getString("id");
        origin_title = bundle.getString("title");
        initViews();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("发红包");
    }

    private void initViews() {
        filterUtil = new Spot22EditFilterUtil(mContext);
        reward_price = findViewById(R.id.reward_price);
        reward_num = findViewById(R.id.reward_num);
        send_reward_btn = findViewById(R.id.send_reward_btn);
        price_tv = findViewById(R.id.price_tv);
        reward_tip = findViewById(R.id.reward_tip);
        // setFilters replaces any filters set in the layout, so each field keeps only the single
        // filter built here with the 500.0 limit.
        reward_price.setFilters(new InputFilter[]{filterUtil.getPriceLimitFilter(500.0)});
        reward_num.setFilters(new InputFilter[]{filterUtil.getPriceNumLimitFilter(500.0)});
        // The "0.00" pattern always prints two decimals, so an amount of 5 shows as "5.00" and
        // 3.456 shows as "3.46".
        format = new DecimalFormat("0.00");
        listenEditView(reward_price, reward_num);
    }

    /**
     * Order matters: checkBtnState reads index 0 as the amount and index 1 as the count, so the
     * amount field must be passed first.
     */
    private void listenEditView(final EditText... editTexts) {
        for (int i = 0; i < editTexts.length; i++) {
            editTexts[i].addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The whole array is passed, so an edit in either field re-checks both fields.
                    checkBtnState(editTexts);
                }
            });
        }
        // The click listener is set here, after the watchers; initViews calls this method only
        // once.
        send_reward_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                sendRewardRequest();
            }
        });
    }

    public void checkBtnState(EditText... editTexts) {
        // 金额和个数都不为空且不为 0 时才可发送
        boolean state = (!TextUtils.isEmpty(editTexts[0].getText().toString())
                && ConvertUtils.toDouble(editTexts[0].getText().toString()) != 0)
                & !TextUtils.isEmpty(editTexts[1].getText().toString())
                && ConvertUtils.toDouble(editTexts[1].getText().toString()) != 0;
        // The price text is refreshed on every edit, even while the button stays disabled.
        price_tv.setText(format.format(ConvertUtils.toFloat(editTexts[0].getText()
                .toString())));
        // Pushes the latest amount text into filterUtil after every edit.
        filterUtil.setprice(editTexts[0].getText().toString());
        enableButton(state);
    }

    public void enableButton(boolean type) {
        // Returning early when the state is unchanged avoids resetting the same background on
        // every keystroke.
        if (type == send_reward_btn.isEnabled()) {
            return;
        }
        send_reward_btn.setEnabled(type);
        if (type) {
            send_reward_btn.setBackgroundResource(R.drawable.spot22_send_reward_btn);
        } else {
            send_reward_btn.setBackgroundResource(R.drawable.spot22_send_reward_disenble_btn);
        }
    }


    //发送红包的请求
    private void sendRewardRequest() {
        // The endpoint is looked up in api_data under the "sendWallet" key.
        String url = ConfigureUtils.getUrl(api_data, "sendWallet");
        HashMap<String, Object> map = new HashMap<>();
        map.put("amount", reward_price.getText().toString());
        map.put("num", reward_num.getText().toString());
        // An empty message is replaced by the default greeting, so "tip" is always sent.
        if (!TextUtils.isEmpty(reward_tip.getText().toString())) {
            map.put("tip", reward_tip.getText().toString());
        } else {
            map.put("tip", "恭喜发财，大吉大利");
        }
        // Example: an amount of 0.05 with a count of 10 needs at least 0.10, so it is rejected
        // here and no request is sent.
        double sumPrice = ConvertUtils.toDouble(reward_price.getText().toString());
        double rewardNum = ConvertUtils.toDouble(reward_num.getText().toString());
        // 单个红包平均金额不可低于 0.01 元
        if (sumPrice < rewardNum * 0.01) {
            CustomToast.showToast(mContext, "单个红包不可低于 0.01 元");
            return;
        }
        map.put("origin_id", origin_id);
        map.put("origin_title", origin_title);
        map.put("sign", "hotlive");

        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // Data rejected by ValidateHelper gets the same missing-order toast as a
                    // missing or empty order_number.
                    if (!ValidateHelper.isHogeValidData(mContext, response)) {
                        showToast("支付失败,缺少订单号");
                        return;
                    }
                    JSONObject data = new JSONObject(response);
                    // getString throws when order_number is absent. That lands in the catch below,
                    // which shows the same toast.
                    String order_number = data.getString("order_number");
                    if (!TextUtils.isEmpty(order_number)) {
                        goWinXinPayInvoke(order_number);
                    } else {
                        showToast("支付失败,缺少订单号");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("支付失败,缺少订单号");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                // Network and server failures are reported through ValidateHelper rather than the
                // missing-order toast.
                ValidateHelper.showFailureError(mActivity, errorMsg);
            }
        }, map);
    }

    //通过反射调用微信支付
    private void goWinXinPayInvoke(String order_number) {
        try {
            // The class is loaded by name at runtime, so a missing class, constructor or method
            // ends in the catch below, which only prints the trace and shows the user nothing.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.CommonPayUtil");
            Object obj = clazz.getConstructor(Activity.class).newInstance(ModSpotStyle22SendReWardDetailActivity.this);
            // The lookup needs an exact (String, String, OrderPayCallBack) signature on a public
            // method.
            Method method = clazz.getMethod("goWeiXinPay", String.class, String.class, OrderPayCallBack.class);
            method.invoke(obj, order_number, "weixin", new OrderPayCallBack() {
                @Override
                public void payFailListener() {
                }

                @Override
                public void paySuccessListener() {
                    // Only a successful payment closes the screen; failure and cancel leave it
                    // open with the entered values.
                    finish();
                }

                @Override
                public void payCancleListener() {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
