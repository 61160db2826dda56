/*
 * Payment screen for one order. The PaymentInfo extra is displayed, and on tap it is posted with
 * the token, device data and a signature to create an order. The returned order_id is then handed
 * to UnifiedPay. The pay result, an expired token or the close button each report to the game's
 * pay listener before the activity finishes; a rejected request only shows the server message.
 * onHttpStart opens a progress dialog that both result callbacks dismiss.
 */
package com.rallator.sdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallator.sdk.XDSdk;
import com.rallator.sdk.bean.PaymentInfo;
import com.rallator.sdk.inter.HttpCallBackListener;
import com.rallator.sdk.tools.ApkInfo;
import com.rallator.sdk.tools.DesTool;
import com.rallator.sdk.tools.Helper;
import com.rallator.sdk.tools.HttpTool;
import com.rallator.sdk.tools.MyJSONObject;
import com.rallator.sdk.tools.StaticVariable;
import com.rallator.sdk.tools.StatusCode;
import com.rallator.sdk.tools.ToastTool;
import com.rallator.sdk.tools.Tool;
import com.swiftfintech.pay.activity.UnifiedPay;
import com.weltazo.sdk.DataUtil;
import com.weltazo.sdk.MdidHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * @Desc 联运支付界面，下单后通过微信小程序支付
 */
public class PayActivity extends Activity implements HttpCallBackListener {
	private SharedPreferences sharedPreferences;
	private PaymentInfo paymentInfo;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferences = getSharedPreferences(StatusCode.DATA_KEY, MODE_PRIVATE);
		// Precondition: the intent must carry a PaymentInfo under "payment_info", as
		// CertificateActivity.toPay provides; without it the amount label throws.
		paymentInfo = (PaymentInfo) getIntent().getSerializableExtra("payment_info");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView amount = new TextView(this);
		amount.setText("充值金额：" + paymentInfo.getAmount() + "元");
		layout.addView(amount);
		Button pay = new Button(this);
		pay.setText("微信支付");
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doPay();
			}
		});
		layout.addView(pay);
		Button close = new Button(this);
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
				finish();
			}
		});
		layout.addView(close);
		setContentView(layout);
	}

	private void doPay() {
		try {
			MyJSONObject js = new MyJSONObject();
			js.put("token", sharedPreferences.getString("token", ""));
			js.put("amount", paymentInfo.getAmount());
			js.put("count", paymentInfo.getCount());
			// server_id is sent as a string while amount and count stay numbers; with serverId 1
			// the body carries "1".
			js.put("server_id", String.valueOf(paymentInfo.getServerId()));
			js.put("role_name", paymentInfo.getGameRole());
			js.put("exinfo", paymentInfo.getExtraInfo());
			// The defaults are evaluated before each lookup, so the device helpers run on every
			// tap; a saved preference value still takes precedence.
			js.put("channel_ad_id", sharedPreferences.getInt("channel_ad_id", Tool.getConfigId(this, StatusCode.CONFIG_NAME_CHANNELID)));
			js.put("random_id", sharedPreferences.getString("random_id", ApkInfo.getRandomId(this, sharedPreferences)));
			js.put("imei", sharedPreferences.getString("imei", ApkInfo.getImei(this)));
			js.put("mac", sharedPreferences.getString("mac", ApkInfo.getMac(this)));
			js.put("oaid", MdidHelper.getOaid());
			// The sign covers the exact body text posted, so every field must be put before this
			// line.
			String sign = DesTool.getSign(this, js.toString(), sharedPreferences);
			HttpTool.getInstance().postJson(StaticVariable.USER_PAYPOST + sign, js.toString(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpStart(int requestCode) {
		dialog = ProgressDialog.show(this, "", "正在请求支付...");
	}

	@Override
	public void onHttpSuccess(int requestCode, String data) {
		dialog.dismiss();
		try {
			JSONObject jobj = new JSONObject(data);
			int errno = jobj.getInt("errno");
			if (errno == 1) {
				// UnifiedPay reports only paid or not paid; both outcomes call the pay listener
				// once and then end the screen.
				UnifiedPay.pay(this, jobj.getJSONObject("data").getString("order_id"), new UnifiedPay.OnPayResultListener() {
					@Override
					public void onPayResult(boolean paid) {
						if (paid) {
							HashMap<String, String> dataMap = new HashMap<>();
							// The amount is recorded as a decimal string of whole yuan, for
							// example "6" for amount 6.
							dataMap.put("amount", "" + paymentInfo.getAmount());
							DataUtil.setPurchase(PayActivity.this, dataMap);
							XDSdk.payListener.callback(StatusCode.PAY_STATIC_SUCCESS);
						} else {
							XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
						}
						finish();
					}
				});
			} else if (errno == 2) {
				XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
				Helper.showTokenError(XDSdk.getInstance(this).context);
				finish();
			} else {
				// Other errno values leave the screen open, so the user can tap pay again.
				ToastTool.showToast(this, jobj.getString("msg"), StatusCode.TOAST_SHOW_TIME);
			}
		} catch (JSONException e) {
			ToastTool.showToast(this, "服务器数据解析错误", StatusCode.TOAST_SHOW_TIME);
		}
	}

	@Override
	public void onHttpError(int requestCode, String msg) {
		// A network failure keeps the screen open and sends no pay callback, so the game hears
		// nothing until the user retries or closes.
		dialog.dismiss();
		ToastTool.showToast(this, "网络错误，请重试", StatusCode.TOAST_SHOW_TIME);
	}
}
