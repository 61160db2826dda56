/*
 * Drives SDK initialization. doInit registers the YSDK crash and login listeners and loads the
 * pack configuration. doUnionInit gathers channel and device fields, signs them and posts them as
 * JSON, with this object as the HTTP callback. The server reply arrives through onHttpSuccess and
 * is stored in the shared preferences file. It also sets the static XDSdk flags for logo hiding
 * and YSDK login, then reports init success or failure through XDSdk.inListener. The YSDK user
 * listener updates XDSdk.hasLogin and loginTokenValid, and either starts a server login check
 * through LoginImpl or reports a failure through XDSdk.userListener.
 */
package com.rallator.sdk.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.weltazo.sdk.MdidHelper;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.rallator.sdk.XDSdk;
import com.rallator.sdk.bean.InitBean;
import com.rallator.sdk.inter.HttpCallBackListener;
import com.rallator.sdk.params.InitParams;
import com.rallator.sdk.tools.ApkInfo;
import com.rallator.sdk.tools.DesTool;
import com.rallator.sdk.tools.GsonUtils;
import com.rallator.sdk.tools.Helper;
import com.rallator.sdk.tools.HttpTool;
import com.rallator.sdk.tools.LogUtils;
import com.rallator.sdk.tools.StaticVariable;
import com.rallator.sdk.tools.ToastTool;
import com.rallator.sdk.tools.Tool;
import com.rallator.sdk.tools.StatusCode;
import com.rallator.sdk.view.UpdateDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class InitImpl implements HttpCallBackListener {
	/**
	 * Lazily created singleton. Once it is set, later getInstance calls return it and ignore the
	 * Activity they are given.
	 */
	public static InitImpl instance;
	/**
	 * Static, so each construction overwrites it. LoginImpl and PassInfoImpl open the same
	 * preferences name, StatusCode.DATA_KEY, in their own static fields.
	 */
	public static SharedPreferences sharedPreferences;
	public Activity context;
	
	InitImpl(Activity context) {
		this.context = context;
		sharedPreferences = context.getSharedPreferences(StatusCode.DATA_KEY,
				Activity.MODE_PRIVATE);
	}
	
	/**
	 * The first Activity passed here becomes the context used from then on for dialogs, toasts and
	 * preference access.
	 */
	public static InitImpl getInstance(Activity context) {
		if (instance == null) {
			instance = new InitImpl(context);
		}
		return instance;
	}

	//后台初始化
	public void doInit() {
		initYSDK();
		Helper.getPackConfigure(context);
	}

	//联运初始化
	public void doUnionInit() {
		InitParams initParams=new InitParams();
		// Each field prefers a value already stored in preferences and falls back to a computed
		// one. The fallback call still runs every time, because Java evaluates the argument before
		// getInt or getString runs.
		initParams.setChannel_ad_id(sharedPreferences.getInt("channel_ad_id", Tool.getConfigId(context, StatusCode.CONFIG_NAME_CHANNELID)));
		initParams.setRandom_id(sharedPreferences.getString("random_id", ApkInfo.getRandomId(context,sharedPreferences)));
		initParams.setImei(sharedPreferences.getString("imei", ApkInfo.getImei(context)));
		initParams.setMac(sharedPreferences.getString("mac", ApkInfo.getMac(context)));
		// Brand, model, network type and OS version have no fallback, so they are sent as null
		// unless some earlier code stored them under these keys.
		initParams.setBrand(sharedPreferences.getString("brand", null));
		initParams.setModel(sharedPreferences.getString("model", null));
		initParams.setNet_type(sharedPreferences.getString("net_type", null));
		initParams.setGame_version(sharedPreferences.getString("game_version", ApkInfo.getGameVersion(context)));
		// The SDK version always comes from the constant, never from preferences.
		initParams.setSdk_version(StatusCode.SDK_VERSION);
		initParams.setOs_version(sharedPreferences.getString("os_version", null));
		initParams.setOaid(MdidHelper.getOaid());

		LogUtils.i(StatusCode.LOG_LEVEL_TOP, "initParams>>>>>>"+ initParams.toString());
		// The sign is computed over the JSON of initParams and appended to the URL. The body is a
		// second serialization of the same unchanged object.
		String sign= DesTool.getSign(context, GsonUtils.GsonString(initParams), sharedPreferences);


		// Passing this makes the reply come back through onHttpSuccess or onHttpError below.
		HttpTool.getInstance().postJson( StaticVariable.INIT_SDK+sign,GsonUtils.GsonString(initParams), this);
	}

	//初始化请求后返回数据
	protected void getInitDataSuccess(String data) {
		LogUtils.i(StatusCode.LOG_LEVEL_COMMON, "InitTask back>>>>>" + data);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Only an errno equal to the string "1" counts as success. Every other value takes the
		// failure branch, which forwards the server's msg field.
		if (GsonUtils.getNoteGsonString(data, "errno").equals("1")) {
			InitBean initBean = GsonUtils.GsonToBean(data, InitBean.class);
			// 保存应用配置数据到xml
			editor.putString("tjUrl", initBean.data.recommend_game_url);
			editor.putString("tel", initBean.data.tel);
			editor.putString("qq", initBean.data.qq);
			editor.putString("platform_qq", initBean.data.platform_service_qq);
			//获取礼包链接
			editor.putString("giftUrl", initBean.data.gift_url);
			//获取活动链接
			editor.putString("activityUrl", initBean.data.activity_url);
			//获取论坛链接
			editor.putString("bbsUrl", initBean.data.bbs_url);
			editor.putString("service_center_url",initBean.data.service_center_url);
			editor.putString("agreement_url",initBean.data.agreement_url);

			editor.putString("message_center_url",initBean.data.message_center_url);
			editor.putString("last_message_url",initBean.data.last_message_url);


			// commit writes synchronously, so the stored URLs and contacts can already be read
			// when the init callback fires below.
			editor.commit();

			// A hide_ltd of 1 hides the logo; any other value, such as 0 or 2, leaves it shown.
			XDSdk.isHideLogo = initBean.data.hide_ltd == 1;
			//设置是否使用YSDK进行登录，0、通过ysdk登录，其他值不用ysdk登录
			if(initBean.data.ysdk_can_switch_login == 0){
				// Only 0 enables YSDK login. A value such as 1 leaves XDSdk.isYsdkLogin false,
				// which also stops the login check on flag 0 and the token-expiry prompt on flag
				// 3100 in the user listener.
				XDSdk.isYsdkLogin =true;
			}else{
				XDSdk.isYsdkLogin =false;
			}
            // When Helper.checkUpdate reports an update, the init success callback is not sent
            // here. It fires only from the dialog's cancel listener.
            if (Helper.checkUpdate(context, initBean.data.update,
                    initBean.data.update_version)) {
                //获取下载链接
                String downloadUrl = initBean.data.update_url;

				String updateContent = initBean.data.update_notice;
				// An update value of 2 makes isforce true; any other value, such as 1, makes it
				// false.
				boolean isforce = initBean.data.update == 2;
				UpdateDialog dialog = new UpdateDialog(context, downloadUrl,
                        updateContent, isforce);
				// XDSdk.hasInit stays false on this path until cancelClick runs.
				dialog.setOnCancelClickListener(new UpdateDialog.OnCancelClickListener() {

					@Override
					public void cancelClick() {
						XDSdk.hasInit = true;
						XDSdk.inListener.callback(StatusCode.INIT_SUCCESS, "初始化成功");
					}
				});

            } else {
                XDSdk.hasInit = true;
                XDSdk.inListener.callback(StatusCode.INIT_SUCCESS, "初始化成功");
            }

		} else {
			// Failure clears hasInit, so a later init attempt starts again from an uninitialized
			// state.
			XDSdk.hasInit = false;
			XDSdk.inListener.callback(StatusCode.INIT_FAIL, GsonUtils.getNoteGsonString(data, "msg"));
		}

	}

	/********************* YSDK *********************/
	//初始化后监听
	private void initYSDK() {
		// Crash reports get no extra binary data, plus a text line stamped with the local time in
		// yyyy-MM-dd HH:mm:ss form.
		YSDKApi.setBuglyListener(new BuglyListener() {

			@Override
			public byte[] OnCrashExtDataNotify() {
				return null;
			}

			@Override
			public String OnCrashExtMessageNotify() {
				Date nowTime = new Date();
				// A new formatter is built on each call rather than shared, so the format has no
				// shared state across calls.
				SimpleDateFormat time = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				return "new Upload extra crashing message for bugly on "
						+ time.format(nowTime);
			}
		});
		setYsdkUserListener();
	}

	//YSDK登录监听
	private void setYsdkUserListener() {
		// 监听YSDK登录、异常号事件
		YSDKApi.setUserListener(new UserListener() {
			@Override
			public void OnLoginNotify(UserLoginRet ret) {
				// Flag 0 is success. The messages show that 1001 to 1005 are QQ errors, 2000 to
				// 2004 are WeChat errors, 3100 is an expired local credential and 3101 is a failed
				// real-name check. Failure cases reset hasLogin and notify userListener only while
				// XDSdk.isLoginFirst is false.
				switch (ret.flag) {
					case 0:
						LogUtils.i(StatusCode.LOG_LEVEL_TOP, "接到登录成功回调>>>>>>>>>>>>");
						XDSdk.loginTokenValid = true;
						// The server check runs only outside the first-login phase, with no active
						// login and with YSDK login enabled. For example, with isYsdkLogin false
						// the token is marked valid but no check is sent.
						if (!XDSdk.isLoginFirst && !XDSdk.hasLogin && XDSdk.isYsdkLogin) {
							LoginImpl.getInstance(context).doCheckYsdkLogin();
						}
						break;

					// 用户QQ登录错误
					case 1001:
						if (!XDSdk.isLoginFirst) {
							XDSdk.hasLogin = false;
							XDSdk.userListener.onLoginFailed("用户取消授权，请重试");
						}
						break;

					// 用户QQ登录错误
					case 1002:
						if (!XDSdk.isLoginFirst) {
							XDSdk.hasLogin = false;
							XDSdk.userListener.onLoginFailed("QQ登录失败，请重试");
						}
						break;

					// 用户QQ登录错误
					case 1003:
						if (!XDSdk.isLoginFirst) {
							XDSdk.hasLogin = false;
							XDSdk.userListener.onLoginFailed("QQ登录异常，请重试");
						}
						break;

					// 用户QQ登录错误
					case 1004:
						if (!XDSdk.isLoginFirst) {
							XDSdk.hasLogin = false;
							XDSdk.userListener.onLoginFailed("手机未安装手Q，请安装后重试");
						}
						// Unlike the other cases, this toast shows even while isLoginFirst is
						// true.
						Toast.makeText(context, "手机未安装手Q，请安装后重试",
								Toast.LENGTH_SHORT).show();
						break;

					// 用户QQ登录错误
					case 1005:
						if (!XDSdk.isLoginFirst) {
							XDSdk.hasLogin = false;
							XDSdk.userListener.onLoginFailed("手机手Q版本太低，请升级后重试");
							Toast.makeText(context, "手机手Q版本太低，请升级后重试",
									Toast.LENGTH_SHORT).show();
						}
						break;

					// 用户WX登录错误
					case 2000:
						if (!XDSdk.isLoginFirst) {
							XDSdk.hasLogin = false;
							XDSdk.userListener.onLoginFailed("手机未安装微信，请安装后重试");
							Toast.makeText(context, "手机未安装微信，请安装后重试",
									Toast.LENGTH_SHORT).show();
						}
						break;

					// 用户WX登录错误
					case 2001:
						if (!XDSdk.isLoginFirst) {
							XDSdk.hasLogin = false;
							XDSdk.userListener.onLoginFailed("手机微信版本太低，请升级后重试");
							Toast.makeText(context, "手机微信版本太低，请升级后重试",
									Toast.LENGTH_SHORT).show();
						}
						break;

					// 用户WX登录错误
					case 2002:
						if (!XDSdk.isLoginFirst) {
							XDSdk.hasLogin = false;
							XDSdk.userListener.onLoginFailed("用户取消授权，请重试");
						}
						break;

					// 用户WX登录错误
					case 2003:
						if (!XDSdk.isLoginFirst) {
							XDSdk.hasLogin = false;
							XDSdk.userListener.onLoginFailed("用户拒绝了授权，请重试");
						}
						break;

					// 用户WX登录错误
					case 2004:
						if (!XDSdk.isLoginFirst) {
							XDSdk.hasLogin = false;
							XDSdk.userListener.onLoginFailed("微信登录失败，请重试");
						}
						break;

					// 本地登录凭证失效
					case 3100:
						LogUtils.i(StatusCode.LOG_LEVEL_TOP, "===本地登录凭证失效，请重新登录！===");
						// The token-expiry prompt appears only for an active YSDK session;
						// otherwise the event is only logged.
						if (XDSdk.hasLogin && XDSdk.isYsdkLogin) {
							Helper.showTokenError(context);
						}
						break;

					// 实名认证出错
					case 3101:
						if (!XDSdk.isLoginFirst) {
							XDSdk.hasLogin = false;
							XDSdk.userListener.onLoginFailed("您的账号没有进行实名认证，请实名认证后重试");
							// Uses ToastTool with a 3000 duration instead of the platform Toast
							// used in the other cases.
							ToastTool.showToast(context, "您的账号没有进行实名认证，请实名认证后重试", 3000);
						}
						break;

					default:
						if (!XDSdk.isLoginFirst) {
							XDSdk.hasLogin = false;
							XDSdk.userListener.onLoginFailed("登录失败！");
						}
						break;
				}
			}

			@Override
			public void OnWakeupNotify(WakeupRet wakeupRet) {
				// A wakeup with a different account is only logged; login state is not changed.
				LogUtils.i(StatusCode.LOG_LEVEL_TOP, "接到异帐号回调>>>>>>>>>>>>");
			}

			@Override
			public void OnRelationNotify(UserRelationRet ret) {

			}
		});
	}

	@Override
	public void onHttpStart(int requestCode) {

	}

	@Override
	public void onHttpSuccess(int requestCode, String data) {
		getInitDataSuccess(data);
	}

	@Override
	public void onHttpError(int requestCode, String msg) {
		// Any transport failure reports INIT_FAIL with a fixed message and drops the msg that came
		// with the error.
		XDSdk.hasInit = false;
		XDSdk.inListener.callback(StatusCode.INIT_FAIL, "未知错误3");
	}

}
