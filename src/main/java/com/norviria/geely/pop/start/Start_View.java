/*
 * Privacy-consent view used by Start_PopWindow. setData clears the content, writes a fixed privacy
 * notice and turns its 《隐私政策》 title into a tappable link that opens TermsActivity. Taps on cancel
 * and agree become the One and Two tags for the popup.
 */
package com.norviria.geely.pop.start;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;
import com.norviria.geely.activity.me.TermsActivity;
import com.norviria.geely.intent.IntentManage;

public class Start_View extends AbsView<AbsListenerTag,Start_Data>{

    public LinearLayout mLayout_bg;

    public TextView mTv_content;
    public TextView mTv_cancel;
    public TextView mTv_agree;


    public Start_View(Activity activity) {
        super(activity);
    }

    @Override
    protected void onClickView() {

    }

    @Override
    protected int getConvertViewId() {
        return R.layout.pop_start;
    }

    @Override
    protected void onInitView() {
        mLayout_bg = (LinearLayout) findViewByIdOnClick(R.id.pop_start_bg);
        mLayout_bg.setBackgroundColor(0x7f000000);
        mTv_content = (TextView) findViewByIdOnClick(R.id.tv_content);
        mTv_cancel = (TextView) findViewByIdOnClick(R.id.tv_cancel);
        mTv_agree = (TextView) findViewByIdOnClick(R.id.tv_agree);
    }

    @Override
    public void onFormatView() {
        mTv_content.setText("");
    }

    @Override
    public void setData(Start_Data data, int position) {
        // Clearing the text first means repeated calls start from an empty view. The data and
        // position arguments are never read.
        onFormatView();
        //隐私协议
        String smallString="    感谢您对本公司的支持!本公司非常重视您的隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请您务必审慎阅读，充分理解“隐私政策”各条款。\n" +
                "您可阅读《隐私政策》了解详细信息，如您同意，请点击“同意”开始接受我们的服务。";
        // This plain text is only temporary; it is replaced below by the spanned copy from
        // builder.
        mTv_content.setText(smallString);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(smallString);
        // The span covers titleStart to titleStart+6, which is exactly the six characters of
        // "《隐私政策》". If the text is edited, keep that title intact. If "《" is missing,
        // titleStart is -1 and setSpan throws.
        int titleStart=smallString.indexOf("《");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                IntentManage.getInstance().toActivity(TermsActivity.class);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link colour comes from R.color.app_color and the underline is removed, so
                // the title shows as coloured text rather than a default underlined link.
                ds.setColor(getActivity().getResources().getColor(R.color.app_color));
                ds.setUnderlineText(false);
            }
        }, titleStart, titleStart+6, 0);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        // BufferType.SPANNABLE keeps the span attached to the stored text.
        mTv_content.setMovementMethod(LinkMovementMethod.getInstance());
        mTv_content.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
        // Only cancel and agree produce tags. Taps on the background or the content match no case
        // and do nothing here.
        switch (v.getId()){
            case R.id.tv_cancel:
                onTagClick(AbsListenerTag.One);
                break;
            case R.id.tv_agree:
                onTagClick(AbsListenerTag.Two);
                break;
        }
    }
}
