package com.pelsalia.learnjava.utils;

import com.google.gson.Gson;

/**
 * Turns a bean into JSON and back, as the favourites are stored.
 */
public class Converter {

    public String getJSON() {
        return new Gson().toJson(this);
    }

    /**
     * Gives back an object of the same class as this one.
     */
    public Object getObject(String json) {
        return new Gson().fromJson(json, getClass());
    }
}
