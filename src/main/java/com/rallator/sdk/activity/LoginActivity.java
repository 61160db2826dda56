/*
 * Account login screen. It prefills the saved name and decrypted password, then posts the entered
 * credentials with device identifiers and a signature to the login URL. On success it stores the
 * session in the shared preferences file before closing. onHttpStart opens a progress dialog that
 * onHttpSuccess and onHttpError dismiss, so those two rely on the start callback having run first.
 * The close button reports a cancelled login to the game's user listener.
 */
package com.rallator.sdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallator.sdk.XDSdk;
import com.rallator.sdk.impl.LoginImpl;
import com.rallator.sdk.inter.HttpCallBackListener;
import com.rallator.sdk.tools.AESHelper;
import com.rallator.sdk.tools.ApkInfo;
import com.rallator.sdk.tools.DesTool;
import com.rallator.sdk.tools.HttpTool;
import com.rallator.sdk.tools.InterTool;
import com.rallator.sdk.tools.LogUtils;
import com.rallator.sdk.tools.MyJSONObject;
import com.rallator.sdk.tools.StaticVariable;
import com.rallator.sdk.tools.StatusCode;
import com.rallator.sdk.tools.ToastTool;
import com.rallator.sdk.tools.Tool;
import com.weltazo.sdk.MdidHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 联运帐号登录界面
 */
public class LoginActivity extends Activity implements HttpCallBackListener {
	private SharedPreferences sharedPreferences;
	private EditText nameEdit;
	private EditText passwordEdit;
	/**
	 * Created in onHttpStart and dismissed by both result callbacks.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferences = getSharedPreferences(StatusCode.DATA_KEY, MODE_PRIVATE);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("帐号登录");
		layout.addView(title);
		nameEdit = new EditText(this);
		nameEdit.setHint("请输入帐号");
		nameEdit.setText(sharedPreferences.getString("name", ""));
		layout.addView(nameEdit);
		passwordEdit = new EditText(this);
		passwordEdit.setHint("请输入密码");
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		String password = sharedPreferences.getString("password", "");
		try {
			// The saved password is held encrypted by AESHelper. An empty value stays empty, and
			// one that fails to decrypt leaves the field blank after a warning is logged.
			passwordEdit.setText(password.equals("") ? "" : AESHelper.decrypt(password, this, sharedPreferences));
		} catch (Exception e) {
			LogUtils.w(StatusCode.LOG_LEVEL_TOP, "login：保存的密码无法解密");
		}
		layout.addView(passwordEdit);
		Button login = new Button(this);
		login.setText("登录");
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doLogin();
			}
		});
		layout.addView(login);
		Button close = new Button(this);
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XDSdk.userListener.onLoginFailed("用户取消登录");
				finish();
			}
		});
		layout.addView(close);
		setContentView(layout);
		InterTool.getInstance(this).doGetAccountList(this);
	}

	private void doLogin() {
		String name = nameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if (name.isEmpty() || password.isEmpty()) {
			ToastTool.showToast(this, "帐号和密码不能为空", StatusCode.TOAST_SHOW_TIME);
			return;
		}
		try {
			MyJSONObject js = new MyJSONObject();
			js.put("username", name);
			js.put("password", password);
			// Each getString or getInt default is evaluated before the lookup, so getConfigId,
			// getRandomId, getImei and getMac run on every login even when a saved value exists.
			// The saved value still wins.
			js.put("channel_ad_id", sharedPreferences.getInt("channel_ad_id", Tool.getConfigId(this, StatusCode.CONFIG_NAME_CHANNELID)));
			js.put("random_id", sharedPreferences.getString("random_id", ApkInfo.getRandomId(this, sharedPreferences)));
			js.put("imei", sharedPreferences.getString("imei", ApkInfo.getImei(this)));
			js.put("mac", sharedPreferences.getString("mac", ApkInfo.getMac(this)));
			js.put("oaid", MdidHelper.getOaid());
			// The sign is computed over the same JSON text that is posted; any field added after
			// this line would not be covered.
			String sign = DesTool.getSign(this, js.toString(), sharedPreferences);
			HttpTool.getInstance().postJson(StaticVariable.LOGIN_URL + sign, js.toString(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpStart(int requestCode) {
		dialog = ProgressDialog.show(this, "", "正在登录...");
	}

	@Override
	public void onHttpSuccess(int requestCode, String data) {
		dialog.dismiss();
		try {
			JSONObject jobj = new JSONObject(data);
			// Any errno other than 1 keeps the screen open with the server's message.
			if (jobj.getInt("errno") != 1) {
				ToastTool.showToast(this, jobj.getString("msg"), StatusCode.TOAST_SHOW_TIME);
				return;
			}
			JSONObject jo = jobj.getJSONObject("data");
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("uid", jo.getInt("userid"));
			editor.putString("token", jo.getString("token"));
			editor.putInt("login_tstamp", jo.getInt("tstamp"));
			editor.putString("login_sign", jo.getString("sign"));
			// commit writes synchronously, so the token is in preferences before saveUserLocalInfo
			// and the float-window request run, and before later signed requests read it.
			editor.commit();
			// The password saved locally is the field's trimmed text, the same value that was
			// sent.
			LoginImpl.getInstance(this).saveUserLocalInfo(jo.getString("username"),
					passwordEdit.getText().toString().trim(), jo.getInt("userid"),
					jo.getInt("tstamp"), jo.getString("sign"));
			// Float parameters are requested with the game's activity held by XDSdk, since this
			// screen finishes right after.
			InterTool.getInstance(this).getFloatParams(XDSdk.getInstance(this).context);
			finish();
		} catch (JSONException e) {
			// A missing key inside data also lands here, after the errno check has passed.
			LogUtils.w(StatusCode.LOG_LEVEL_TOP, "login：服务器数据解析错误！");
			ToastTool.showToast(this, "服务器数据解析错误", StatusCode.TOAST_SHOW_TIME);
		}
	}

	@Override
	public void onHttpError(int requestCode, String msg) {
		dialog.dismiss();
		ToastTool.showToast(this, "网络错误，请重试", StatusCode.TOAST_SHOW_TIME);
	}
}
