/*
 * Lets the signed-in user change their password in three steps. A click on the button checks the
 * three fields locally. If they pass, getPublicKey fetches a public key and a randomId, and
 * RSA-encrypts the user id, old password and new password. changePassword then sends the cipher
 * text with the randomId and closes the screen on success. The two async steps pass data through
 * the randomId and passWord fields, so changePassword is only meaningful after the key callback
 * has filled them.
 */
package com.norviria.geely.activity.me.changepassword;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.body.Password_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.utils.SharedUtil;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.toast.ToastUtils;
import com.app.loger.Loger;
import com.norviria.geely.R;
import com.norviria.geely.utils.RSAUtils;
import com.norviria.geely.utils.ShareKey;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChangePasswordActivity extends BaseActivity {

    private static final String TAG = "ChangePasswordActivity";

    /**
     * Views are bound in onInitView, which onCreate calls before onInitClick so the listener below
     * never sees null fields.
     */
    private EditText mEt_old_password;

    private EditText mEt_new_password;

    private EditText mEt_new_password_verify;

    private Button mBut_change;

    /**
     * Written by the public-key callback and read by changePassword; both are empty until the
     * first successful key request.
     */
    private String randomId, passWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        addTitleBar("修改密码");
        onInitView();
        onInitClick();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        mEt_old_password = (EditText) findViewByIdNoClick(R.id.activity_change_password_old_password_et);
        mEt_new_password = (EditText) findViewByIdNoClick(R.id.activity_change_password_new_password_et);
        mEt_new_password_verify = (EditText) findViewByIdNoClick(R.id.activity_change_password_new_password_verify_et);
        mBut_change = (Button) findViewById(R.id.activity_change_password_change_but);
    }

    @Override
    public void onInitClick() {
        super.onInitClick();

        mBut_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and the first failure shows a toast and returns, so no
                // request is sent until every check passes.
                if (StringUtils.isNullOrEmpty(mEt_old_password.getText().toString())) {
                    ToastUtils.show("请输入旧密码");
                    return;
                }

                if (StringUtils.isNullOrEmpty(mEt_new_password.getText().toString())) {
                    ToastUtils.show("请输入新密码");
                    return;
                }

                // The verify field reuses the new-password prompt text.
                if (StringUtils.isNullOrEmpty(mEt_new_password_verify.getText().toString())) {
                    ToastUtils.show("请输入新密码");
                    return;
                }

                // Bounds are inclusive: 7 characters is rejected, 8 and 18 are accepted, 19 is
                // rejected.
                if (!(mEt_new_password.getText().length() >= 8 && mEt_new_password.getText().length() <= 18)) {
                    ToastUtils.show("请输入8至18位密码");
                    return;
                }
                if (!(mEt_new_password_verify.getText().length() >= 8 && mEt_new_password_verify.getText().length() <= 18)) {
                    ToastUtils.show("请输入8至18位密码");
                    return;
                }

                // Only the new password goes through isPassword; the verify field is covered by
                // the equality check after it.
                if (!StringUtils.isPassword(mEt_new_password.getText().toString())) {
                    ToastUtils.show("请输入包含字母、数字和特殊字符的新密码");
                    return;
                }

                if (!mEt_new_password.getText().toString().equals(mEt_new_password_verify.getText().toString())) {
                    ToastUtils.show("请检新密码是否一致");
                    return;
                }

                //修改密码
                getPublicKey();
            }
        });
    }

    private void getPublicKey() {
        // The texts are captured before the async request, so what gets encrypted is what the
        // fields held at click time.
        String oldpassword = mEt_old_password.getText().toString();
        String newpassword = mEt_new_password.getText().toString();
        ApiUtils.getUser().getPublicKey(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Expects a JSON object whose "data" member holds "randomId" and "publicKey".
                Map<String, Object> result = new Gson().fromJson(s, new HashMap<String, Object>().getClass());
                Map<String, Object> data = (Map<String, Object>) result.get("data");

                randomId = data.get("randomId").toString();
                String publicKey = data.get("publicKey").toString();
                // The plaintext joins the last logged-in user's id, the old password and the new
                // password, with RSAUtils.rasSplit() between each pair.
                passWord = RSAUtils.RSAEncrypt(DBUserModelUtil.getInstance().getLastLoginUserModel().getId() + RSAUtils.rasSplit() + oldpassword + RSAUtils.rasSplit() + newpassword
                        , publicKey);
                // Chained inside the callback because the request needs the randomId and cipher
                // text set just above.
                changePassword();
            }
        });
    }

    private void changePassword() {
        Password_body body = new Password_body();
        // The randomId from the key response, not an account name, goes in the userName slot.
        body.setUserName(randomId);
        body.setPassword(passWord);

        ApiUtils.getUser().user_changePassword(body,
                new JsonCallback<RequestBean<DBUserModel>>() {
                    @Override
                    public void onSuccess(RequestBean<DBUserModel> dbUserModelRequestBean, Call call, Response response) {
                        // The new password is not kept on the device; a password stored by an earlier version goes.
                        SharedUtil.getInstance(getActivity()).remove(ShareKey.password);
                        Loger.i("API_Request", new Gson().toJson(dbUserModelRequestBean.getData()));
                        // The screen closes only on this success path.
                        finish();
                    }
                });
    }
}
