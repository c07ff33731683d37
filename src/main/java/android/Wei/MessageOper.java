/*
 * Supplies the welcome text and shows toasts at a chosen offset from the top centre of the screen.
 */
package android.Wei;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

//提示信息
public class MessageOper {
    public static String WelcomeSpeech(){
        return "欢迎使用双色球预测！";
    }

    /**
     * X and Y offset the toast from the top centre of the screen; length is the toast duration.
     */
    public static void LocatableMessage(Context context, String MessageContent, int X, int Y, int length){
        // Uses the application context, so the toast holds no reference to the calling activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), MessageContent, length);
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP, X, Y);
        toast.show();
    }
}
