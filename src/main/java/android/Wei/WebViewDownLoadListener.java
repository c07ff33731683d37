/*
 * Hands every download a WebView starts to whichever app views its URL, ignoring the type, size
 * and headers.
 */
package android.Wei;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

//网页中的下载交给其他程序
public class WebViewDownLoadListener implements DownloadListener {
    private final Context context;

    public WebViewDownLoadListener(Context context){
        this.context = context;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The stored context may not be an activity, and starting an activity from any other
        // context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
