/*
 * Starts DataUtil statistics and MdidHelper once per process, before any Activity is created.
 */
package com.rallator.sdk;

import android.app.Application;

import com.weltazo.sdk.DataUtil;
import com.weltazo.sdk.MdidHelper;

/**
 * @desc 添加数据上传统计
 */
public class XdApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        //开启数据统计
        DataUtil.applicationOnCreate(this);
        MdidHelper.init(this);
    }
}
