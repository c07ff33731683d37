/*
 * Fetches the update server's versionCode.txt and, when asked, a new apk. downloadTxt fetches the
 * text file on a background thread. If the user accepts in checkUpdateInfo, a progress dialog
 * opens and a worker thread downloads the apk into SavePath(); unless cancelled, it posts back to
 * the main thread to close the dialog and start the installer. Both downloads go through
 * download(), which writes into the same SD folder and stops when interceptFlag is set.
 */
package com.example.ShuangSeQiuYuCe12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//检测版本更新、下载新版本
public class UpdateManager {
	/**
	 * The running app's version code, the same as the manifest's.
	 */
	public static int versionCode = 1;

	/**
	 * The update server, which serves versionCode.txt and the new apk.
	 */
	public static String UpdateServer = "http://localhost:8000/";

	private static final String ApkName = "ShuangSeQiuYuCe12345.apk";

	private final Context mContext;
	/**
	 * Null until showDownloadDialog runs, so a versionCode.txt fetch started earlier moves no bar.
	 */
	private ProgressBar mProgress;
	private Dialog downloadDialog;
	/**
	 * Volatile because the cancel button sets it on the main thread while the download loop reads
	 * it on the worker. Nothing resets it, so after one cancel every later download by this
	 * instance stops at once and returns false.
	 */
	private volatile boolean interceptFlag = false;

	public UpdateManager(Context context){
		this.mContext = context;
	}

	private static String SavePath(){
		return FileOper.GetSDDirectory() + "ShuangSeQiuYuCe12345/";
	}

	/**
	 * Fetches versionCode.txt into SD/ShuangSeQiuYuCe12345/ off the UI thread.
	 */
	public void downloadTxt(){
		new Thread(new Runnable() {
			public void run() {
				download("versionCode.txt");
			}
		}).start();
	}

	public void checkUpdateInfo(){
		new AlertDialog.Builder(mContext)
				.setTitle("软件版本更新")
				.setMessage("有最新的软件包，是否现在下载？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showDownloadDialog();
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	private void showDownloadDialog(){
		View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		mProgress = v.findViewById(R.id.progress);
		downloadDialog = new AlertDialog.Builder(mContext)
				.setTitle("软件版本更新")
				.setView(v)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						interceptFlag = true;
					}
				})
				.show();

		new Thread(new Runnable() {
			public void run() {
				// The flag is checked again so that a cancel made just after download returns
				// still prevents the install.
				if (download(ApkName) && !interceptFlag) {
					// The dialog and the installer have to be handled on the main thread, not on
					// this worker.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							downloadDialog.dismiss();
							ApkOper.installApk(mContext, SavePath(), ApkName);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Downloads the named file from the update server into SavePath(), moving mProgress when it
	 * is set. Returns whether the whole file arrived.
	 */
	private boolean download(String fileName){
		File file = new File(SavePath(), fileName);
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(UpdateServer + fileName).openConnection();
			// The length is -1 when the server sends none, and then the bar is never moved.
			int length = conn.getContentLength();
			try (InputStream is = conn.getInputStream(); OutputStream fos = new FileOutputStream(file)) {
				byte[] buf = new byte[1024];
				int count = 0;
				int numread;
				while (!interceptFlag && (numread = is.read(buf)) > 0) {
					fos.write(buf, 0, numread);
					count += numread;
					if (mProgress != null && length > 0) {
						// Long arithmetic keeps count * 100 from overflowing past about 21 MB; for
						// example, 512 of 2048 bytes gives 25.
						mProgress.setProgress((int) (count * 100L / length));
					}
				}
			}
			// Returns false when the loop stopped because of a cancel rather than at the end of
			// the stream.
			return !interceptFlag;
		} catch (Exception e) {
			Log.w("UpdateManager", "download of " + fileName + " failed", e);
			// A 404 lands here too, since getInputStream throws for error codes; deleting the file
			// makes a later dealFile on it give "0".
			file.delete();
			return false;
		}
	}
}
