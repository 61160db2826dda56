/*
 * Gate in front of payment. On start it asks the server whether the logged-in user is verified,
 * then either goes straight to PayActivity or shows a name and ID-card form whose submission the
 * server checks before moving on. Both requests go through post(), which adds the saved token and
 * a signature. Both replies arrive in onHttpSuccess and are told apart by requestCode. Every path
 * that ends payment reports PAY_STATIC_EXIT to the game's pay listener; only toPay hands the order
 * on.
 */
package com.rallator.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallator.sdk.XDSdk;
import com.rallator.sdk.inter.HttpCallBackListener;
import com.rallator.sdk.tools.DesTool;
import com.rallator.sdk.tools.Helper;
import com.rallator.sdk.tools.HttpTool;
import com.rallator.sdk.tools.MyJSONObject;
import com.rallator.sdk.tools.StaticVariable;
import com.rallator.sdk.tools.StatusCode;
import com.rallator.sdk.tools.ToastTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 支付前的实名认证：已认证直接进入支付，未认证填写姓名和身份证号码
 */
public class CertificateActivity extends Activity implements HttpCallBackListener {
	/**
	 * Request codes passed through HttpTool and echoed back, so one listener can tell the status
	 * check from the form submission.
	 */
	private static final int REQUEST_CHECK = 1;
	private static final int REQUEST_SUBMIT = 2;
	private SharedPreferences sharedPreferences;
	private EditText nameEdit;
	private EditText idEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferences = getSharedPreferences(StatusCode.DATA_KEY, MODE_PRIVATE);
		// No content view is set here; the screen stays blank until the check reply either leaves
		// or shows the form.
		post(REQUEST_CHECK, StaticVariable.PAY_CHECK_CER_URL, new MyJSONObject());
	}

	private void post(int requestCode, String url, MyJSONObject js) {
		try {
			// The token is added before signing because the sign covers the exact body text that
			// is sent; a field added afterwards would not match the sign.
			js.put("token", sharedPreferences.getString("token", ""));
			String sign = DesTool.getSign(this, js.toString(), sharedPreferences);
			// The sign is appended directly to the URL.
			HttpTool.getInstance().postJson(requestCode, url + sign, js.toString(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showForm() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("根据国家规定，充值前请先完成实名认证");
		layout.addView(title);
		nameEdit = new EditText(this);
		nameEdit.setHint("请输入真实姓名");
		layout.addView(nameEdit);
		idEdit = new EditText(this);
		idEdit.setHint("请输入身份证号码");
		layout.addView(idEdit);
		Button submit = new Button(this);
		submit.setText("提交");
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		layout.addView(submit);
		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
				finish();
			}
		});
		layout.addView(cancel);
		setContentView(layout);
	}

	private void submit() {
		String name = nameEdit.getText().toString().trim();
		String idCard = idEdit.getText().toString().trim();
		// Inputs are trimmed first, so whitespace alone counts as empty and no request is sent.
		if (name.isEmpty() || idCard.isEmpty()) {
			ToastTool.showToast(this, "姓名和身份证号码不能为空", StatusCode.TOAST_SHOW_TIME);
			return;
		}
		try {
			MyJSONObject js = new MyJSONObject();
			js.put("real_name", name);
			js.put("id_card", idCard);
			post(REQUEST_SUBMIT, StaticVariable.CER_URL, js);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//进入支付界面
	private void toPay() {
		Intent intent = new Intent(this, PayActivity.class);
		// The PaymentInfo from the caller is forwarded unchanged under the same extra key, which
		// PayActivity requires; finishing keeps this screen off the back stack.
		intent.putExtra("payment_info", getIntent().getSerializableExtra("payment_info"));
		startActivity(intent);
		finish();
	}

	@Override
	public void onHttpStart(int requestCode) {
	}

	@Override
	public void onHttpSuccess(int requestCode, String data) {
		try {
			JSONObject jobj = new JSONObject(data);
			int errno = jobj.getInt("errno");
			// errno 2 is handled the same for both requests: payment is cancelled, the
			// token-expired dialog is shown on the game's activity held by XDSdk, and this screen
			// closes.
			if (errno == 2) {
				XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
				Helper.showTokenError(XDSdk.getInstance(this).context);
				finish();
			} else if (requestCode == REQUEST_CHECK) {
				// The check counts as verified only when errno is 1 and data.is_identify is 1; any
				// other answer shows the form.
				if (errno == 1 && jobj.getJSONObject("data").getInt("is_identify") == 1) {
					toPay();
				} else {
					showForm();
				}
			} else if (errno == 1) {
				toPay();
			} else {
				// A rejected submission keeps the form open with the server's message, so the user
				// can correct it and resend.
				ToastTool.showToast(this, jobj.getString("msg"), StatusCode.TOAST_SHOW_TIME);
			}
		} catch (JSONException e) {
			ToastTool.showToast(this, "服务器数据解析错误", StatusCode.TOAST_SHOW_TIME);
		}
	}

	@Override
	public void onHttpError(int requestCode, String msg) {
		ToastTool.showToast(this, "网络错误，请重试", StatusCode.TOAST_SHOW_TIME);
		// Only a failed status check abandons payment; a failed submission leaves the form up for
		// another try.
		if (requestCode == REQUEST_CHECK) {
			XDSdk.payListener.callback(StatusCode.PAY_STATIC_EXIT);
			finish();
		}
	}
}
