/*
 * Chart marker that shows the highlighted entry's value in a text view and sits centred above the
 * touched point. refreshContent sets the text first and then lets the base class lay the marker
 * out again. getOffset moves the marker left by half its width and up by its full height.
 */
package com.norviria.geely.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.norviria.geely.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * 自定义标记视图
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    /**
     * 每次在MarkerView要重新绘制时调用，可以用来在标记视图内更新内容
     * @param e  MPAndroidChart的{@link Entry}对象。
     * @param highlight 判断图表所突出的值。
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // A whole Y value prints with no decimals, so 12.0 shows as "12". Any other value prints
        // as the raw float, so 12.5 shows as "12.5". For candle entries the whole-number test uses
        // Y, but the text shows the high.
        if(e instanceof CandleEntry){
            CandleEntry ce = (CandleEntry) e;
            int ceY = (int)e.getY();
            if(0.0f == e.getY() - ceY){
                tvContent.setText( Utils.formatNumber(ce.getHigh(),0,true,' '));
            }else{
                tvContent.setText(""+e.getY());
            }

        } else {
            int ceY = (int)e.getY();
            if(0.0f ==  e.getY() - ceY){
                tvContent.setText(Utils.formatNumber(e.getY(),0,true,' '));
            }else {
                tvContent.setText(""+e.getY());
            }
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
