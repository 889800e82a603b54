package com.belrirel.merrychristmas;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A GIF category of the service, the app that shows it, and its image list once fetched.
 */
public class CategoryItem {
    int id;
    String category_name;
    String package_name;
    ArrayList<GifModel> imagesList;

    public CategoryItem() {
    }

    /**
     * Reads the service's JSON object, {"id":..,"category_name":..,"package_name":..}; the id may
     * come as a string. A body that does not parse leaves the fields unset.
     */
    public CategoryItem(String json) {
        try {
            JSONObject object = new JSONObject(json);
            id = object.optInt("id");
            category_name = object.optString("category_name");
            package_name = object.optString("package_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public ArrayList<GifModel> getImagesList() {
        return imagesList;
    }

    public void setImagesList(ArrayList<GifModel> imagesList) {
        this.imagesList = imagesList;
    }
}
