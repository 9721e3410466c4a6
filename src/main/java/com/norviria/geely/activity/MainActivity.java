/*
 * Turns the JSON menu in OrderConstants.MAIN_SHOW_DATA into bottom tabs and keeps one fragment
 * visible at a time. Each valid entry whose code maps to a fragment adds a RadioButton and a
 * fragment at the same index. The button id is set to that index plus one, so ids and positions
 * convert by one. Tab switches go through setTabButtom, which hides every added fragment, then
 * shows or adds the chosen one. onCreate also installs the handler that logs out on a 401.
 */
package com.norviria.geely.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.data.bean.api.MainShow_Data;
import com.app.data.utils.LogStateChangeListent;
import com.app.framework.activity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norviria.geely.R;
import com.norviria.geely.activity.home.HomeFragment;
import com.norviria.geely.activity.me.MeFragment;
import com.norviria.geely.activity.tour.ShopTourFragment;
import com.norviria.geely.activity.video.VideoFragment;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.utils.OrderConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：底部标签来自 OrderConstants.MAIN_SHOW_DATA 中有效的一级菜单
 */
public class MainActivity extends BaseActivity {

    private RadioGroup mRg_tab;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Stays -1 until the first tab is shown, so the first setTabButtom(0) is never skipped as a
     * repeat.
     */
    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // JsonCallback reports an HTTP 401 here: the stored login is cleared and the login screen shows.
        LogStateChangeListent.mLogStateChangeListener = new LogStateChangeListent.LogStateChangeListener() {
            @Override
            public void onChange(String message) {
                // Reported on the network thread: the login is cleared on the main thread, between screen steps.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IntentManage.getInstance().onLogout();
                    }
                });
            }
        };
        onInitView();
        onInitData();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        mRg_tab = (RadioGroup) findViewById(R.id.main_tab_rg);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        List<MainShow_Data> menu = new Gson().fromJson(OrderConstants.MAIN_SHOW_DATA, new TypeToken<List<MainShow_Data>>() {
        }.getType());
        for (MainShow_Data data : menu) {
            // Codes other than 1 to 4 give null, and those entries get no tab.
            Fragment fragment = createFragment(data);
            if (!data.isValid() || fragment == null) {
                continue;
            }
            RadioButton button = new RadioButton(this);
            // Ids start at 1. For example, valid codes 1, 5 and 3 yield buttons 1 and 2 for the
            // tour and home fragments at positions 0 and 1.
            button.setId(mFragments.size() + 1);
            // Removes the radio circle so only the text shows.
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setText(data.getName());
            button.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
            mRg_tab.addView(button, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
            mFragments.add(fragment);
        }
        mRg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unchecking the previous button reports too; only the checked one switches.
                if (((RadioButton) group.findViewById(checkedId)).isChecked()) {
                    setTabButtom(checkedId - 1);
                }
            }
        });
        // With no valid entries the list is empty, and this call returns without showing anything.
        setTabButtom(0);
    }

    /**
     * Each fragment gets its slice of the menu before its view is built.
     */
    private Fragment createFragment(MainShow_Data data) {
        switch (data.getCode()) {
            case "1":
                ShopTourFragment tour = new ShopTourFragment();
                tour.setShowDataList(data.getChildren());
                return tour;
            case "2":
                return new VideoFragment();
            case "3":
                return new HomeFragment();
            case "4":
                MeFragment me = new MeFragment();
                me.setShowDataList(data.getChildren());
                return me;
        }
        return null;
    }

    /**
     * Shows the tab at the given position; the home web page calls this through setTab.
     */
    public void setTabButtom(int position) {
        // Out-of-range positions and the tab already shown are ignored.
        if (position < 0 || position >= mFragments.size() || position == mCurrentTab) {
            return;
        }
        // Set before the check call below, so when the listener calls setTabButtom again with the
        // same position, it returns at the guard.
        mCurrentTab = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = mFragments.get(position);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // A fragment is added only the first time it is shown. After that it is only hidden
            // and shown, which keeps its view and state.
            transaction.add(R.id.main_content, fragment);
        }
        // Commits even after the activity state was saved, at the cost of the change being lost if
        // that state is later restored.
        transaction.commitAllowingStateLoss();
        // Keeps the radio selection in line when the switch came from code, such as setTab from
        // the home page.
        mRg_tab.check(position + 1);
    }
}
