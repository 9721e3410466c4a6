/*
 * Hosts a local web page from the app's assets in a CommonWebView and connects it to native code.
 * Page script uses the JavaScript interface registered as "android" to show toasts, read the last
 * user's JSON and the API host, and pick a main tab. Tab picks go through a Handler to the hosting
 * MainActivity. A button pushes the last login user's JSON into the page by calling its
 * handleChange function. onCreateView runs view setup before data setup, because data setup uses
 * the web view found during view setup.
 */
package com.norviria.geely.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.Toast;

import com.app.data.apiUtils.ApiHost;
import com.app.framework.activity.BaseFragment;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.widget.web.CommonWebView;
import com.app.loger.Loger;
import com.norviria.geely.R;
import com.norviria.geely.activity.MainActivity;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    /**
     * JavaScript interface calls arrive on a WebView background thread, so setTab posts here and
     * the tab change runs on the thread that created this Handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The type check also skips the call when the fragment has no activity.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setTabButtom(msg.what);
            }
        }
    };

    private CommonWebView mWebView;

    @Override
    public int inflateLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    public void onCreateView() {
        super.onCreateView();

        onInitView();
        onInitData();

    }

    @Override
    public void onInitView() {
        super.onInitView();
        mWebView = (CommonWebView) findViewById(R.id.main_webView);
        Button button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBUserModel userInfo = DBUserModelUtil.getInstance().getLastLoginUserModel();
                // pass the JSON as an escaped JS string literal
                String str = "javascript:handleChange(" + JSONObject.quote(userInfo.toJSONString()) + ")";
                mWebView.loadUrl(str);
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onInitData() {
        super.onInitData();
        mWebView.loadUrl("file:///android_asset/www/index.html");
        // Exposes Jsinterface's annotated methods to page script as the global object android.
        mWebView.addJavascriptInterface(new Jsinterface(), "android");
    }

    //自定义一个类，并对应js名字（用于通信）
    private class Jsinterface {
        //添加js需要执行的方法
        @JavascriptInterface
        public void showToast(String message) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            Loger.e(TAG, "js传递的字符串为:" + message);
        }

        //添加js需要执行的方法
        @JavascriptInterface
        public String getUserInfo() {
            return getDBUserModel().toJSONString();
        }

        //添加js需要执行的方法
        @JavascriptInterface
        public String getApi() {
            return ApiHost.getInstance().getApiUrlHost();
        }



        //获取js的type判断选择哪个tab
        @JavascriptInterface
        public void setTab(int type) {
            Loger.e("type:" + type);
            // what carries the tab index exactly as the page passed it.
            Message msg = new Message();
            msg.what = type;
            handler.sendMessage(msg);
        }
    }

    public CommonWebView getmWebView() {
        return mWebView;
    }
}
