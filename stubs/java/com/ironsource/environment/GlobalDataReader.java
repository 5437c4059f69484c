// Stand-in for the IronSource SDK's GlobalDataReader: a plain local replacement, not the real SDK.
package com.ironsource.environment;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

public class GlobalDataReader {
    private static final String ASID = UUID.randomUUID().toString();

    public JSONObject getDataByKeys(List<String> keys) {
        JSONObject result = new JSONObject();
        if (keys == null) {
            return result;
        }
        for (String key : keys) {
            Object value = read(key);
            if (value != null) {
                try {
                    result.put(key, value);
                } catch (JSONException e) {
                    // A null key cannot be stored; it is skipped.
                }
            }
        }
        return result;
    }

    private static Object read(String key) {
        if ("asid".equals(key)) {
            return ASID;
        }
        if ("lat".equals(key)) {
            return Boolean.FALSE;
        }
        if ("md".equals(key)) {
            JSONObject md = new JSONObject();
            try {
                md.put("model", String.valueOf(Build.MODEL));
                md.put("manufacturer", String.valueOf(Build.MANUFACTURER));
                md.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
            } catch (JSONException e) {
                // The keys are constant, so this does not happen.
            }
            return md;
        }
        return null;
    }
}
