// Stand-in for the IronSource SDK's MdDataProcessor: a plain local replacement, not the real SDK.
package com.ironsource.environment.processing;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MdDataProcessor {
    private MdDataProcessor() {
    }

    /** Returns a copy with the keys in sorted order and string values trimmed; null gives null. */
    public static JSONObject process(JSONObject data) {
        if (data == null) {
            return null;
        }
        List<String> keys = new ArrayList<>();
        Iterator<String> it = data.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        JSONObject result = new JSONObject();
        for (String key : keys) {
            Object value = data.opt(key);
            if (value instanceof String) {
                value = ((String) value).trim();
            }
            try {
                result.put(key, value);
            } catch (JSONException e) {
                // Values come from a valid JSONObject, so this does not happen.
            }
        }
        return result;
    }
}
