/*
 * Keeps a process-wide list of activities that Add registers; DelSingle drops one from the list
 * and finishes it.
 */
package android.Wei;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

//程序中打开的Activity
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void Add(Activity activity){
        activities.add(activity);
    }

    //从栈中移除并结束该Activity
    public static void DelSingle(Activity activity){
        activities.remove(activity);
        // Finishing happens even when the activity was never added, since remove on a missing
        // element only returns false.
        activity.finish();
    }
}
