/*
 * Handles account login state. doLogin opens the login dialog. doCheckYsdkLogin reads the YSDK
 * login record, adds device fields, signs the JSON and posts it to the login check URL, and
 * getCheckLoginDataSuccess parses the reply. On success it stores uid, token, timestamp and sign
 * in preferences. saveUserLocalInfo then updates the remembered account list, saves it as
 * userlist, sets XDSdk.hasLogin and calls onLoginSuccess. onHttpStart opens the progress dialog
 * that the success and error handlers close, so those handlers expect it to have run first.
 */
package com.rallator.sdk.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;

import com.weltazo.sdk.DataUtil;
import com.weltazo.sdk.MdidHelper;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.rallator.sdk.XDSdk;
import com.rallator.sdk.bean.User;
import com.rallator.sdk.inter.HttpCallBackListener;
import com.rallator.sdk.tools.AESHelper;
import com.rallator.sdk.tools.ApkInfo;
import com.rallator.sdk.tools.DesTool;
import com.rallator.sdk.tools.Helper;
import com.rallator.sdk.tools.HttpTool;
import com.rallator.sdk.tools.LogUtils;
import com.rallator.sdk.tools.StaticVariable;
import com.rallator.sdk.tools.MyJSONObject;
import com.rallator.sdk.tools.Tool;
import com.rallator.sdk.tools.StatusCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginImpl implements HttpCallBackListener {


	public static LoginImpl instance;
	public Activity context;
	public static SharedPreferences sharedPreferences;
	/**
	 * Remembered accounts as maps with username and userpass keys, newest first. The list is
	 * static and is reloaded from the userlist preference when the singleton is built.
	 */
	public static List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	public ProgressDialog dialog;

	LoginImpl(Activity context) {
		this.context = context;
		sharedPreferences = context.getSharedPreferences(StatusCode.DATA_KEY,
				Activity.MODE_PRIVATE);

		// If no list was saved, the list keeps whatever it already holds, which starts out empty.
		String stringlist = sharedPreferences.getString("userlist",
				null);
		if (stringlist != null) {
			list = Tool.String2UserList(stringlist);
		}

	}

	public static LoginImpl getInstance(Activity context) {
		if (instance == null) {
			instance = new LoginImpl(context);
		}
		return instance;
	}

	//联运登录监听
	public void setUserListener() {



	}

	//后台登录调用
	public void doLogin() {
		//弹出登录窗口
		Helper.showLoginDialog(context);
	}

	//注销
	public void doLogout() {
		//判断当前是否为YSDK方式登录。非YSDK方式登录时，恢复数据为默认值，调用用户回调并关闭悬浮窗
		if (XDSdk.isYsdkLogin) {
			// The YSDK branch clears the flags and notifies the user listener, but unlike the
			// other branch it does not reset data or close the floating view.
			YSDKApi.logout();
			XDSdk.loginTokenValid = false;
			XDSdk.hasLogin = false;
			XDSdk.userListener.onLogout();
		} else {
			//恢复数据为默认值
			Tool.resetData();
			//调用用户回调
			XDSdk.userListener.onLogout();
			//关闭悬浮窗
			XDSdk.getInstance(context).closeFloatView();
		}

	}

	//检测YSDK的登录状态
	public void doCheckYsdkLogin() {//需访问服务器验证
		UserLoginRet ret = new UserLoginRet();
		// getLoginRecord fills ret with open_id, pf and the access token; the returned platform is
		// only logged.
		int platform = YSDKApi.getLoginRecord(ret);
		LogUtils.i(StatusCode.LOG_LEVEL_TOP, "platform=" + platform + ",open_id=" + ret.open_id + ",pf=" + ret.pf);
		try {
			MyJSONObject js = new MyJSONObject();
			js.put("channel_ad_id",sharedPreferences.getInt("channel_ad_id", Tool.getConfigId(context, StatusCode.CONFIG_NAME_CHANNELID)));
			js.put("random_id",sharedPreferences.getString("random_id", ApkInfo.getRandomId(context,sharedPreferences)));
			js.put("imei",sharedPreferences.getString("imei", ApkInfo.getImei(context)));
			js.put("mac",sharedPreferences.getString("mac", ApkInfo.getMac(context)));
			js.put("ysdk_uid",ret.open_id);
			js.put("ysdk_token",ret.getAccessToken());
			js.put("ysdk_account_type",Helper.getLoginType());
			// ysdk_debug is always sent as false.
			js.put("ysdk_debug",false);
			js.put("oaid", MdidHelper.getOaid());
			// The sign covers the exact JSON text sent as the body and is appended to the URL.
			String sign= DesTool.getSign(context, js.toString(), sharedPreferences);

			HttpTool.getInstance().postJson(StaticVariable.LOGIN_CHECK_URL+sign,
					js.toString(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//YSDK请求后返回数据
	private void getCheckLoginDataSuccess(String data) {
		// Closes the progress dialog that onHttpStart opened, before any parsing.
		dialog.cancel();
		try {
			JSONObject jobj = new JSONObject(data);

			// getInt and getString throw JSONException if errno, msg or a data field is missing.
			// That lands in the parse-error branch, which reports a login failure.
			int login_state = jobj.getInt("errno");
			String msg = jobj.getString("msg");
			if (login_state == 1) {
				JSONObject jo = jobj.getJSONObject("data");
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("uid", jo.getInt("userid"));
				editor.putString("token", jo.getString("token"));
				editor.putInt("login_tstamp", jo.getInt("tstamp"));
				editor.putString("login_sign", jo.getString("sign"));
				editor.commit();
				String pwd = jo.getString("password");
				// An empty password means none is stored. A non-empty one is decrypted, and only
				// then is the user id registered through DataUtil.setRegister.
				if (!pwd.equals("")) {
					pwd = AESHelper.decrypt(pwd, context, sharedPreferences);
					if (data != null) {
						Map<String, String> userMap = new HashMap<String, String>();
						userMap.put("userid", String.valueOf(jo.getInt("userid")));
						DataUtil.setRegister(context, userMap);
					}
				}
				// The decrypted password is passed on, and saveUserLocalInfo encrypts it again
				// before storing it.
				saveUserLocalInfo(jo.getString("username"), pwd,
						jo.getInt("userid"), jo.getInt("tstamp"),
						jo.getString("sign"));

			} else {
				XDSdk.hasLogin = false;
				XDSdk.userListener.onLoginFailed(msg);
			}

		} catch (JSONException e) {
			XDSdk.hasLogin = false;
			XDSdk.userListener.onLoginFailed("login：服务器数据解析错误！");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	//  将登陆成功的用户信息保存到  sharedPreferences  并调用登陆回调
	public void saveUserLocalInfo(String userName, String password, int uid,
								   int timestamp, String sign) {
		LogUtils.i(StatusCode.LOG_LEVEL_TOP, "userName>>>" + userName);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", userName);
		map.put("userpass", "");

		// Accounts with a password replace every entry of the same name. Passwordless ones go
		// through addOldUser instead.
		if (!password.equals("")) {
			//密码加密后保存，并移除同名的旧帐号记录
			try {
				// If encryption throws, userpass keeps the empty string put above.
				map.put("userpass", AESHelper.encrypt(password, context, sharedPreferences));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Walking backward keeps the remaining indexes valid during removal, so every entry
			// with this username is dropped before the new one is put first.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (userName.equals(list.get(i).get("username"))) {
					list.remove(i);
				}
			}
			list.add(0, map);
		}else {
			addOldUser(userName, map);
		}
		if (list.size() > 10)
			for (int i = 10; i < list.size(); i++) {
				list.remove(i);
			}

		SharedPreferences.Editor editor = sharedPreferences.edit();
		// name and password are rewritten only when the user differs from the last stored name.
		// For example, logging in again as the same user leaves the stored password unchanged.
		if (!userName
				.equals(sharedPreferences.getString("name", ""))) {
			editor.putString("name", userName);
			editor.putString("password", map.get("userpass"));
		}
		editor.putString("userlist", Tool.UserList2String(list));
		editor.commit();

		// The callback receives uid, sign and timestamp; the token is kept only in preferences.
		User uResult = new User();
		uResult.setUid(uid);
		uResult.setSign(sign);
		uResult.setTstamp(timestamp);
		XDSdk.hasLogin = true;
		XDSdk.userListener.onLoginSuccess(uResult);

	}

	/**
	 * @param userName
	 * @param map
	 * 移除同名且无密码的旧帐号记录后，将帐号信息添加到列表首位
	 */
	private void addOldUser(String userName, HashMap<String, String> map) {
		if (list.size() > 0)
			for (int i = 0; i < list.size(); i++) {
				HashMap<String, String> mm = list.get(i);
				if (userName
						.equals(mm.get("username"))
						&& mm.get("userpass").equals("")) {
					list.remove(i);
				}
			}

		// The new entry always goes to the front, so the list stays ordered newest first.
		list.add(0, map);
	}

	@Override
	public void onHttpStart(int requestCode) {
		// Kept in a field so that both the success and error handlers can close it.
		dialog = ProgressDialog.show(context, "", "正在更新用户帐号信息...");
	}

	@Override
	public void onHttpSuccess(int requestCode, String data) {
		getCheckLoginDataSuccess(data);
	}

	@Override
	public void onHttpError(int requestCode, String msg) {
		// Closes the dialog before reporting failure, so it does not stay on screen after a
		// network error.
		dialog.dismiss();
		XDSdk.hasLogin = false;
		XDSdk.userListener.onLoginFailed("login:获取服务器数据失败");
	}

}
