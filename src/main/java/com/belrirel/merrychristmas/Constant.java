package com.belrirel.merrychristmas;

import android.support.v4.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the whole process, and the form encoding of the service's POST requests.
 */
public class Constant {
    /**
     * The category the app shows.
     */
    public static CategoryItem CATEGORY;
    /**
     * The service's category list, once downloaded.
     */
    public static ArrayList<CategoryItem> CATEGORIES;

    /**
     * The url-encoded form body name=value&name=value of the given pairs.
     */
    public static String getQuery(List<Pair<String, String>> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        for (Pair<String, String> pair : params) {
            if (result.length() > 0)
                result.append('&');
            result.append(URLEncoder.encode(pair.first, "UTF-8"));
            result.append('=');
            result.append(URLEncoder.encode(pair.second, "UTF-8"));
        }
        return result.toString();
    }
}
