/*
 * Loads the JSON config file from the app's assets on first access and keeps the parsed object for
 * the life of the process. instance builds it with the application context. If reading or parsing
 * fails, the object stays null: getJson then returns null and getString returns an empty string
 * for every key.
 */
package com.rallator.sdk.tools;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取assets下的package_config，只读取一次
 */
public class MetaConfig {
    private static MetaConfig instance;
    private JSONObject json;

    private MetaConfig(Context context) {
        try {
            InputStream in = context.getAssets().open(StatusCode.CONFIG_NAME);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            json = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            LogUtils.w(StatusCode.LOG_LEVEL_TOP, "package_config error: " + e.getMessage());
            // A null object marks a failed load; getString and callers of getJson check for it.
            json = null;
        }
    }

    public static MetaConfig instance(Context context) {
        if (instance == null) {
            instance = new MetaConfig(context.getApplicationContext());
        }
        return instance;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getString(String key) {
        return json == null ? "" : json.optString(key);
    }
}
