/*
 * Builds the list of installed apps and then hands off to MainActivity. onCreate stores one
 * "@!~"-joined record per installed package in the static appsList and creates MyAdsManager. It
 * then posts a runnable that starts MainActivity three seconds later and finishes this activity.
 */
package com.bluetooth.app.apk.share.sender.saver;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity {

    // Entries are "@!~"-joined fields: 0 app label, 1 package name, 2 version, 3 APK path, 4 size
    // in MB.
    static ArrayList<String> appsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // appsList is static and so outlives this activity, which makes clearing it necessary;
        // without this, a second launch would list every package twice.
        appsList.clear();
        PackageManager pm = getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            String path = info.applicationInfo.publicSourceDir;
            // Converts bytes to megabytes with one decimal, using Locale.US so the separator is a
            // dot. For example, 1572864 bytes gives 1.5. A path that does not exist has length 0
            // and gives 0.0.
            String size = String.format(Locale.US, "%.1f", new File(path).length() / (1024.0 * 1024.0));
            // A null versionName is joined in as the text "null".
            appsList.add(info.applicationInfo.loadLabel(pm) + "@!~" + info.packageName + "@!~"
                    + info.versionName + "@!~" + path + "@!~" + size);
        }

        // The new object is not kept here.
        new MyAdsManager(this, this);

        // The wait lets the interstitial load before MainActivity shows it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 3000);
    }
}
