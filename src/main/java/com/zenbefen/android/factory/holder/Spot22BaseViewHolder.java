/*
 * Base row holder for the spot list. It keeps the context, the target detail class name, the sign,
 * module config, image size and bound item for subclasses to use. The image size stays 0 until a
 * subclass's setImageSize runs.
 */
package com.zenbefen.android.factory.holder;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

public class Spot22BaseViewHolder extends RVBaseViewHolder {

    protected Context mContext;
    protected String className;
    protected int imgWidth = 0;
    protected int imgHeight = 0;
    protected SpotBean itemBean;
    protected String sign;
    protected Map<String, String> module_data;

    public Spot22BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        // assignView runs inside the constructor, before any subclass field initializers have run,
        // so an override must not rely on subclass fields being set.
        assignView();
    }

    protected void assignView() {

    }

    public void setGotoClass(String clazz) {
        this.className = clazz;
    }

    public void setParams(String sign, Map<String, String> moduleData) {
        this.sign = sign;
        this.module_data = moduleData;
    }

    public void setImageSize() {

    }

    public void setData(SpotBean spotBean, int position) {
        this.itemBean = spotBean;
    }
}
