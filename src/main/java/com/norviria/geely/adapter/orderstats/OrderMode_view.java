/*
 * Renders one OrderStatsByMode_Data row as a template name with its formatted active-to-invalid
 * date range, a "checked/total" count and a two-part progress bar. The bar's segments are weighted
 * by the checked count and by the remaining count. The name is hidden by default and shown only
 * when a template name is present. A tap on the row background is reported as a default tag click.
 */
package com.norviria.geely.adapter.orderstats;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.bean.api.tour.OrderStatsByMode_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;
import com.norviria.geely.utils.TimeDateUtil;

public class OrderMode_view extends AbsView<AbsListenerTag, OrderStatsByMode_Data> {

    private LinearLayout mLl_bg;
    private TextView mTv_name;
    private TextView mTv_content;
    private View mView_fnish;
    private View mView_all;

    public OrderMode_view(Activity context) {
        super(context);
    }


    /**
     * 初始化
     */
    @Override
    protected void onInitView() {
        // Only the background is registered for clicks, so it is the only view that reaches
        // onClick; the other views are looked up without a listener.
        mLl_bg = findViewByIdOnClick(R.id.item_bg);
        mTv_name = findViewByIdNoClick(R.id.item_name_tv);
        mTv_content = findViewByIdNoClick(R.id.item_num_tv);
        mView_fnish = findViewByIdNoClick(R.id.fnish_num);
        mView_all = findViewByIdNoClick(R.id.all_num);
        onFormatView();
    }

    /**
     * 初始化view点击事件
     */
    @Override
    protected void onClickView() {
    }

    /**
     * 设置数据
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setData(final OrderStatsByMode_Data data, int position) {
        super.setData(data, position);
        // The name is reset to GONE on every bind so that a recycled row does not keep the
        // previous item's name when this item has none.
        onFormatView();
        if (!TextUtils.isEmpty(data.getTemplateName())) {
            mTv_name.setVisibility(View.VISIBLE);
            mTv_name.setText(data.getTemplateName() + "(" + TimeDateUtil.getFormatDate(data.getActiveDate()) + "-" + TimeDateUtil.getFormatDate(data.getInvalidDate()) + ")");
        }
        mTv_content.setText(data.getCheckCount() + "/" + data.getTotalCount());
        // Both segments get zero width and split the bar by weight. With checkCount 3 and
        // totalCount 10, the weights are 3 and 7, so the finished part fills 30% of the bar.
        mView_fnish.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, data.getCheckCount()));
        mView_all.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, data.getTotalCount() - data.getCheckCount()));
    }

    /**
     * 界面数据
     */
    @Override
    public void onFormatView() {
        mTv_name.setVisibility(View.GONE);//不显示name项
    }

    /**
     * 控件及添加的点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_bg:
                // A tap on the background is forwarded as the default tag, which OrderMode_Adapter
                // turns into navigation.
                onTagClick(AbsListenerTag.Default);
                break;
        }
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_order_mode;
    }
}
