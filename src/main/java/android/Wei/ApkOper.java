/*
 * Tells whether a package is installed by asking the package manager for its info, and hands an
 * apk file to the system installer through a view intent typed as an Android package.
 */
package android.Wei;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

//应用程序的常用操作
public class ApkOper {
    //判断该包名的程序是否已安装
    public static boolean isAvilible(Context context, String packageName){
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //交给系统的安装程序
    public static void installApk(Context context, String folder, String fileName){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(folder, fileName)),
                "application/vnd.android.package-archive");
        // The context may not be an activity, and starting an activity from any other context
        // needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
