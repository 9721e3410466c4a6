/*
 * Score picker view. setData fills a PickValueView with half-point steps up to the maximum score
 * and preselects the given score. The picker's selection callback keeps the score field current.
 * Clicks on the background, close and confirm become the Default, One and Two tags for the popup
 * to handle.
 */
package com.norviria.geely.pop.selectscore;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.app.framework.widget.rollselect.PickValueView;
import com.norviria.geely.R;

public class SelectScore_View extends AbsView<AbsListenerTag,SelectScore_Data> {

    private LinearLayout mLayout_bg;
    private ImageView mImg_close;
    private PickValueView mPick_big; //分数滚动控件
    private Button mBt_sure;

    private String score;

    public SelectScore_View(Activity activity) {
        super(activity);
    }

    @Override
    protected void onClickView() {
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.layout_select_score;
    }

    @Override
    protected void onInitView() {
        mLayout_bg = (LinearLayout) findViewByIdOnClick(R.id.pop_bg);
        mLayout_bg.setBackgroundColor(0x7f000000);
        mImg_close = (ImageView) findViewByIdOnClick(R.id.iv_close);
        mPick_big = (PickValueView) findViewByIdOnClick(R.id.pickvalueview_big);
        mBt_sure = (Button) findViewByIdOnClick(R.id.filter_sure_bt);
        onFormatView();
    }

    @Override
    public void onFormatView() {
        // Each scroll overwrites score with the selected value. The cast to String holds because
        // setData supplies only String entries.
        mPick_big.setOnSelectedChangeListener(new PickValueView.onSelectedChangeListener() {
            @Override
            public void onSelected(PickValueView view, Object obj, Object index, Object No) {
                score = (String) obj;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_bg://点击灰色区域
                onTagClick(AbsListenerTag.Default);
                break;
            case R.id.iv_close:
                onTagClick(AbsListenerTag.One);
                break;
            case R.id.filter_sure_bt:
                onTagClick(AbsListenerTag.Two);
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(SelectScore_Data data, int position) {
        super.setData(data, position);

        //格式化滚动数据
        String[] valuses = new String[(int) Math.ceil(data.getMaxScore() * 2)];
        for (int i = 0; i < valuses.length; i++) {
            double val = i * 0.5 + 0.5d;
            // Only the last entry can overshoot the maximum. For a maximum of 4.3, i = 8 gives
            // 4.5, which is replaced by "4.3" so the list ends at the real maximum. Values are
            // built by concatenating a double, so whole points read as "1.0".
            if (val > data.getMaxScore()) {
                valuses[i] = data.getMaxScore() + "";
            } else {
                valuses[i] = val + "";
            }
        }

        // The initial score is stored too, so getScore returns it even when the user confirms
        // without scrolling.
        score = data.getScore();
        mPick_big.setValueData(valuses,score);
    }

    public String getScore(){
        return score;
    }
}
