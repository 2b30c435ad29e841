/*
 * Reads an asset file as UTF-8 text line by line and returns the lines joined into one string.
 */
package com.td.framework.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON file of the app's assets.
 */
public class GetJsonDataUtil {
    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            // readLine drops line breaks, so lines are joined with nothing between them; JSON
            // stays valid unless a string value spans lines.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // On a missing or unreadable asset, the error is logged and whatever was read so far
            // is returned, possibly an empty string.
            L.e("asset " + fileName + ": " + e.getMessage());
        }
        return builder.toString();
    }
}
