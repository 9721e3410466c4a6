/*
 * Sets up the application process. MultiDex is installed as soon as the base context attaches, and
 * after creation the bundled font replaces the platform serif typeface. The hook methods the base
 * class calls choose file save paths, debug or release flags, the API host, the stored user and
 * phone info. A token change also refreshes the shared request header parameters, and termination
 * stops audio playback.
 */
package com.norviria.geely.app;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.multidex.MultiDex;

import com.app.data.apiUtils.ApiHost;
import com.app.data.apiUtils.ApiPublicHeaderParams;
import com.app.framework.app.AppControl;
import com.app.framework.app.BaseApplication;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.utils.CommentUtils;
import com.app.framework.utils.SharedUtil;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.phone.PhoneInfo;
import com.app.framework.widget.audioPlay.AudioPlayPublicUtils;
import com.app.loger.Loger;

import java.io.File;
import java.lang.reflect.Field;

public class MyApplication extends BaseApplication<DBUserModel>
{
	public static String Msg_IP_Address = "";
	// 消息附件下载的保持路径
	public static String MSG_DOWNLOAD_FILE_SAVE_PATH;
	/**
	 * Both paths end in a file separator, so callers can append a file name directly.
	 */
	public static String MSG_IMG_FILE_SAVE_PATH;
	private String TAG = "MyApplication";

	@Override
	public void onCreate()
	{
		// The base setup runs first; the font swap only needs the assets, which an Application can
		// reach once onCreate runs.
		super.onCreate();
		//修改字体
		setTypeface();
	}

	// init some things
	@Override
	protected void initAppControl()
	{
		// 初始化下载路径
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 如果有sd卡
			// With storage mounted, files go to the app's own external Downloads and DCIM folders.
			// Otherwise both paths share the system download cache directory.
			MSG_DOWNLOAD_FILE_SAVE_PATH = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator;
			MSG_IMG_FILE_SAVE_PATH = this.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator;
		} else
		{
			MSG_DOWNLOAD_FILE_SAVE_PATH = Environment.getDownloadCacheDirectory().toString() + File.separator;
			MSG_IMG_FILE_SAVE_PATH = Environment.getDownloadCacheDirectory().toString() + File.separator;
		}
		//测试
		if (CommentUtils.isApkInDebug(getContext()))
		{
			// A debug-signed build gets test settings with logging on; any other build gets the
			// formal settings with logging off.
			AppControl.setIsFormal(false);// 内部测试正式
			AppControl.setIsDeBugThirdKey(false);
			AppControl.setIsDeBug(true);// 内部设置中,设置DeBug值
			AppControl.setIsDeBug_IsShowLog(true);// 是否开启System.out,默认开启
			AppControl.setIsDeBug_showImageDownloader(true);// 图片下载模块:是否显示下载状态,默认不显示
			AppControl.setIsShowLogCatCaller(true);//和日志输出的方法，应该和IsDeBug一样
			AppControl.setIsPayAliLogCatCaller(false);
		}//正式
		else
		{

			AppControl.setIsFormal(true);// 正式不变
			AppControl.setIsDeBugThirdKey(false);
			AppControl.setIsDeBug(false);// 内部设置中,设置DeBug值
			AppControl.setIsDeBug_IsShowLog(false);// 是否开启System.out,默认开启
			AppControl.setIsDeBug_showImageDownloader(false);// 图片下载模块:是否显示下载状态,默认不显示
			AppControl.setIsShowLogCatCaller(false);//和日志输出的方法，应该和IsDeBug一样
			AppControl.setIsPayAliLogCatCaller(true);
		}
		setAppMode(2); // APP种类，(用于区分不同的使用的app内部)
		// The value is written only while it is null or empty, so it keeps the time of the first
		// launch that stored it, in milliseconds as a string.
		if (StringUtils.isNullOrEmpty(SharedUtil.getInstance(this).get("isLoading")))
		{
			SharedUtil.getInstance(MyApplication.this).put("isLoading", System.currentTimeMillis() + "");
		}


	}
	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel. For example, at density 1.5, 3
	 * dp gives 4.5 + 0.5 = 5.0, which becomes 5 px.
	 */
	public static int dip2px(float dpValue) {
		final float scale = getInstance().getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	/*修改字体*/
	public static Typeface typeFace ;
	/**
	 * Reflection overwrites the static Typeface.SERIF field, so any later request for the serif
	 * face gets the asset font. If the field is missing or cannot be set, the stack trace is
	 * printed and the default font stays.
	 */
	public void setTypeface(){
		typeFace = Typeface.createFromAsset(getAssets(),"fonts/fzlthjw.ttf");
		try {
			Field field = Typeface.class.getDeclaredField("SERIF");
			field.setAccessible(true);
			field.set(null, typeFace);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initApiHost(String service)
	{
		ApiHost.getInstance().init(service);
	}


	// init user info;
	@Override
	protected void initUserInfo()
	{
		// The returned model is not kept in this method.
		DBUserModelUtil.getInstance().getLastLoginUserModel();
	}

	// init some things about third party,提供给子类使用
	@Override
	protected void initThirdParty()
	{
		super.initThirdParty();
		// 初始化手机信息
		PhoneInfo.getInstance().init(getContext(), getCurrentActivity());
	}

	@Override
	public void setToken(String token)
	{
		Loger.e("----------------------------------------------------------------------------");
		// The header parameters are refreshed only after the base class has stored the new token.
		super.setToken(token);
		super.updatePublicHeaderParams(ApiPublicHeaderParams.getInstance());

	}

	@Override
	public DBUserModel getUserInfo_model()
	{
		return super.getUserInfo_model();
	}

	@Override
	public void setUserInfo_model(DBUserModel userInfo_model)
	{
		super.setUserInfo_model(userInfo_model);
	}

	//使用分包
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// This must run inside attachBaseContext, before code from the secondary dex files is
		// loaded.
		MultiDex.install(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		AudioPlayPublicUtils.getInstance().stop();
	}


}
