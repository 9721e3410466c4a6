/*
 * Adds swipe-to-go-back to a PreferenceActivity by delegating to a SwipeBackActivityHelper created
 * in onCreate. The helper's onPostCreate runs after the superclass's. View lookups and the swipe
 * methods are routed to the helper and its SwipeBackLayout.
 */
package com.app.framework.swipebacklayout.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import com.app.framework.swipebacklayout.SwipeBackLayout;

/**
 * 侧滑PreferenceActivity基类
 */
public class SwipeBackPreferenceActivity extends PreferenceActivity implements SwipeBackActivityBase_I {
	private SwipeBackActivityHelper mHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new SwipeBackActivityHelper(this);
		mHelper.onActivityCreate();
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate();
	}
	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		// The null check on mHelper covers lookups made during super.onCreate, before the helper
		// exists. Otherwise a view missing from the activity is looked up in the helper.
		if (v == null && mHelper != null) {
			return mHelper.findViewById(id);
		}
		return v;
	}
	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		// Valid only after onCreate has created the helper, and the two methods below depend on it
		// too.
		return mHelper.getSwipeBackLayout();
	}
	@Override
	public void setSwipeBackEnable(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}
	@Override
	public void scrollToFinishActivity() {
		getSwipeBackLayout().scrollToFinishActivity();
	}
}
