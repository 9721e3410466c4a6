/*
 * Renders one mode choice as a single text view showing the template name, reusing the
 * item_check_order layout. onInitView finds the text and hides it. setData hides it again and
 * shows it with getTemplateName only when that name is non-empty, so a row reused from another
 * mode never keeps its old label.
 */
package com.norviria.geely.adapter.orderselect;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.data.bean.api.tour.SelectMode_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;

public class ModeType_View extends AbsView<AbsListenerTag, SelectMode_Data> {

    private TextView mTv_name;

    public ModeType_View(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        mTv_name = (TextView)findViewByIdOnClick(R.id.item_dealer_tv);
        onFormatView();
    }

    @Override
    public void onFormatView() {
        mTv_name.setVisibility(View.GONE);


    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_check_order;
    }

    @Override
    protected void onClickView() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)

    public void setData(SelectMode_Data data, int position) {
        super.setData(data, position);
        onFormatView();
        if(!TextUtils.isEmpty(data.getTemplateName())){
            mTv_name.setVisibility(View.VISIBLE);
            mTv_name.setText(data.getTemplateName());
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the name text, the only view registered for clicks, are reported as the default
        // tag to the listener the adapter set.
        if (v.getId() == R.id.item_dealer_tv) {
            onTagClick(AbsListenerTag.Default);
        }
    }
}
