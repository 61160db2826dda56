/*
 * Builds and at once shows a non-cancelable update prompt. Its positive button starts a
 * DownloadManager download of the given address into the app's external downloads folder and saves
 * the download id in preferences. When isForce is false, a negative button calls the optional
 * OnCancelClickListener. When isForce is true, the dialog has no button that closes it.
 */
package com.rallator.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.rallator.sdk.tools.StatusCode;

/**
 * @Desc 更新提示框，创建即显示；强制更新时不能关闭
 */
public class UpdateDialog extends AlertDialog {
	private OnCancelClickListener onCancelClickListener;

	public interface OnCancelClickListener {
		void cancelClick();
	}

	public UpdateDialog(final Activity context, final String downloadUrl, String updateContent, boolean isForce) {
		super(context);
		setTitle("发现新版本");
		setMessage(updateContent);
		setCancelable(false);
		// The null listener only creates the button; its handler is set after show and replaces
		// the default click handling, so the dialog stays open.
		setButton(BUTTON_POSITIVE, "立即更新", (DialogInterface.OnClickListener) null);
		if (!isForce) {
			setButton(BUTTON_NEGATIVE, "稍后再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (onCancelClickListener != null) {
						onCancelClickListener.cancelClick();
					}
				}
			});
		}
		// getButton returns a view only once the dialog is shown, so show must come before that
		// handler is set.
		show();
		getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download(context, downloadUrl);
				v.setEnabled(false);
				((Button) v).setText("正在下载...");
			}
		});
	}

	//下载更新包，下载id保存后由XdReceiver安装
	private void download(Context context, String downloadUrl) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
		request.setTitle("游戏更新");
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
		long id = manager.enqueue(request);
		// The id is stored as both key, in text form, and value, e.g. id 7 becomes key "7" with
		// value 7, so a later completion event can be matched to it.
		context.getSharedPreferences(StatusCode.DATA_KEY, Context.MODE_PRIVATE).edit()
				.putLong(String.valueOf(id), id).commit();
	}

	public void setOnCancelClickListener(OnCancelClickListener listener) {
		this.onCancelClickListener = listener;
	}
}
