/*
 * Decides in onCreate whether to skip straight to the main screen on a stored token or to build
 * the login form. The form's views are only found after setContentView, so onInitView, onInitClick
 * and onInitData run in that order and only on the form path. A login tap checks the two fields,
 * then makes two chained calls. The public key request returns the key and a randomId, and the
 * login request is built from them. Only a non-empty login reply opens the main screen and closes
 * this one.
 */
package com.norviria.geely.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.body.Login_body;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.activity.BaseActivity;
import com.app.framework.app.AppActivityManager;
import com.app.framework.app.BaseApplication;
import com.app.framework.utils.SharedUtil;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.toast.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.norviria.geely.R;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.intent.IntentManage_Tag;
import com.norviria.geely.pop.start.Start_PopWindow;
import com.norviria.geely.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录：首次启动先显示隐私政策弹窗；已登录过的用户直接进入主页
 */
public class LoginActivity extends BaseActivity {

    private EditText mEt_account;
    private EditText mEt_password;
    private Button mBut_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login screen is showing, so a later logout may open it again.
        IntentManage_Tag.setOutDialogCount(0);
        AppActivityManager.getAppManager().finishOthersActivity(LoginActivity.class);
        // MyApplication restored the last login and its token on start.
        if (!StringUtils.isNullOrEmpty(BaseApplication.getInstance().getToken())) {
            IntentManage.getInstance().toMainActivity();
            finish();
            // Returning here skips setContentView, so none of the form views exist for this
            // finishing instance.
            return;
        }
        setContentView(R.layout.activity_login);
        onInitView();
        onInitClick();
        onInitData();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        mEt_account = (EditText) findViewById(R.id.activity_login_account_et);
        mEt_password = (EditText) findViewById(R.id.activity_login_password_et);
        mBut_login = (Button) findViewById(R.id.activity_login_but);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // Start_PopWindow stores isFirst = false once the user agrees.
        if (!"false".equals(SharedUtil.getInstance(this).get("isFirst"))) {
            // Any stored value other than "false", a missing one included, shows the pop-up. It is
            // posted so it shows once the button is attached to a window, which an anchored pop-up
            // needs and which is not yet the case during onCreate.
            mBut_login.post(new Runnable() {
                @Override
                public void run() {
                    new Start_PopWindow(LoginActivity.this).showAtLocation(mBut_login);
                }
            });
        }
    }

    @Override
    public void onInitClick() {
        super.onInitClick();
        mBut_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = mEt_account.getText().toString().trim();
                // The account is trimmed, but the password is sent as typed, spaces included.
                String password = mEt_password.getText().toString();
                if (StringUtils.isNullOrEmpty(account)) {
                    ToastUtils.show("请输入账号");
                    return;
                }
                if (StringUtils.isNullOrEmpty(password)) {
                    ToastUtils.show("请输入密码");
                    return;
                }
                login(account, password);
            }
        });
    }

    /**
     * The password goes out RSA-encrypted with the server's one-time key, joined to the account
     * as ChangePasswordActivity joins its fields.
     */
    private void login(final String account, final String password) {
        ApiUtils.getUser().getPublicKey(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The reply is read as loose maps, so data has to hold publicKey and randomId.
                Map<String, Object> result = new Gson().fromJson(s, new HashMap<String, Object>().getClass());
                Map<String, Object> data = (Map<String, Object>) result.get("data");
                String publicKey = data.get("publicKey").toString();
                // The user name field carries the randomId from the key reply; the real account
                // travels inside the encrypted password.
                Login_body body = new Login_body()
                        .setUserName(data.get("randomId").toString())
                        .setPassword(RSAUtils.RSAEncrypt(account + RSAUtils.rasSplit() + password, publicKey));
                // Sent only from inside the key callback's onSuccess, so without a successful key
                // reply no login request is made.
                ApiUtils.getUser().user_login(body, new AbsTagListener<String>() {
                    @Override
                    public void onClick(String message) {
                        // An empty message means the login failed; JsonCallback showed why.
                        if (!StringUtils.isNullOrEmpty(message)) {
                            IntentManage.getInstance().toMainActivity();
                            finish();
                        }
                    }
                });
            }
        });
    }
}
