/*
 * Runs an in-game payment either through the YSDK recharge flow or, outside YSDK login, by opening
 * a certificate screen. In YSDK mode doYsdkRequestPay posts a signed order request. The
 * HttpCallBackListener methods route the reply by request code to getPayDataSuccess, which either
 * opens PayActivity or starts YSDKApi.recharge. The recharge result reaches txPayListener, which
 * posts it back to the server through postPayResultToSer. paymentInfo, orderId and ysdkPayBackUrl
 * are filled by earlier steps and read by later ones, so the steps must run in that order, and
 * outcomes reach the game through XDSdk.payListener.
 */
package com.rallator.sdk.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.weltazo.sdk.DataUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.rallator.sdk.XDSdk;
import com.rallator.sdk.activity.CertificateActivity;
import com.rallator.sdk.activity.PayActivity;
import com.rallator.sdk.bean.PaymentInfo;
import com.rallator.sdk.inter.HttpCallBackListener;
import com.rallator.sdk.tools.ApkInfo;
import com.rallator.sdk.tools.DesTool;
import com.rallator.sdk.tools.Helper;
import com.rallator.sdk.tools.HttpTool;
import com.rallator.sdk.tools.LogUtils;
import com.rallator.sdk.tools.StaticVariable;
import com.rallator.sdk.tools.MyJSONObject;
import com.rallator.sdk.tools.Tool;
import com.rallator.sdk.tools.StatusCode;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayImpl implements HttpCallBackListener{
	
	/**
	 * Shared instance created by the first getInstance call and kept afterwards, whatever Activity
	 * later callers pass.
	 */
	public static PayImpl instance;
	/**
	 * Opened in onHttpStart and dismissed when the matching request succeeds or fails.
	 */
	private ProgressDialog dialog;
    public Activity context;
    public PayListener txPayListener;
    
    /**
     * Request codes passed to HttpTool and handed back to the callbacks, which branch on them to
     * pick the dialog text and the reply handler.
     */
    public static final int REQUEST_PAY = 1;
	public static final int REQUEST_PAY_RESULT_CALLBACK = 2;
	
	/**
	 * Order state shared between steps: paymentInfo is set in doYsdkRequestPay, orderId and
	 * ysdkPayBackUrl come from the server reply, and postPayResultToSer reads all three.
	 */
	private PaymentInfo paymentInfo;
	private String ysdkPayBackUrl;
	private String orderId;
	/**
	 * Static, and reassigned whenever an instance is built; it holds the token, device ids and
	 * channel id read by both request builders.
	 */
	public static SharedPreferences sharedPreferences;
	
	PayImpl(Activity context){
    	this.context = context;
    	setPayListener();
    	sharedPreferences = context.getSharedPreferences(StatusCode.DATA_KEY, Activity.MODE_PRIVATE);
    }
    
    /**
     * Unsynchronized check-then-create, so the first caller's Activity stays the context for
     * dialogs and intents.
     */
    public static PayImpl getInstance(Activity context){
    	if(instance == null){
    		instance = new PayImpl(context);
    	}
		return instance;
    }
	
	/**
	 * 	设置支付回调
	 */
	private void setPayListener(){
    	txPayListener = new PayListener() {
			@Override
			public void OnPayNotify(PayRet ret) {
				// ret.ret 0 sends payState through the switch: -1 and 0 both post the result to
				// the server, while 1 and 2 report PAY_STATIC_EXIT.
				if (ret.ret == 0) {//支付请求成功
					switch ( ret.payState ) {
					case -1:
						PayImpl.getInstance(context).postPayResultToSer();
						break;
					case 0:  //支付成功 通知服务器
						PayImpl.getInstance(context).postPayResultToSer();
						break;
					case 1:
						XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
						break;
					case 2:  //支付失败
						XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
						break;
					}
				}else{
					// Every flag reports PAY_STATIC_EXIT; only 3100 also shows the token error.
					switch (ret.flag){
						case 3100:  //token 过期
							XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
							Helper.showTokenError(context);
							break;
						case 4001:
							XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
							break;
						case 4002:
							XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
							break;
						default:  //ysdk 失败
							XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
							break;
					}
				}
			}
		};
	}
    
    /**
     * In the non-YSDK branch the PaymentInfo travels as a Serializable extra with cer_from set to
     * CER_FROM_PAY, and this class does no further work for that payment.
     */
    public void doPay(final PaymentInfo payInfo) {
		if(XDSdk.isYsdkLogin){  //ysdk 登录模式
			doYsdkRequestPay(payInfo);
		}else{  //普通登录模式
			Intent i = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("cer_from", StatusCode.CER_FROM_PAY);
			bundle.putSerializable("payment_info", payInfo);
			i.putExtras(bundle);
			i.setClass(context, CertificateActivity.class);
			context.startActivity(i);
		}
	}

	/**
	 * Builds the order request from the YSDK login record, the stored preferences and payInfo,
	 * signs the JSON text and posts it under REQUEST_PAY; the reply arrives in onHttpSuccess or
	 * onHttpError.
	 */
	private void doYsdkRequestPay(final PaymentInfo payInfo) {
		UserLoginRet ret = new UserLoginRet();
		int platform = YSDKApi.getLoginRecord(ret);
		LogUtils.i(StatusCode.LOG_LEVEL_TOP, "platform=" + platform + ",open_id=" + ret.open_id + ",pf=" + ret.pf);
		// Stored before the request so the reply handlers and the later result post can read
		// amount, server id and count.
		paymentInfo = payInfo;
		try {
			MyJSONObject js = new MyJSONObject();
			js.put("token", sharedPreferences.getString("token", "")); // 三方token
			js.put("amount", paymentInfo.getAmount()); // 充值金额
			// Each stored value falls back to a freshly computed one when the key is absent, and
			// Java evaluates that fallback even when the key exists.
			js.put("channel_ad_id", sharedPreferences.getInt("channel_ad_id", Tool.getConfigId(context, StatusCode.CONFIG_NAME_CHANNELID))); // 渠道广告id
			js.put("random_id", sharedPreferences.getString("random_id", ApkInfo.getRandomId(context, sharedPreferences))); //设备id
			js.put("imei", sharedPreferences.getString("imei", ApkInfo.getImei(context))); //IMEI
			js.put("mac", sharedPreferences.getString("mac", ApkInfo.getMac(context))); //MAC地址
			js.put("game_version", ApkInfo.getGameVersion(context)); //游戏版本号
			js.put("exinfo", paymentInfo.getExtraInfo()); // 透传信息
			js.put("server_id", String.valueOf(paymentInfo.getServerId())); // 服务器id
			js.put("role_name", paymentInfo.getGameRole()); // 角色名
			js.put("ysdk_uid", ret.open_id);
			js.put("ysdk_zone_id", "1");
			js.put("ysdk_open_key", ret.getPayToken());
			js.put("ysdk_debug", false);
			js.put("ysdk_account_type", Helper.getLoginType());
			js.put("ysdk_pf", ret.pf);
			js.put("ysdk_pfkey", ret.pf_key);
			// The sign covers exactly the string sent as the body, so js must not change between
			// these two calls.
			String sign = DesTool.getSign(context, js.toString(),sharedPreferences); //签名
			HttpTool.getInstance().postJson(REQUEST_PAY, StaticVariable.PAY_URL + sign, js.toString(), this); //请求支付
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
    /**
	 * ysdk 支付初始化 回调
	 */
    private void getPayDataSuccess(final String msg){
    	// Relies on onHttpStart having created the dialog for this request.
    	dialog.dismiss();
		try {
			JSONObject bj = new JSONObject(msg);
			// errno 1 means an order was created: can_switch 1 opens PayActivity, and anything
			// else goes to doYsdkPay. errno 2 and any other value end with PAY_STATIC_EXIT, and
			// the token error is shown for errno 2 or for msg "1018".
			if (bj.getInt("errno") == 1) { //成功
				JSONObject dj = bj.getJSONObject("data");
				orderId = dj.getString("order_id");
				if(dj.getInt("can_switch") == 1){  //可以切换
					doUnionPay();
				}else{  //不可切换
					doYsdkPay(dj, dj.getString("order_id"));
				}
			} else if (bj.getInt("errno") == 2) { //token过期
				XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
				Helper.showTokenError(context);
			} else { //其他错误
				XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
				if(bj.optString("msg").equals("1018")){
					Helper.showTokenError(context);
				}
			}
		} catch (JSONException e) {
			// Also catches a missing field raised inside doYsdkPay.
			XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
		}
    }

	/**
	 * 调用普通充值(联运)
	 */
	private void doUnionPay() {
		// Hands the stored paymentInfo to PayActivity; this class sends no payListener callback on
		// this path.
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("payment_info", paymentInfo);
		i.putExtras(bundle);
		i.setClass(context, PayActivity.class);
		context.startActivity(i);
	}
    
    /**
     * 调用ysdk 充值
     * @throws JSONException
     */
    private void doYsdkPay(final JSONObject dj ,String orderId) throws JSONException {
		// If the order is already paid, the statistic is recorded and success is shown without
		// recharging. Otherwise callback_url is kept for postPayResultToSer and recharge starts
		// with zone "1" and the count as text, reporting to txPayListener.
		if(dj.getBoolean("is_pay_success")){  //订单已经处理成功
			gdtPaySuccessCount(); //广点通支付成功统计
			Helper.showPaySuccess(context, paymentInfo.getAmount());
		}else{
			ysdkPayBackUrl = dj.getString("callback_url");
			YSDKApi.recharge("1", String.valueOf(paymentInfo.getCount()), false, null, orderId, txPayListener);  //ysdk 支付
		}	
    }
    
    /**
	 * 支付结果返回服务器
	 */
	public void postPayResultToSer(){
		// Must follow doYsdkPay, since it reads orderId and ysdkPayBackUrl from that step. Fresh
		// YSDK login data goes into the body, which is signed the same way as the order request.
		UserLoginRet ret = new UserLoginRet();
		int platform = YSDKApi.getLoginRecord(ret);
		LogUtils.i(StatusCode.LOG_LEVEL_TOP, "platform=" + platform + ",open_id=" + ret.open_id + ",pf=" + ret.pf);
		try {
			MyJSONObject js = new MyJSONObject();
			js.put("token", sharedPreferences.getString("token", ""));
			js.put("order_id", orderId);
			js.put("channel_ad_id", sharedPreferences.getInt("channel_ad_id", Tool.getConfigId(context, StatusCode.CONFIG_NAME_CHANNELID)));
			js.put("amount", paymentInfo.getAmount());
			js.put("random_id", sharedPreferences.getString("random_id", ApkInfo.getRandomId(context, sharedPreferences)));
			js.put("imei", sharedPreferences.getString("imei", ApkInfo.getImei(context)));
			js.put("mac", sharedPreferences.getString("mac", ApkInfo.getMac(context)));
			js.put("server_id", String.valueOf(paymentInfo.getServerId())); // 服务器id
			js.put("ysdk_uid", ret.open_id);
			js.put("ysdk_zone_id", "1");
			js.put("ysdk_open_key", ret.getPayToken());
			js.put("ysdk_debug", false);
			js.put("ysdk_account_type", Helper.getLoginType());
			js.put("ysdk_pf", ret.pf);
			js.put("ysdk_pfkey", ret.pf_key);
			String sign = DesTool.getSign(context, js.toString(),sharedPreferences); //签名
			// The sign is appended as a query parameter to the server-supplied callback URL.
			HttpTool.getInstance().postJson(REQUEST_PAY_RESULT_CALLBACK, ysdkPayBackUrl + "?sign=" + sign, js.toString(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
     * 返回服务器支付结果
     */
    private void getPostPayResultDataSuccess(String msg){
    	dialog.dismiss();
		try {
			JSONObject bj = new JSONObject(msg);
			// Only errno 1 records the purchase statistic; every branch, including a parse
			// failure, reports PAY_STATIC_SUCCESS.
			if (bj.getInt("errno") == 1) {
				gdtPaySuccessCount(); //广点通支付成功统计
				XDSdk.payListener.callback(StatusCode.PAY_STATIC_SUCCESS);
			}else{
				XDSdk.payListener.callback(StatusCode.PAY_STATIC_SUCCESS);
			}
			
		} catch (JSONException e) {
			XDSdk.payListener.callback(StatusCode.PAY_STATIC_SUCCESS);
		}
    }
    
    /**
	 * 广点通支付成功统计
	 */
	private void gdtPaySuccessCount() {
		// The amount is turned into text by string concatenation before DataUtil.setPurchase.
		HashMap<String, String> dataMap = new HashMap<>();
		dataMap.put("amount", "" + paymentInfo.getAmount()); //金额
		DataUtil.setPurchase(context, dataMap);
	}
	
	@Override
	public void onHttpStart(int requestCode) {
		// Other request codes leave dialog unchanged, so only these two codes suit this listener.
		if(requestCode == REQUEST_PAY){ 
			dialog = ProgressDialog.show(context,"","正在请求支付...");
		}else if(requestCode == REQUEST_PAY_RESULT_CALLBACK){
			dialog = ProgressDialog.show(context,"","正在同步订单结果...");
		}
	}

	@Override
	public void onHttpSuccess(int requestCode, String msg) {
		if(requestCode == REQUEST_PAY){
			getPayDataSuccess(msg);
		}else if(requestCode == REQUEST_PAY_RESULT_CALLBACK){
			getPostPayResultDataSuccess(msg);
		}
	}

	@Override
	public void onHttpError(int requestCode, String msg) {
		// A failed order request ends with PAY_STATIC_EXIT, while a failed result post still
		// reports PAY_STATIC_SUCCESS.
		if(requestCode == REQUEST_PAY){
			dialog.dismiss();
			XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
		}else if(requestCode == REQUEST_PAY_RESULT_CALLBACK){
			dialog.dismiss();
			XDSdk.payListener.callback(StatusCode.PAY_STATIC_SUCCESS);
		}
		
	}
    
}
