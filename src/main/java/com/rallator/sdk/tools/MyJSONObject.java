package com.rallator.sdk.tools;

import org.json.JSONObject;

/**
 * 请求参数json，填充后签名并发送
 */
public class MyJSONObject extends JSONObject {
}
