/*
 * Pretty-prints a JSON object or array string at debug level, between KLogUtil.printLine calls
 * made with true before and false after.
 */
package com.telrevo.utils.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLog {
    public static void printJson(String tag, String msg, String headString) {
        try {
            // Only text starting with { or [ is reformatted, with an indent of 4; anything else,
            // or JSON that fails to parse, is printed unchanged.
            if(msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                msg = jsonObject.toString(4);
            } else if(msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                msg = jsonArray.toString(4);
            }
        } catch (JSONException e) {
            // not valid JSON, print as is
        }

        KLogUtil.printLine(tag, true);
        msg = headString + KLog.LINE_SEPARATOR + msg;
        String[] lines = msg.split(KLog.LINE_SEPARATOR);
        int count = lines.length;

        for(int i = 0; i < count; ++i) {
            String line = lines[i];
            // The head string is the first line, and each line gets the bar prefix.
            Log.d(tag, "║ " + line);
        }

        KLogUtil.printLine(tag, false);
    }
}
