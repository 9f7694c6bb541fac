/*
 * End-to-end tests of the app under Robolectric. install puts a package into the shadow package
 * manager, start runs SplashActivity through its wait and builds the MainActivity it launched, row
 * finds a list entry by its label, and log captures System.out. Each test installs its packages
 * before calling start, because the package list is read only when SplashActivity is created. The
 * tests cover the list record and row text, the share dialog and the copied APK, the uninstall
 * request and its result, and clearing the external cache on back.
 */
package com.bluetooth.app.apk.share.sender.saver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Installs a package as the host does, with its icon; its APK is the given file. */
    static void install(String packageName, String label, File apk) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The version is fixed, so rows built from this package show Ver.2.0.
        info.versionName = "2.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns nonLocalizedLabel when it is set, so this becomes the row title.
        info.applicationInfo.nonLocalizedLabel = label;
        // Only publicSourceDir is set, and it is the path SplashActivity records and sizes.
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(pm).installPackage(info);
        // A ColorDrawable lets a test recognise this icon in the row's ImageView.
        shadowOf(pm).setApplicationIcon(packageName, new ColorDrawable());
    }

    /** Starts the app from SplashActivity and returns the MainActivity that it opens. */
    static MainActivity start() {
        // setupActivity runs onCreate, which fills appsList and posts the delayed start.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Advances the clock by exactly the three-second delay so the posted runnable runs; any
        // shorter wait leaves the splash unfinished and the next assertion fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the Intent that was actually started, so MainActivity gets whatever that
        // Intent carries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // A manual measure and layout makes the RecyclerView create its child rows, which row and
        // AppLauncher read through getChildCount. The 10000-pixel height leaves room for many
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return main;
    }

    /** The row of the list that shows the given label. */
    static View row(Activity main, String label) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Only rows that exist as children are searched, so a label beyond the laid-out height is
        // reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text_view_title);
            if (title.getText().toString().equals(label)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + label);
    }

    /** What the app prints while the given work runs. */
    static String log(Runnable work) {
        // The real stream is restored in finally, so an assertion that fails inside work still
        // puts it back.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer before it is read.
        System.setOut(new PrintStream(log, true));
        try {
            work.run();
        } finally {
            System.setOut(out);
        }
        return log.toString();
    }

    File apk(int bytes) throws Exception {
        File file = File.createTempFile("app", ".apk");
        // The file holds zero bytes of the given count; the tests rely only on its length and its
        // contents.
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    @Test
    public void startListsEachInstalledPackageOnceAndOpensTheList() throws Exception {
        // 1572864 is 1.5 × 1024 × 1024 bytes, so the record's size field is 1.5.
        File apk = apk(1572864);
        install("com.example.notes", "Notes", apk);
        start();
        // Starting twice shows that the static list is cleared, because otherwise its size would
        // be twice the package count.
        start();
        // The expected count comes from the package manager, because it includes whatever packages
        // the environment already has besides the one installed here.
        int installed = RuntimeEnvironment.getApplication().getPackageManager().getInstalledPackages(0).size();
        assertEquals(installed, SplashActivity.appsList.size());
        // The fields are label, package, version, path and size, in that order.
        assertTrue(SplashActivity.appsList.contains("Notes@!~com.example.notes@!~2.0@!~" + apk.getPath() + "@!~1.5"));
    }

    @Test
    public void listShowsIconLabelSizeAndVersion() throws Exception {
        install("com.example.notes", "Notes", apk(1572864));
        View row = row(start(), "Notes");
        // The row shows the size field plus MB, two spaces, then Ver. and the version.
        assertEquals("1.5MB  Ver.2.0", ((TextView) row.findViewById(R.id.text_view_des)).getText().toString());
        assertTrue(((android.widget.ImageView) row.findViewById(R.id.image_view)).getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void shareCopiesTheApkAndOpensTheChooser() throws Exception {
        File apk = apk(3000);
        // The label holds a space, a digit and punctuation, to show how it becomes a file name.
        install("com.example.notes", "My Notes 2!", apk);
        MainActivity main = start();
        row(main, "My Notes 2!").findViewById(R.id.image_view_share).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Share My Notes 2!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Please select an option to proceed.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any work the click posted finish before the copy is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The copy's name is the label lower-cased, with spaces and punctuation dropped: "My Notes
        // 2!" becomes mynotes2.apk under ExtractedApk in the external cache.
        File copy = new File(main.getExternalCacheDir(), "ExtractedApk/mynotes2.apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share app via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("*/*", share.getType());
        // The shared stream is a file Uri for the copy, not for the installed APK.
        assertEquals(Uri.fromFile(copy), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void cancelHidesTheDialogAndAnUnreadableApkOpensNoChooser() throws Exception {
        // The path does not exist, so its size records as 0.0 and sharing has nothing to copy.
        install("com.example.gone", "Gone", new File("/nonexistent/gone.apk"));
        MainActivity main = start();
        row(main, "Gone").findViewById(R.id.image_view_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The neutral button closes the dialog.
        assertFalse(dialog.isShowing());

        row(main, "Gone").findViewById(R.id.image_view_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no readable file to copy, no chooser is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void uninstallAsksForTheResultAndLogsIt() throws Exception {
        install("com.example.notes", "Notes", apk(10));
        MainActivity main = start();
        row(main, "Notes").findViewById(R.id.image_view_uninstall).performClick();
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, asked.requestCode);
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, asked.intent.getAction());
        assertEquals(Uri.parse("package:com.example.notes"), asked.intent.getData());
        // EXTRA_RETURN_RESULT asks the system uninstaller to send a result back, which the test
        // then delivers by hand through receiveResult.
        assertTrue(asked.intent.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));

        String log = log(() -> shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null));
        assertTrue(log.contains("Uninstaller Result cancle"));
    }

    @Test
    public void backEmptiesTheExternalCacheAndFinishes() throws Exception {
        MainActivity main = start();
        File extracted = new File(main.getExternalCacheDir(), "ExtractedApk");
        // mkdirs returns false if the folder already exists, so this also shows that the test
        // starts from an empty cache.
        assertTrue(extracted.mkdirs());
        Files.write(new File(extracted, "a.apk").toPath(), new byte[1]);
        main.onBackPressed();
        // The whole external cache folder is removed, not only ExtractedApk.
        assertFalse(extracted.getParentFile().exists());
        assertTrue(main.isFinishing());
    }

    @Test
    public void deleteDirFailsOnNullOrMissing() {
        // deleteDir returns false rather than throwing for both null and a missing path.
        assertFalse(MainActivity.deleteDir(null));
        assertFalse(MainActivity.deleteDir(new File("/nonexistent")));
    }
}
