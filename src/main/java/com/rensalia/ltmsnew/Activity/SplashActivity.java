/*
 * Shows a splash screen, checks the server for a newer build and, when one exists and storage
 * permission is granted, downloads it and opens the system installer. onCreate builds the token
 * store and version checker, then runs proceedToApp when online or a retry dialog when offline.
 * proceedToApp sends the version request and separately schedules navigation after splashDelay, so
 * navigation does not wait for the update path. That path runs onSuccess,
 * requestPermissionsAndDownload, downloadUpdate, onResult and installApk, with downloadUrl and
 * latestVersion carrying state between the steps.
 */
package com.rensalia.ltmsnew.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Model.VersionListModel;
import com.rensalia.ltmsnew.Model.VersionModel;
import com.rensalia.ltmsnew.Utility.ApkDownloadTask;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.api.VersionInfoRemote;
import com.rensalia.ltmsnew.contract.VersionInfoContract;

import java.io.File;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements ApkDownloadTask.DownloadCallback, VersionInfoContract.VersionInfoCallback {

    private final int splashDelay = 3000; //3 seconds
    private Intent nextIntent;
    private TokenStore session;
    private VersionInfoContract versionChecker;
    private String downloadUrl;
    private int currentVersion;
    /**
     * Starts at 0 and is never reset, so a later onSuccess only records versions above the one
     * already found.
     */
    private int latestVersion;

    /**
     * The file name is appended directly, so downloadDir must end with a separator: "dir/" gives
     * "dir/app-debug.apk".
     */
    private void installApk(String downloadDir) {
        Intent installIntent;
        File file = new File(downloadDir + "app-debug.apk");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, "com.rensalia.ltmsnew.provider"
                    , file);
            installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            installIntent.setData(apkUri);
            // Without this grant the installer could not read the content URI.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Uri apkUri = Uri.fromFile(file);
            installIntent = new Intent(Intent.ACTION_VIEW);
            // The MIME type routes ACTION_VIEW to the package installer.
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(installIntent);
    }

    /**
     * The version reply arrives later through onSuccess or onError; the navigation below is
     * scheduled in both the online and the offline branch.
     */
    private void proceedToApp() {
        if (NetworkUtils.isConnected(this)) {
            versionChecker.requestVersionInfo(this);
        } else {
            showVersionCheckOfflineDialog();
        }
        // installed version number, compared against the versions reported by the server
        currentVersion = 6;
        // Runs 3000 ms later on the thread that posted it, here the main thread, whether or not
        // the version check or download has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //Main Activity
                if (!SplashActivity.this.session.getToken().equals("")) {
                    SplashActivity.this.nextIntent = new Intent(SplashActivity.this, MainActivity.class);

                } else {
                    SplashActivity.this.nextIntent = new Intent(SplashActivity.this, EnterMobileActivity.class);
                }
                startActivity(nextIntent);
                // Removes the splash so Back from the next screen does not return to it.
                finish();
            }
        }, splashDelay);

    }

    /**
     * Retry here only re-sends the version request; unlike showStartupOfflineDialog it schedules
     * no navigation.
     */
    private void showVersionCheckOfflineDialog() {
        if (!NetworkUtils.isConnected(this)) {
            AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this).create();
            alertDialog.setTitle("هشدار");
            alertDialog.setMessage("عدم اتصال به اینترنت");
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "تلاش مجدد",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (NetworkUtils.isConnected(SplashActivity.this)) {
                                versionChecker.requestVersionInfo(SplashActivity.this);
                            } else {
                                showVersionCheckOfflineDialog();
                            }
                        }
                    });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "خروج",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            // finishAffinity also closes activities below this one that share its
                            // task affinity.
                            finishAffinity();
                        }
                    });
            alertDialog.show();

        }
    }

    /**
     * Retry runs the whole proceedToApp flow once online, so navigation is scheduled only after a
     * successful retry.
     */
    private void showStartupOfflineDialog() {
        if (!NetworkUtils.isConnected(this)) {
            AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this).create();
            alertDialog.setTitle("هشدار");
            alertDialog.setMessage("عدم اتصال به اینترنت");
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "تلاش مجدد",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (NetworkUtils.isConnected(SplashActivity.this)) {
                                proceedToApp();
                            } else {
                                showStartupOfflineDialog();
                            }
                        }
                    });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "خروج",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            finishAffinity();
                        }
                    });
            alertDialog.show();
        }
    }

    private void downloadUpdate() {
        // ApkDownloadTask reports back through onResult on this activity.
        new ApkDownloadTask(this, downloadUrl, this).execute();
    }

    private void requestPermissionsAndDownload() {
        Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight to the system prompt without showing a rationale.
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The download starts only when both storage permissions are granted; a
                        // denial leaves the app running without updating.
                        if (report.areAllPermissionsGranted()) {
                            SplashActivity.this.downloadUpdate();
                        }
                        report.isAnyPermissionPermanentlyDenied();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(getApplicationContext(), "خطا در اخذ دسترسی", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }


    //-----------------------------
    //VersionInfoCallback Callbacks
    //-----------------------------

    @Override
    public void onError(VolleyError error) {
        // A failed request only shows a toast; navigation already scheduled by proceedToApp still
        // happens.
        Toast.makeText(this, "خطا در دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(VersionListModel items) {

        // Keeps the highest version above currentVersion. With currentVersion 6 and versions 5, 8,
        // 7: 5 is skipped, 8 sets latestVersion and downloadUrl, and 7 fails the > 8 test; among
        // equal highest versions the first link stays, as both tests are strict.
        for (VersionModel versionItem : items.getValue()) {
            if (versionItem.getLastVersionNum() > currentVersion && versionItem.getLastVersionNum() > latestVersion) {
                this.downloadUrl = versionItem.getDownloadLink();
                latestVersion = versionItem.getLastVersionNum();
            }
        }
        if (latestVersion > currentVersion) {
            Toast.makeText(this, "ورژن جدید برنامه در دسترس است", Toast.LENGTH_SHORT).show();
            requestPermissionsAndDownload();
        }
    }

    //-----------------------------
    //ApkDownloadTask.DownloadCallback Callbacks
    //-----------------------------
    @Override
    public void onResult(boolean success, String downloadDir) {
        // A failed download is dropped with no message.
        if (success) {
            installApk(downloadDir);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Both must exist before proceedToApp, which uses versionChecker at once and session when
        // navigating.
        session = new TokenStore(this);
        versionChecker = new VersionInfoRemote(this);

        if (NetworkUtils.isConnected(this)) {
            proceedToApp();
        } else {
            showStartupOfflineDialog();
        }
    }
}
