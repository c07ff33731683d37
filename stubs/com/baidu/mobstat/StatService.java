// Stand-in for the Baidu statistics service, which is an outside service: it only logs the page.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    /**
     * Only logs, unlike Baidu's StatService, which records the page visit for its statistics.
     */
    public static void onResume(Context context) {
        Log.i("StatService", "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i("StatService", "onPause " + context.getClass().getName());
    }
}
