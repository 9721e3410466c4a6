/*
 * Lets the logged-in user choose one of two gender rows and save the choice to the server.
 * onCreate builds the title bar with a save action, binds the views, wires the row clicks, then
 * pre-checks a box from the stored user's gender. Saving sends a UserInfo_body with the user id
 * and a gender code. On success it copies the gender returned by the server into the last-login
 * user model, persists it and closes the screen.
 */
package com.norviria.geely.activity.me.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.body.UserInfo_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.db.model.DBUserModelUtil;
import com.norviria.geely.R;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeSexActivity extends BaseActivity {

    /**
     * Each row is paired with one checkbox, and the row click handlers keep at most one box
     * checked.
     */
    private RelativeLayout mRl_man, mRl_woman;
    private CheckBox mCb_man, mCb_woman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_sex);
        initTitleBar();
        // onInitView must run before onInitClick and onInitData, because both dereference the
        // fields it assigns.
        onInitView();
        onInitClick();
        onInitData();
    }

    public void initTitleBar() {
        addTitleBar("性别");
        TextView titleRightTV = getTitleBar().getRightTextView();
        titleRightTV.setText("保存");
        titleRightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo_body body = new UserInfo_body();

                body.setId(DBUserModelUtil.getInstance().getLastLoginUserModel().getId());
                // If neither box is checked, for example when the stored gender was neither "0"
                // nor "1" and no row was tapped, no gender is set and the request carries only the
                // id.
                if (mCb_man.isChecked()) {
                    body.setGender("0");//0 为男,1为女
                } else if (mCb_woman.isChecked()) {
                    body.setGender("1");
                }
                ApiUtils.getUser().user_changeUserInfo(body, new JsonCallback<RequestBean<DBUserModel>>() {
                    @Override
                    public void onSuccess(RequestBean<DBUserModel> responseBean, Call call, Response response) {
                        // The local model takes the gender from the response data rather than the
                        // checkbox, so the stored value matches what the server returned.
                        DBUserModel dbUserModel = DBUserModelUtil.getInstance().getLastLoginUserModel()
                                .setGender(responseBean.getData().getGender());
                        DBUserModelUtil.getInstance().updateLastLoginUserModel(dbUserModel);
                        // The screen closes only inside onSuccess.
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        mRl_man = (RelativeLayout) findViewById(R.id.activity_change_sex_man_rl);
        mCb_man = (CheckBox) findViewByIdNoClick(R.id.activity_change_sex_man_cb);
        mRl_woman = (RelativeLayout) findViewById(R.id.activity_change_sex_woman_rl);
        mCb_woman = (CheckBox) findViewByIdNoClick(R.id.activity_change_sex_woman_cb);

    }

    @Override
    public void onInitClick() {
        super.onInitClick();
        mRl_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCb_man.setChecked(true);
                mCb_woman.setChecked(false);
            }
        });
        mRl_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCb_man.setChecked(false);
                mCb_woman.setChecked(true);
            }
        });
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // Any stored value other than "0" or "1", including null, leaves both boxes unchecked.
        if ("0".equals(getDBUserModel().getGender())) {
            mCb_man.setChecked(true);
            mCb_woman.setChecked(false);
        } else if ("1".equals(getDBUserModel().getGender())) {
            mCb_man.setChecked(false);
            mCb_woman.setChecked(true);
        }
    }
}
