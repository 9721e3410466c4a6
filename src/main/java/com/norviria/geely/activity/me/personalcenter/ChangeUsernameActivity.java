/*
 * Edits the logged-in user's nickname. onInitData pre-fills the field with the stored nickname,
 * and the clear icon empties it. The title bar's save action rejects empty input with a toast.
 * Otherwise it sends the user id and the typed nickname to the server. On success it writes the
 * nickname returned by the server into the last-login user model, persists it and finishes.
 */
package com.norviria.geely.activity.me.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.body.UserInfo_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.textView.EditTextUtils;
import com.app.framework.utils.toast.ToastUtils;
import com.norviria.geely.R;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeUsernameActivity extends BaseActivity {

    private EditText mEt_username;
    private ImageView mImage_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_username);
        initTitleBar();
        // onInitView runs before onInitClick and onInitData, because both use mEt_username or
        // mImage_clear.
        onInitView();
        onInitClick();
        onInitData();
    }

    public void initTitleBar() {
        addTitleBar("用户名");
        TextView titleRightTV = getTitleBar().getRightTextView();
        titleRightTV.setText("保存");
        titleRightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only null or empty text is rejected, and the text is sent exactly as typed,
                // without trimming.
                if (StringUtils.isNullOrEmpty(mEt_username.getText().toString())) {
                    ToastUtils.show("请输入用户名");
                    return;
                }
                UserInfo_body body = new UserInfo_body();

                // The id comes from the last-login user model, so the server call edits that
                // user's record.
                body.setId(DBUserModelUtil.getInstance().getLastLoginUserModel().getId());
                body.setNickname(mEt_username.getText().toString());

                ApiUtils.getUser().user_changeUserInfo(body, new JsonCallback<RequestBean<DBUserModel>>() {
                    @Override
                    public void onSuccess(RequestBean<DBUserModel> responseBean, Call call, Response response) {
                        // The stored nickname is taken from the response data, not from the edit
                        // field.
                        DBUserModel dbUserModel = DBUserModelUtil.getInstance().getLastLoginUserModel()
                                .setNickname(responseBean.getData().getNickname());
                        DBUserModelUtil.getInstance().updateLastLoginUserModel(dbUserModel);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        mEt_username = (EditText) findViewByIdNoClick(R.id.activity_change_username_et);
        mImage_clear = (ImageView) findViewById(R.id.activity_change_username_image);
        EditTextUtils.setEditTextInhibitInputSpeChatAndSpace(mEt_username);
    }

    @Override
    public void onInitClick() {
        super.onInitClick();
        mImage_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEt_username.setText("");
            }
        });
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // The cursor is moved to the end of the pre-filled text. For a nickname "abc",
        // setSelection(3) places it after the last character. The guard skips this when the stored
        // nickname is empty or null.
        mEt_username.setText(getDBUserModel().getNickname());//设置输入框内容
        String content = mEt_username.getText().toString();
        if (!TextUtils.isEmpty(content)){
            mEt_username.setSelection(content.length());
        }
    }
}
