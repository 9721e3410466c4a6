/*
 * A WebView subclass whose two constructors both run init, so views built in code and views
 * inflated from layout XML get the same settings. Those settings turn on JavaScript, DOM storage,
 * databases and file access, turn off caching and saved passwords or form data, and request a
 * hardware layer. The installed client cancels any page load whose SSL certificate check fails.
 * executeJS calls a named page function by loading a javascript: URL whose one argument is the
 * JSON text of an object.
 */
package com.app.framework.widget.web;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * 自定义WebView
 */
public class CommonWebView extends WebView {

    private WebViewClient webViewClient;

    public CommonWebView(Context context) {
        super(context);
        init(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the URL "javascript:" + function + "(" + JSON + ")". For example, function "show"
     * with {"a":1} loads javascript:show({"a":1}). jsonObject must be non-null because its
     * toString() is called.
     */
    public void executeJS(String function, JSONObject jsonObject) {
        loadUrl("javascript:" + function + "(" + jsonObject.toString() + ")");
    }

    private void init(Context context) {
        WebSettings websetting = getSettings();
        websetting.setSavePassword(false);// 设置不保存密码
        websetting.setSaveFormData(false);// 设置不保存表单数据
        websetting.setSupportZoom(true);// 设置支持缩放
        websetting.setJavaScriptEnabled(true);// 支持js
        websetting.setJavaScriptCanOpenWindowsAutomatically(true);//启用或禁止WebView执行JavaScript的window.open()打开窗口
        // setWebContentsDebuggingEnabled exists only from API 19. It is static, so it applies to
        // every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setWebContentsDebuggingEnabled(true);
        }

        //允许访问文件
        websetting.setAllowFileAccess(true);

        //缓存
        websetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With LOAD_NO_CACHE and the app cache off, resources are fetched from the network instead
        // of being reused.
        websetting.setAppCacheEnabled(false);

        //启用DOM存储
        websetting.setDomStorageEnabled(true);
        websetting.setDatabaseEnabled(true);
        websetting.setPluginState(WebSettings.PluginState.ON);

        //自动播放音频
        websetting.setMediaPlaybackRequiresUserGesture(false);

        /*
         * LAYER_TYPE_SOFTWARE 属性表示View使用软件渲染</br>
         * LAYER_TYPE_HARDWARE 属性表示View使用硬件加速。如果硬件加速被关闭的话，跟LAYER_TYPE_SOFTWARE一样</br>
         * LAYER_TYPE_NONE 属性允许web view使用任何它认为最合适的方式去渲染，可能会使用硬件加速方式进行渲染
         **/
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // setMixedContentMode exists only from API 21, so older versions keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许https页面加载http图片、媒体等资源（兼容模式）
            websetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //init WebView chrome settings
        webViewClient = new CustomViewClient(null);//当页面跳转时或获取页面需要资源时

        setWebChromeClient(new WebChromeClient());//处理Javascript的警报、确认对话框。提供进度信息的显示
        // This replaces any client set earlier. Only onReceivedSslError is overridden, so every
        // other callback keeps the default WebViewClient behaviour.
        setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view,  SslErrorHandler handler,
                                           SslError error) { //网页证书错误
                // 证书无效时取消加载
                handler.cancel();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
