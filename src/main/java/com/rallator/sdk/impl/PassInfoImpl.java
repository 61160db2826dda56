/*
 * Stores the game's current role data in the shared preferences file and reports the role to the
 * server for role-creation events only. passRoleInfo always writes the eight role fields first.
 * When the type equals StatusCode.TYPE_CREATE_ROLE, it builds RoleInfoParams with the saved login
 * token, signs the JSON and posts it with this object as the callback. The reply's errno decides
 * the result: 1 logs success, 2 shows the token error prompt, and any other value logs a failure.
 */
package com.rallator.sdk.impl;

import android.app.Activity;
import android.content.SharedPreferences;

import com.rallator.sdk.bean.BaseBean;
import com.rallator.sdk.bean.RoleInfo;
import com.rallator.sdk.inter.HttpCallBackListener;
import com.rallator.sdk.params.RoleInfoParams;
import com.rallator.sdk.tools.DesTool;
import com.rallator.sdk.tools.GsonUtils;
import com.rallator.sdk.tools.Helper;
import com.rallator.sdk.tools.HttpTool;
import com.rallator.sdk.tools.LogUtils;
import com.rallator.sdk.tools.StaticVariable;
import com.rallator.sdk.tools.StatusCode;

public class PassInfoImpl implements HttpCallBackListener {
	public static PassInfoImpl instance;
	public Activity context;
	public static SharedPreferences sharedPreferences;
	
	PassInfoImpl(Activity context) {
		this.context = context;
		sharedPreferences = context.getSharedPreferences(StatusCode.DATA_KEY,
				Activity.MODE_PRIVATE);
	}
	
	public static PassInfoImpl getInstance(Activity context) {
		if (instance == null) {
			instance = new PassInfoImpl(context);
		}
		return instance;
	}
	
	public void passRoleInfo(RoleInfo roleInfo) {
		//保存角色数据
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("roleId", roleInfo.getRoleId());
		editor.putInt("serverId", roleInfo.getServerId());
		editor.putString("serverName", roleInfo.getServerName());
		editor.putString("gameRole", roleInfo.getGameRole());
		editor.putInt("roleLevel", roleInfo.getRoleLevel());
		editor.putString("vip", roleInfo.getVip());
		editor.putString("partyName", roleInfo.getPartyName());
		editor.putInt("balance", roleInfo.getBalance());
		// Saved for every type, so other events still update the stored role even though nothing
		// is sent to the server.
		editor.commit();

		//类型为43时上报创建角色信息
		if (roleInfo.getType()==StatusCode.TYPE_CREATE_ROLE){
			RoleInfoParams roleInfoParams=new RoleInfoParams();
			// The token is the one the login flow stored; if none was saved, an empty string is
			// sent.
			roleInfoParams.setToken(sharedPreferences.getString("token", ""));
			roleInfoParams.setRole_id(roleInfo.getRoleId());
			roleInfoParams.setRole_level(roleInfo.getRoleLevel());
			roleInfoParams.setRole_name(roleInfo.getGameRole());
			roleInfoParams.setServer_id(roleInfo.getServerId());
			roleInfoParams.setServer_name(roleInfo.getServerName());

			// The sign covers the same JSON that is posted as the body and is appended to the URL.
			String sign=DesTool.getSign(context, GsonUtils.GsonString(roleInfoParams),sharedPreferences);

			HttpTool.getInstance().postJson(StaticVariable.PASS_SER+sign,
					GsonUtils.GsonString(roleInfoParams),this);
		}
	}

	//上传角色信息后返回数据
	protected void getPassDataSuccess(String data){
		LogUtils.i(StatusCode.LOG_LEVEL_COMMON, "上传游戏信息back>>>>>>>>>>"+ data);
		BaseBean bean= GsonUtils.GsonToBean(data,BaseBean.class);
		// errno 2 is treated as an invalid token and prompts the user through
		// Helper.showTokenError.
		if (bean.errno==1){
			LogUtils.i(StatusCode.LOG_LEVEL_TOP, "上传游戏角色信息成功>>>>>>>>>>>>>>");
		}else if (bean.errno==2){
			Helper.showTokenError(context);
		} else {
			LogUtils.i(StatusCode.LOG_LEVEL_TOP, "上传游戏角色信息失败>>>>>>>>>>>>>>");
		}

	}

	@Override
	public void onHttpStart(int requestCode) {

	}

	@Override
	public void onHttpSuccess(int requestCode, String data) {
		getPassDataSuccess(data);
	}

	@Override
	public void onHttpError(int requestCode, String msg) {
		// Network failures are only logged. The role data stays saved locally and the upload is
		// not retried.
		LogUtils.i(StatusCode.LOG_LEVEL_TOP, "上传游戏角色信息失败>>>>>>>>>>>>>>");
	}
}
