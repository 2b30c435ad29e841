/*
 * Parses JSON text into one bean or a list of beans with a single shared Gson instance. Null or
 * empty input yields null for one bean and a new empty list for a list.
 */
package com.td.framework.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON text to beans.
 */
public class ParserJsonUtil {
    /**
     * Gson instances are thread-safe, so one serves every call.
     */
    private static final Gson GSON = new Gson();

    public static <T> T parserTFromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> parserListTFromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        List<T> list = GSON.fromJson(json, new ListOfJson<>(clazz));
        // fromJson returns null for input such as "null", which is replaced by an empty list.
        return list == null ? new ArrayList<T>() : list;
    }
}
