package com.belrirel.merrychristmas;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One GIF of the service: its id and image URL. Serializable, as it travels in fragment
 * arguments under "gifModel".
 */
public class GifModel implements Serializable {
    int id;
    String image;

    public GifModel() {
    }

    /**
     * Reads the service's JSON object, {"id":..,"image":..}; the id may come as a string.
     */
    public GifModel(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        id = object.optInt("id");
        image = object.optString("image");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
