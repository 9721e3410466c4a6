/*
 * Builds an AlertDialog whose view is made in code: an optional image over centered text, with
 * positive and negative buttons. create() asks the subclass for content through setItemData() on
 * each call and uses whatever listeners were set before, so listeners must be set before create().
 */
package com.app.framework.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一张图片、一段文字、确定和取消两个按钮的对话框；内容由 setItemData() 提供
 */
public abstract class MyBuilder1Image1Text2Btn {

    private final Context context;

    private DialogInterface.OnClickListener positiveListener;

    private DialogInterface.OnClickListener negativeListener;

    public MyBuilder1Image1Text2Btn(Context context) {
        this.context = context;
    }

    public abstract MyBuilder1Image1Text2BtnData setItemData();

    public MyBuilder1Image1Text2Btn setPositiveButton(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public MyBuilder1Image1Text2Btn setNegativeButton(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public Dialog create() {
        MyBuilder1Image1Text2BtnData data = setItemData();
        // On a display with density 2, dp(20) gives 40 px: 40 on the top and sides, 20 at the
        // bottom and as the image's bottom margin.
        int padding = dp(20);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding / 2);

        // -1 means no image, so the text sits directly under the top padding.
        if (data.myResId != -1) {
            ImageView image = new ImageView(context);
            image.setImageResource(data.myResId);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageParams.bottomMargin = padding / 2;
            layout.addView(image, imageParams);
        }

        TextView content = new TextView(context);
        content.setText(data.myContent);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.setGravity(Gravity.CENTER);
        layout.addView(content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(data.myOk, positiveListener)
                .setNegativeButton(data.myCancel, negativeListener)
                .create();
    }

    private int dp(float dp) {
        // Multiplies by the display density and truncates to int, so 20 dp at density 1.5 is 30
        // px, and a result of 10.5 would become 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
