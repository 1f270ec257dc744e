/*
 * Gson fills data from the top-level data array of the asset, putting each element's url field
 * into a DataDTO.
 */
package com.zenlerix.theme.icon.entity;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The wallpapers of one category, read from its asset JSON, such as wallpaper/01.json.
 */
public class WallpaperModel2 {
    private List<DataDTO> data;

    public static WallpaperModel2 getWallpaper(Context context, String assetName) throws IOException {
        // A missing asset ends in an IOException for the caller, and the reader is closed either
        // way.
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetName), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, WallpaperModel2.class);
        }
    }

    /**
     * Null when the JSON has no data field, since Gson leaves absent fields unset.
     */
    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
