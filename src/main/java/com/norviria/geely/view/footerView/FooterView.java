/*
 * Supplies the footer row for a list's load-more area. The base view inflates the footer_adapter
 * layout, and onInitView looks up its single text view. setNoTextFooter can later blank that text.
 * The click and format hooks have empty bodies.
 */
package com.norviria.geely.view.footerView;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;

/**@描述:list底部加载更多布局
 */
public class FooterView extends AbsView {

    private TextView mTv ;

    public FooterView(Activity context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        mTv = (TextView) findViewByIdNoClick(R.id.list_footer_adapter_tv);
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.footer_adapter;
    }


    @Override
    public void onClick(View v) {

    }



    @Override
    protected void onClickView() {

    }

    @Override
    public void onFormatView() {

    }

    /**
     * Does nothing if called before onInitView has set mTv. Otherwise it collapses the footer to
     * an empty white strip with no padding.
     */
    public void setNoTextFooter(){
        if( mTv!=null){
            mTv.setText("");
            mTv.setPadding(0,0,0,0);
            mTv.setBackgroundColor(Color.WHITE);
        }
    }

}
