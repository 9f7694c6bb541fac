/*
 * Lists the app entries held in SplashActivity.appsList and lets the user share an app's APK or
 * see the uninstall result. onCreate fills a RecyclerView from that shared list and starts ads
 * through MyAdsManager. shareDialog is reached from each row's share button and calls
 * shareApplication, which copies the APK into the external cache folder "ExtractedApk" and offers
 * the copy through an ACTION_SEND chooser. A back press wipes the external cache, which removes
 * those copies. Uninstall results come back to onActivityResult with request code 1 from the
 * adapter.
 */
package com.bluetooth.app.apk.share.sender.saver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads rows from SplashActivity.appsList by position and counts them from
        // this same list, so both views of the data stay aligned.
        recyclerView.setAdapter(new MyImageAdapter(SplashActivity.appsList, this));

        // Only an interstitial that has already finished loading is shown; if none is ready,
        // nothing appears.
        MyAdsManager.showInterstitialAds();
        MyAdsManager.showBannerAds(this, this);
    }

    @Override
    public void onBackPressed() {
        // The whole external cache directory is removed, the ExtractedApk copies with it, before
        // the activity closes.
        deleteCache(this);
        super.onBackPressed();
    }

    /**
     * One AlertDialog is kept per activity instance and reused, but its buttons are set again on
     * each call so the listeners see the current position and context.
     */
    void shareDialog(final Context context, final int position) {

        if (this.alertDialog == null) {
            this.alertDialog = new AlertDialog.Builder(context).create();
        }
        // Entries are fields joined by "@!~": index 0 is the display name and index 3 the APK
        // path, so "Notes@!~com.example.notes@!~2.0@!~/p/base.apk@!~5" gives the title "Share
        // Notes".
        String[] split = SplashActivity.appsList.get(position).split("@!~");

        this.alertDialog.setTitle("Share " + split[0]);
        this.alertDialog.setMessage("Please select an option to proceed.");
        this.alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Share APK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The entry is read again at click time, so the share uses whatever sits at that
                // position when the button is pressed.
                String[] split = SplashActivity.appsList.get(position).split("@!~");
                shareApplication(split[3], split[0], context);
            }
        });

        this.alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // hide keeps the dialog object so the next shareDialog call can reuse it.
                alertDialog.hide();
            }
        });
        this.alertDialog.show();
    }

    //Share apk to outside
    private void shareApplication(String path, String appName, Context context) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        File file = new File(path);

        try {

            // The APK is copied into the external cache under "ExtractedApk". If that folder
            // cannot be made, the copy fails like any other and nothing is shared.
            File dstDir = new File(context.getExternalCacheDir() + "/" + "ExtractedApk");
            if (!dstDir.isDirectory()) {
                if (!dstDir.mkdirs()) throw new IOException("Cannot make " + dstDir);
            }

            // The name is lowercased and every character outside a-z and 0-9 is dropped, so "My
            // App 2!" becomes "myapp2.apk"; apps whose names reduce to the same string share one
            // file, and FileOutputStream overwrites it.
            File dstFile = new File(dstDir.getPath() + "/" + appName.toLowerCase().replaceAll("[^a-z0-9]", "") + ".apk");
            if (!dstFile.exists()) {
                // If the file can't be created, the method returns without a toast or a chooser.
                if (!dstFile.createNewFile()) return;
            }

            // try-with-resources closes both streams even when a read or write throws; the loop
            // copies in 1024-byte chunks until read returns -1.
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = new FileOutputStream(dstFile)) {
                byte[] buf = new byte[1024];
                int len;

                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }

            System.out.println("File copied.");

            // The copy is passed as a file-scheme Uri, built from its path in the external cache.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(dstFile));
            context.startActivity(Intent.createChooser(share, "Share app via"));

        } catch (IOException e) {
            e.printStackTrace();
            // Every IOException, including the mkdirs failure above, ends here with a toast and no
            // chooser.
            Toast.makeText(context, "Could not copy the APK.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any exception while deleting is caught and printed, so a back press goes on to close the
     * activity.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getExternalCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first and stops at the first child that can't be removed, leaving the rest; it
     * returns true only when dir itself was deleted, and false for null or a path that doesn't
     * exist.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {

            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Request code 1 comes from the adapter's uninstall button; the result is only logged and the
     * list is not reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
//Code 1 is the result of uninstallation
        System.out.println("aaaaaaUninstaller Result okddddddd");
        if (resultCode == RESULT_OK)
            System.out.println("aaaaaaUninstaller Result ok");
        else if (resultCode == RESULT_CANCELED)
            System.out.println("aaaaaaUninstaller Result cancle");

        super.onActivityResult(requestCode, resultCode, data);
    }
}
