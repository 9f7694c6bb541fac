/*
 * Runs the real app by hand under Robolectric. It fills the shadow package manager, then reuses
 * AppTest.start to go from SplashActivity to MainActivity, and reads the list rows back. Packages
 * must be installed before start, because SplashActivity reads the installed packages only in
 * onCreate.
 */
package com.bluetooth.app.apk.share.sender.saver;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part of a device. Installs each APK file named in the system
 * property "apks" (comma-separated), gives every installed package its icon, launches
 * SplashActivity, lets its wait pass, opens the activity it started and prints each row of its
 * list. Run with: mvn -q test -Dtest=AppLauncher -Dapks=a.apk,b.apk
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String apk : System.getProperty("apks", "").split(",")) {
            // An unset property splits into one empty string, so this skip lets a run without apks
            // list only the packages already present.
            if (apk.isEmpty()) continue;
            // A file that cannot be parsed as a package gives null and stops the run with an error
            // naming it.
            PackageInfo info = pm.getPackageArchiveInfo(apk, 0);
            if (info == null) throw new IllegalArgumentException("not an APK: " + apk);
            // SplashActivity takes the path and size from publicSourceDir, so it must name the
            // given file.
            info.applicationInfo.sourceDir = apk;
            info.applicationInfo.publicSourceDir = apk;
            shadowOf(pm).installPackage(info);
        }
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            // Icons are set for every package, including the ones installed above, so each row has
            // an icon to show.
            shadowOf(pm).setApplicationIcon(info.packageName, info.applicationInfo.loadIcon(pm));
        }

        RecyclerView list = AppTest.start().findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        // Only rows laid out as children are printed, and start lays out 10000 pixels of height,
        // so a longer list is cut short.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text_view_title);
            TextView des = list.getChildAt(i).findViewById(R.id.text_view_des);
            System.out.println(title.getText() + "\t" + des.getText());
        }
    }
}
