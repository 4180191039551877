package com.talvonix.charts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.res.Resources;
import android.util.Patterns;
import android.util.TypedValue;

/**
 * Helpers shared by the screens: display units and the device account that names the user.
 */
public class ChartStatic {

    /**
     * The pixels of dp density-independent pixels on the display of r.
     */
    public static int dpToPx(int dp, Resources r) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * The e-mail address of the device account, the last one that looks like an address, or ""
     * when there is none. Callers take the part before "@" as the user name.
     */
    public static String getEmail(Context context) {
        String email = "";
        for (Account account : AccountManager.get(context).getAccounts()) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                email = account.name;
            }
        }
        return email;
    }
}
