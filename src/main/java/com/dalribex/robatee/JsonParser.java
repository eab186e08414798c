/*
 * Walks the result as ws, then cw, then w. For each element of ws it takes the first object of its
 * cw array and appends that object's w, so ws holding the words "开" and "灯" yields "开灯".
 */
package com.dalribex.robatee;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the recogniser's dictation results.
 */
public class JsonParser {
    /**
     * Joins the first candidate of each word in "ws"; gives "" for text that is not such a result.
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            return "";
        }
        return text.toString();
    }
}
