// Stand-in for the member credit (points) component: logs each credit operation it is given.
package com.zenbefen.android.factory.util.credit;

import android.util.Log;

public class CCMemberCreditUtil {

    public static void creditOpration(String operation, Object callBack) {
        Log.i("CCMemberCreditUtil", "credit operation " + operation);
    }
}
