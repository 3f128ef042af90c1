/*
 * Downloads a file over HTTP GET on a background thread, saves it as app-debug.apk in a fixed
 * download directory, and reports the outcome to a DownloadCallback on the main thread.
 * doInBackground runs downloadApk, and its list result passes through onPostExecute to
 * onDownloadFinished. A non-empty list becomes a success call carrying the directory path; an
 * empty list becomes a failure call with a null name.
 */
package com.rensalia.ltmsnew.Utility;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.VolleyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ApkDownloadTask extends AsyncTask {
    private String url;
    private DownloadCallback callback;
    private Context context;
    private int retries;
    public ApkDownloadTask(Context context, String url, DownloadCallback callback) {
        this.context = context;
        retries = 6;
        this.url = url;
        this.callback = callback;
    }

    /**
     * The address comes from the url field set in the constructor. Any exception, such as a failed
     * connection or write, is logged and leaves the list empty, which is how failure reaches
     * onDownloadFinished.
     */
    protected ArrayList<String> downloadApk(String... Url) {
        ArrayList<String> downdateinfo = new ArrayList<>();
        try {

            URL url = new URL(this.url);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            c.connect();

            File sdcardroot = new File("/mnt/sdcard/Download/");
            sdcardroot.mkdirs();
            File tempFile = new File(sdcardroot, "app-debug.apk");
            if(tempFile.exists())
                tempFile.delete();
            InputStream is = c.getInputStream();
            byte[] buffer = new byte[1024];
            FileOutputStream fos = null;
            int len1;
            try {
                fos = new FileOutputStream(tempFile);
                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);
                }
            } finally {
                if (fos != null) {
                    fos.close();
                }
                is.close();
                c.disconnect();
            }
            // Index 0 holds the directory, not the full file path; onDownloadFinished hands
            // exactly this string to the callback.
            downdateinfo.add("/mnt/sdcard/Download/");
            downdateinfo.add("true");

        } catch (Exception e) {
            Log.e(VolleyLog.TAG, "onVersionRecieved: ", e);
        }
        return downdateinfo;

    }

    protected void onDownloadFinished(ArrayList<String> data) {

        if (data.size() != 0) {
            String addr = data.get(0);
            callback.onResult(true, addr);
        } else {
            callback.onResult(false, null);
        }
    }

    public interface DownloadCallback {
        void onResult(boolean isSuccesful, String filename);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadApk();

    }

    @Override
    protected void onPostExecute(Object result) {

        onDownloadFinished((ArrayList<String>)result);
    }
}
