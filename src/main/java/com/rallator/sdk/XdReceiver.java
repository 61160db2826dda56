/*
 * Handles a DownloadManager broadcast by opening the package installer for the downloaded APK, but
 * only when the download id is recorded in the StatusCode.DATA_KEY preferences.
 */
package com.rallator.sdk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.rallator.sdk.tools.LogUtils;
import com.rallator.sdk.tools.StatusCode;

/**
 * @Desc 下载完成广播，安装下载好的更新apk
 */
public class XdReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i(StatusCode.LOG_LEVEL_COMMON, "XDReceiver onReceive>>>>>>>>>> ");
        try {
            // Becomes -1 if the extra is missing, and the match below then fails unless "-1" was
            // stored.
            long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            SharedPreferences sPreferences = context.getSharedPreferences(StatusCode.DATA_KEY,
                    Context.MODE_PRIVATE);
            long refernece = sPreferences.getLong(String.valueOf(myDwonloadID), 0);
            // The preference is keyed by the id and holds the id, so download 42 matches only if
            // key "42" stores 42; an unknown id reads the default 0.
            if (refernece == myDwonloadID) {
                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Intent install = new Intent(Intent.ACTION_VIEW);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(refernece);
                Cursor c = dManager.query(query);
                String path;
                try {
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    path = c.getString(columnIndex);
                } finally {
                    // Closed in finally so the cursor is released even if reading the column
                    // throws.
                    c.close();
                }
                install.setDataAndType(Uri.parse(path), "application/vnd.android.package-archive");
                // Required because a receiver's context is not an Activity.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
                SharedPreferences.Editor editor = sPreferences.edit();
                // Removing the entry makes a repeated broadcast for the same id read 0 and skip
                // the install.
                editor.remove(String.valueOf(refernece));
                editor.commit();
                LogUtils.i(StatusCode.LOG_LEVEL_COMMON, "ItoReceiver find the update apk>>>>>>>>>> ");
            }
        } catch (Exception e) {
            // Any failure is only logged, and no install is started.
            LogUtils.w(StatusCode.LOG_LEVEL_TOP, "ItoReceiver: apk error>>>>>>>>>");
        }
    }
}
