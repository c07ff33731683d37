/*
 * Checks for a connected network and, when there is none, shows a toast asking the user to check
 * the network settings.
 */
package android.Wei;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

//网络的常用操作
public class NetworkOper {
    /**
     * 0 when there is no connected network, 1 otherwise.
     */
    public static int NetworkTest(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network counts as offline, and so does one that exists but is not yet
        // connected.
        return info != null && info.isConnected() ? 1 : 0;
    }

    //没有网络时提示用户，length是提示的时长
    public static void GuideTheUser(Context context, int length, int X, int Y){
        // The arguments arrive here as length, X, Y but LocatableMessage takes X, Y, length; each
        // still reaches its own parameter.
        if (NetworkTest(context) == 0) {
            MessageOper.LocatableMessage(context, "网络未连接，请检查网络设置", X, Y, length);
        }
    }
}
