package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds InputFilters for the amount and count fields. Returning "" rejects the inserted text, and
 * returning null accepts it unchanged.
 */
public class Spot22EditFilterUtil {
    private Context mContext;
    /**
     * These are used together in getPriceLimitFilter. Once dest has at least 4 characters and a
     * '.' at length-3, two decimals exist. For "1.23", charAt(1) is '.', so further input after
     * the point is blocked.
     */
    public final int POINT_OFFSET = 3;// 小数点动态限制位
    public final int GET_POINT_LOWEST_LENGTH = 4;// 小数最低长度
    public final String REGEX_INPUT_LIMIT = "[0-9.]";
    public final String REGEX_INPUT_NUM_LIMIT = "[0-9]";

    public String price;

    public Spot22EditFilterUtil(Context mContext) {
        this.mContext = mContext;
    }

    /********************
     * 金额 个数过滤
     *********************/
    public InputFilter getPriceNumLimitFilter(final double limit) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
                // dValue is dest without the selection (dStart to dEnd) that the input replaces,
                // and value the text as it reads with the input put in at the cursor.
                String dValue = dest.subSequence(0, dStart) + "" + dest.subSequence(dEnd, dest.length());
                String dInputText = source.toString();
                String value = dValue.substring(0, dStart) + dInputText + dValue.substring(dStart);
                Pattern pattern = Pattern.compile(REGEX_INPUT_NUM_LIMIT);
                Matcher matcher = pattern.matcher(dInputText);
                // Deleting gives an empty source, which returns "". That is the same as the
                // deletion, so deletes still go through.
                if(!matcher.find()){
                    return "";
                }


                //第一位不能输入0
                if (dEnd == 0 && source.toString().equals("0")) {
                    return "";
                }

                double count = Double.parseDouble(value);
                if (count > limit) {
                    CustomToast.showToast(mContext, "红包个数不能大于500");
                    return "";
                }

                if (dValue.length() >= 3) {
                    return "";
                }

                // If count * 0.01 is more than the total, each packet would be under 0.01. A price
                // of "1" allows at most 100. The check is skipped until setprice has been given a
                // non-empty value.
                if (!TextUtils.isEmpty(price) && count * 0.01 > ConvertUtils.toDouble(price)) {
                    CustomToast.showToast(mContext, "单个红包不可低于 0.01 元");
                    return "";
                }
                return null;
            }
        };
    }

    public void setprice(String price) {
        this.price = price;
    }


    /********************
     * 金额 范围过滤
     *********************/

    public InputFilter getPriceLimitFilter(final double limit) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
                // dValue is dest without the selection (dStart to dEnd) that the input replaces,
                // and value the text as it reads with the input put in at the cursor.
                String dValue = dest.subSequence(0, dStart) + "" + dest.subSequence(dEnd, dest.length());
                String dInputText = source.toString();
                String value = dValue.substring(0, dStart) + dInputText + dValue.substring(dStart);
                Pattern pattern = Pattern.compile(REGEX_INPUT_LIMIT);
                Matcher matcher = pattern.matcher(dInputText);
                if(!matcher.find()){
                    return "";
                }
                if (dEnd == 0 && source.toString().equals(".")) { // 第一位不能输入点
                    return "";
                }

                if (dValue.contains(".") && source.toString().equals(".")) {
                    return ""; // 已经存在有.则不能再有点
                }


                // After a leading "0", only "." is accepted, which blocks inputs like "05".
                if (dValue.equals("0") && !source.toString().equals(".")) { // 第一位是0时只能输入点
                    return "";
                }

                double amount = Double.parseDouble(value);
                if (amount>limit) {
                    CustomToast.showToast(mContext, "一次最多发500元");
                    return "";
                }

                // Two decimals are there and the input goes after the point.
                if (dValue.length() >= GET_POINT_LOWEST_LENGTH && dValue.charAt(dValue.length() - POINT_OFFSET) == '.' && dStart > dValue.length() - POINT_OFFSET) {
                    return "";
                }
                return null;
            }
        };
    }
}
