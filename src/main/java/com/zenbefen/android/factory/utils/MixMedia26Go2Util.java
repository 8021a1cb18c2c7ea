/*
 * Opens the ModMixMediaStyle26VodDetail detail screen through Go2Util.startDetailActivity, passing
 * the module id and bundle unchanged.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.util.Go2Util;

public class MixMedia26Go2Util {
    public static void toVodDetail(Context context, String module_id, Bundle bundle) {
        Go2Util.startDetailActivity(context, module_id, "ModMixMediaStyle26VodDetail", null, bundle);
    }
}
