/*
 * Tests the login, delete and notification helpers of PublicClass and PublicClass2 against the
 * user database on external storage and the "data" preferences. addUser writes rows directly into
 * the SD database file, so each test first creates an activity whose startup puts that file in
 * place.
 */
package com.example.ShuangSeQiuYuCe12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublicClassTest {
    private static SharedPreferences data() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0);
    }

    /** Adds a user row to the database on SD, which the app's first query copied there. */
    private static void addUser(String name, String password) {
        // The SD root plus the app's directory and file name constants, joined the same way
        // SqliteOper joins them.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory()
                + PublicClass.DatabaseFileDirectory + PublicClass.DatabaseFileName, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues row = new ContentValues();
        row.put("Name", name);
        row.put("Password", password);
        db.insert("tb_User", null, row);
        db.close();
    }

    @Test
    public void loginMatchesTheNewestRowAndDeleteRemovesIt() {
        // Both activities exist before any row is added, so the empty-table checks run first.
        PublicClass2 screen = Robolectric.buildActivity(PublicClass2.class).create().get();
        PublicClass list = Robolectric.buildActivity(PublicClass.class).create().get();
        assertFalse(screen.IfLogin2());
        addUser("zhang", "pw");
        // Two identical rows; the newer has ID 2, which the UserID assertion relies on.
        addUser("zhang", "pw");

        // Letter case differs from the stored row yet the login matches, and the stored spelling,
        // not the typed one, is saved.
        assertTrue(screen.IfLogin("ZHang", "Pw"));
        assertEquals("zhang", data().getString("NameET", null));
        assertEquals("pw", data().getString("PasswordET", null));
        assertEquals("2", data().getString("UserID", null));
        assertTrue(list.IfLogin2());

        // A delete through one activity is seen by the other, since both open the same SD file.
        list.Delete("tb_User", "where Name='zhang'");
        assertFalse(screen.IfLogin2());
        assertFalse(list.IfLogin("zhang", "pw"));
    }

    @Test
    public void aWrongPasswordLogsNobodyIn() {
        PublicClass list = Robolectric.buildActivity(PublicClass.class).create().get();
        assertFalse(list.IfLogin2());
        addUser("zhang", "pw");

        assertFalse(list.IfLogin("zhang", "other"));
        // A failed login saves nothing to the preferences.
        assertNull(data().getString("NameET", null));
    }

    @Test
    public void notificationOnlyWhenNoneOfTheRelatedAppsIsInstalled() {
        // With none of the related packages installed a notification is due; installing one of
        // them turns it off.
        assertTrue(PublicClass.IfNotification(RuntimeEnvironment.getApplication()));
        PackageInfo related = new PackageInfo();
        related.packageName = "com.src.zhang.ShouJiWangZhiDaQuan007";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(related);
        assertFalse(PublicClass.IfNotification(RuntimeEnvironment.getApplication()));
    }
}
