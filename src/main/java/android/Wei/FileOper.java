/*
 * Helpers for files on external storage: building the SD path, copying a raw resource there once,
 * reading a file back as text, and broadcasting a launcher shortcut request. SqliteOper and
 * UpdateManager build their paths by appending to GetSDDirectory, so they rely on its trailing
 * slash.
 */
package android.Wei;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

//文件的常用操作
public class FileOper {
    /**
     * The SD card directory, ending in "/".
     */
    public static String GetSDDirectory(){
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    /**
     * Writes the raw resource to SD/folder/fileName. A copy that is already there is kept.
     */
    public static void MemoryFileToSD(Context context, String folder, String fileName, int rawId){
        File dir = new File(GetSDDirectory() + folder);
        File file = new File(dir, fileName);
        // An existing file is never overwritten, so a changed raw resource does not replace a copy
        // already on SD.
        if (file.exists()) {
            return;
        }
        // The result is ignored; if the folder cannot be made, opening the output stream fails and
        // the catch runs.
        dir.mkdirs();
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            // The loop ends when read returns -1 at end of stream; with a non-empty buffer read
            // never returns 0.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (Exception e) {
            // Removes the partial copy so the exists check does not keep a broken file on the next
            // call.
            file.delete();
        }
    }

    public void deleteFile(File file){
        file.delete();
    }

    /**
     * The text of the file, or "0" when it cannot be read.
     */
    public static String dealFile(String path){
        try {
            // The whole file is decoded as UTF-8 and trimmed, so "2\n" gives "2".
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            // Any failure, such as a missing file, gives "0", which StringOper.ToInt turns into 0.
            return "0";
        }
    }

    //在桌面创建快捷方式
    public static void CreateShortcut(Context context, int nameId, int iconId, Class<?> cls){
        Intent launch = new Intent(context, cls);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameId));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconId));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        // Asks launchers that honour this extra not to add a second icon with the same name.
        shortcut.putExtra("duplicate", false);
        context.sendBroadcast(shortcut);
    }
}
