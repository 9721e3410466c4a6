/*
 * Opens the app's screens from whichever activity is current. Each method builds an intent, stores
 * its arguments as extras under keys from IntentManage_Tag, and starts the target. Where the
 * caller waits for an answer, it uses startActivityForResult with a request code from the same
 * class. Logout clears the stored login and opens the login screen. A shared counter in
 * IntentManage_Tag lets only the first of several logout requests do so.
 */
package com.norviria.geely.intent;

import android.app.Activity;
import android.content.Intent;

import com.app.data.bean.api.tour.Employee_Data;
import com.app.data.bean.api.tour.OrderStatsByMode_Data;
import com.app.data.bean.api.tour.SelectMode_Data;
import com.app.data.bean.api.tour.TourOrderDetail_Data;
import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.data.bean.body.ReportQuery_body;
import com.app.framework.activity.BaseActivity;
import com.app.framework.app.AppActivityManager;
import com.app.framework.app.BaseApplication;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.intentManage.IntentManageBase;
import com.norviria.geely.activity.LoginActivity;
import com.norviria.geely.activity.MainActivity;
import com.norviria.geely.activity.tour.EditImageActivity;
import com.norviria.geely.activity.tour.SelectEmployeeActivity;
import com.norviria.geely.activity.tour.ShopListActivity;
import com.norviria.geely.activity.tour.order.AssessActivity;
import com.norviria.geely.activity.tour.order.AssessListActivity;
import com.norviria.geely.activity.tour.order.FastTourActivity;
import com.norviria.geely.activity.tour.order.OrderCirculationActivity;
import com.norviria.geely.activity.tour.order.SelectModeActivity;
import com.norviria.geely.activity.tour.order.ShopTourActivity;
import com.norviria.geely.activity.tour.order.TourOrderFilterActivity;
import com.norviria.geely.activity.tour.order.TourOrderListActivity;
import com.norviria.geely.activity.tour.orderstats.OrderStatsActivity;
import com.norviria.geely.activity.video.SearchActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntentManage extends IntentManageBase
{
	private static IntentManage instance;

	private IntentManage()
	{
	}

	/**
	 * The instance is created lazily on the first call, with no locking.
	 */
	public static IntentManage getInstance()
	{
		if (instance == null)
		{
			instance = new IntentManage();
		}
		return instance;
	}



	//内部页面传递

	/**
	 * 启动到某个单独的Activity
	 * @param activity
     */
	public void toActivity(Class<?> activity)
	{
		Intent intent = new Intent(getCurrentActivity(), activity);
		startActivity(intent);
	}

	/**
	 * 跳转到主页
	 */
	public void toMainActivity()
	{
		Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转搜索
	 * @param page 搜索类型
     */
	public void toSearchActivity(int page)
	{
		// The page value picks the request code. Page 0 uses SEARCH_DEALER, pages 1 and 2 both use
		// SEARCH_VIDEO, and any other value builds the intent but starts nothing.
		Intent intent = new Intent(getCurrentActivity(), SearchActivity.class);
		intent.putExtra(IntentManage_Tag.PAGE, page);
		if (page == 0)
		{
			startActivityForResult(intent, IntentManage_Tag.SEARCH_DEALER);
		}
		if (page == 1)
		{
			startActivityForResult(intent, IntentManage_Tag.SEARCH_VIDEO);
		}
		if (page == 2)
		{
			startActivityForResult(intent, IntentManage_Tag.SEARCH_VIDEO);
		}
	}

	/**
	 * 编辑图片
	 * @param data 图片
	 * @param type 拍照和选取
     */
	public void toEditImageActivity(TourOrderImage_Data data, int type, int postion)
	{
		// The type and position extras travel with the image, so the editor's result can be
		// matched back to the slot it came from, under request code EDIT_IMAGE.
		Intent intent = new Intent(getCurrentActivity(), EditImageActivity.class);
		intent.putExtra(IntentManage_Tag.IMG_DATA, data);
		intent.putExtra(IntentManage_Tag.IMG_TYPE, type);
		intent.putExtra(IntentManage_Tag.POSITION, postion);
		startActivityForResult(intent, IntentManage_Tag.EDIT_IMAGE);
	}


	/**
	 * 开始快速巡店
	 * @param code 门店code
	 * @param list 图片
     */
	public void toFastTourActivity(String code, String name, String order, List<TourOrderImage_Data> list)
	{
		Intent intent = new Intent(getCurrentActivity(), FastTourActivity.class);
		intent.putExtra(IntentManage_Tag.DEALER_CODE, code);
		intent.putExtra(IntentManage_Tag.ORDER_CODE, order);
		intent.putExtra(IntentManage_Tag.DEALER_NAME, name);
		// A null list is replaced by an empty ArrayList, so the tour screen always finds a list
		// under IMG_DATA. The Serializable cast throws ClassCastException if the list's class is
		// not serializable.
		if (list != null) {
			intent.putExtra(IntentManage_Tag.IMG_DATA, (Serializable) list);
		} else {
			List<TourOrderImage_Data> imgDatas = new ArrayList<>();
			intent.putExtra(IntentManage_Tag.IMG_DATA, (Serializable) imgDatas);
		}
		startActivity(intent);
	}

	/**
	 * 巡店
	 * @param type 类型
	 * @param code 门店code
     */
	public void toShopTourActivity(int type, String code, String name, String order)
	{
		// These extras use the same keys as the fast tour and assess screens (TYPE, DEALER_CODE,
		// ORDER_CODE, DEALER_NAME), so the receivers read them the same way.
		Intent intent = new Intent(getCurrentActivity(), ShopTourActivity.class);
		intent.putExtra(IntentManage_Tag.TYPE, type);
		intent.putExtra(IntentManage_Tag.DEALER_CODE, code);
		intent.putExtra(IntentManage_Tag.ORDER_CODE, order);
		intent.putExtra(IntentManage_Tag.DEALER_NAME, name);
		startActivity(intent);
	}

	/**
	 * 评估
	 * @param type 类型
	 * @param code 门店code
     */
	public void toAssessActivity(int type, String code, String name, String order)
	{
		Intent intent = new Intent(getCurrentActivity(), AssessActivity.class);
		intent.putExtra(IntentManage_Tag.TYPE, type);
		intent.putExtra(IntentManage_Tag.DEALER_CODE, code);
		intent.putExtra(IntentManage_Tag.ORDER_CODE, order);
		intent.putExtra(IntentManage_Tag.DEALER_NAME, name);
		startActivity(intent);
	}


	/**
	 * 门店列表
	 * @param type 类型
     */
	public void toShopListActivity(int type)
	{
		Intent intent = new Intent(getCurrentActivity(), ShopListActivity.class);
		intent.putExtra(IntentManage_Tag.TYPE, type);
		startActivity(intent);
	}

	/**
	 * 进入订单列表
	 */
	public void toTourOrderListActivity(ReportQuery_body body)
	{
		Intent intent = new Intent(getCurrentActivity(), TourOrderListActivity.class);
		intent.putExtra(IntentManage_Tag.REPORT_QUERY_BODY, body);
		startActivity(intent);
	}

	/**
	 * 评估列表
	 */
	public void toAssessListActivity(ReportQuery_body body)
	{
		Intent intent = new Intent(getCurrentActivity(), AssessListActivity.class);
		intent.putExtra(IntentManage_Tag.REPORT_QUERY_BODY, body);
		startActivity(intent);
	}

	/**
	 * 进入订单搜索
	 */
	public void toTourOrderFilterActivity(ReportQuery_body body)
	{
		// The filter screen is opened for a result under SEARCH_RESULT. The employee and mode
		// selectors below use the same request code, so a caller that opens more than one of them
		// cannot tell the results apart by code alone.
		Intent intent = new Intent(getCurrentActivity(), TourOrderFilterActivity.class);
		intent.putExtra(IntentManage_Tag.REPORT_QUERY_BODY, body);
		startActivityForResult(intent, IntentManage_Tag.SEARCH_RESULT);
	}

	/**
	 * 流转记录
	 */
	public void toOrderCirculationActivity(TourOrderDetail_Data data)
	{
		Intent intent = new Intent(getCurrentActivity(), OrderCirculationActivity.class);
		intent.putExtra(IntentManage_Tag.ORDER_DATA, data);
		startActivity(intent);
	}


	/**
	 * 选择分导和经理
	 * @param data 数据
	 */
	public void toSelectEmployeeActivity(String code, List<Employee_Data> data, String order)
	{
		Intent intent = new Intent(getCurrentActivity(), SelectEmployeeActivity.class);
		// The order argument is stored under DEALER_CODE, so the receiving screen reads it with
		// that key.
		intent.putExtra(IntentManage_Tag.EMPLOYEE_CODE, code);
		intent.putExtra(IntentManage_Tag.DEALER_CODE, order);
		intent.putExtra(IntentManage_Tag.EMPLOYEE_DATA, (Serializable)data);
		startActivityForResult(intent, IntentManage_Tag.SEARCH_RESULT);
	}

	/**
	 * 添加巡店方式
	 * @param data 数据
	 */
	public void toSelectModeActivity(List<SelectMode_Data> data, String code)
	{
		Intent intent = new Intent(getCurrentActivity(), SelectModeActivity.class);
		intent.putExtra(IntentManage_Tag.ITEM_DATA, (Serializable)data);
		intent.putExtra(IntentManage_Tag.ITEM_CODE, code);
		startActivityForResult(intent, IntentManage_Tag.SEARCH_RESULT);
	}


	/**
	 * 进入巡店统计
	 */
	public void toOrderStatsActivity(int type, OrderStatsByMode_Data data, String time)
	{
		Intent intent = new Intent(getCurrentActivity(), OrderStatsActivity.class);
		intent.putExtra(IntentManage_Tag.TYPE, type);
		intent.putExtra(IntentManage_Tag.MODE_DATA, data);
		intent.putExtra(IntentManage_Tag.TIME, time);
		startActivity(intent);
	}

	@Override
	protected boolean toLogin(boolean isFinish)
	{
		return false;
	}

	/**
	 * 退出登录
	 */
	public void onLogout()
	{

		// If the login screen is already in front, the method returns without clearing anything.
		if (AppActivityManager.getAppManager().currentActivity().getClass().equals(LoginActivity.class))
		{
			return;
		}

		DBUserModelUtil.getInstance().cleanLoginRecord();
		Activity currentactivity = getCurrentActivity();
		// Navigation only happens when the current activity is a BaseActivity. For any other
		// activity, the login record is still cleared but no screen opens.
		if (currentactivity instanceof BaseActivity)
		{
			if (currentactivity != null)
			{
				BaseApplication.getInstance().getCurrentActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{

						// The counter is raised before the check, so only the first run, where the
						// count becomes 1, opens the login screen. Later runs return until
						// something sets the count back through setOutDialogCount.
						IntentManage_Tag.setOutDialogCount(++IntentManage_Tag.outDialogCount);
						if (IntentManage_Tag.getOutDialogCount() > 1)
						{
							return;
						}

						Intent intent = new Intent(getCurrentActivity(), LoginActivity.class);
						startActivity(intent);
					}
				});

			}

		}
	}
}
