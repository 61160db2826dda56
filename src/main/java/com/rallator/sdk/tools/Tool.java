/*
 * Static helpers that clear the SDK's login flag, read integer values from the asset config
 * through MetaConfig, and convert a saved account list between a JSON string and a list of string
 * maps with Gson.
 */
package com.rallator.sdk.tools;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallator.sdk.XDSdk;

import java.util.HashMap;
import java.util.List;

public class Tool {

    //恢复登录状态为默认值
    public static void resetData() {
        XDSdk.hasLogin = false;
    }

    //读取package_config中的整数配置，没有时为0
    public static int getConfigId(Context context, String key) {
        // Returns 0 when the config failed to load; optInt also gives 0 for a missing or
        // non-numeric key.
        if (MetaConfig.instance(context).getJson() == null) {
            return 0;
        }
        return MetaConfig.instance(context).getJson().optInt(key);
    }

    //保存的帐号列表文本转为列表
    public static List<HashMap<String, String>> String2UserList(String text) {
        // The TypeToken carries the full generic type, so Gson builds HashMaps of strings for the
        // elements.
        return new Gson().fromJson(text, new TypeToken<List<HashMap<String, String>>>() {
        }.getType());
    }

    //帐号列表转为文本保存
    public static String UserList2String(List<HashMap<String, String>> list) {
        return new Gson().toJson(list);
    }
}
