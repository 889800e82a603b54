/*
 * Fetches the bytes at params[0] off the main thread through ByteArrayHttpClient.get and returns
 * null if the URL is null or if an OutOfMemoryError is caught and logged.
 */
package com.belrirel.merrychristmas;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Simple AsyncTask to get the gif data from the network
 */
public class GifDataDownloader extends AsyncTask<String, Void, byte[]> {
    private static final String TAG = "GifDataDownloader";

    @Override
    protected byte[] doInBackground(String... params) {

        String url = params[0];
        byte[] bytes = null;
        if (url != null) {
            try {
                bytes = ByteArrayHttpClient.get(url);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "GifDecode OOM: " + url, e);
            }
        }
        return bytes;
    }
}
