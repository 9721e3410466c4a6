/*
 * Shows the dealer stores available for one order type and opens the matching tour or assessment
 * screen when the user picks one. onCreate reads the order type from the intent, builds a title
 * bar with a filter icon, binds a ShopList_Adapter to the list, attaches the tap router and then
 * requests the dealer list for that type. A dealer can also come back from the search screen
 * through onActivityResult, which routes it the same way as a tap and then closes this list.
 */
package com.norviria.geely.activity.tour;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.video.Delaler_data;
import com.app.data.callback.JsonCallback;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagDataListener;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.widget.emptyView.EmptyView;
import com.app.framework.widget.emptyView.EmptyView_Tag;
import com.app.loger.Loger;
import com.norviria.geely.R;
import com.norviria.geely.adapter.shoplist.ShopList_Adapter;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.intent.IntentManage_Tag;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 4S店列表
 */

public class ShopListActivity extends BaseActivity {
    /**
     * Read from the "TYPE" extra; it selects the dealer list requested, the adapter's mode and the
     * screen a chosen dealer opens.
     */
    private int orderType;
    /**
     * Backing list handed to the adapter; each successful load refills it in place.
     */
    private List<Delaler_data> delalerDatas = new ArrayList<Delaler_data>();
    private ShopList_Adapter mAdapter;
    private ListView mLv_order_list;
    private EmptyView mEemptyview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        // The order matters: orderType must be read before onInitData builds the adapter with it,
        // and the list view must be found in onInitView before onInitData sets its adapter.
        // onInitData must also create mAdapter before onInitClick attaches the listener, which
        // would otherwise meet a null adapter.
        onInitIntent();
        initTitle();
        onInitView();
        onInitData();
        onInitClick();
        LoadingData();
    }

    @Override
    public void onInitIntent() {
        super.onInitIntent();
        // A missing extra falls back to the shop order type.
        orderType = getIntent().getIntExtra("TYPE", OrderConstants.OrderType_Shop);
    }

    private void initTitle() {
        addTitleBar("门店列表");
        ImageView img = getTitleBar().getRightImage();
        img.setVisibility(View.VISIBLE);
        img.setImageResource(R.mipmap.icon_screen);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter icon in the title bar opens the search screen.
                IntentManage.getInstance().toSearchActivity(0);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        onInitSwipeRefreshLayout(R.id.activity_shop_list_refreshLayout);

        mLv_order_list = (ListView) findViewById(R.id.activity_shop_list_lv);
        mEemptyview = (EmptyView) findViewById(R.id.emptyview);
        // Starts in the loading state; LoadingData hides it once the request ends, whether it
        // succeeds or fails.
        mEemptyview.setEmptyViewType(EmptyView_Tag.loading);
    }

    @Override
    public void onInitClick() {
        super.onInitClick();
        // Routes a tapped dealer by order type. Fast types open the fast tour, shop and report
        // types open the shop tour, and types that OrderUtils.isAssessByType accepts open the
        // assessment screen. Any other type ignores the tap.
        mAdapter.setListener(new AbsTagDataListener<Delaler_data, AbsListenerTag>() {
            @Override
            public void onClick(Delaler_data dealer, int position, AbsListenerTag tag) {
                if (orderType == OrderConstants.OrderType_Fast) {
                    IntentManage.getInstance().toFastTourActivity(dealer.getDealerCode(), dealer.getShortName(), null,null);
                } else if (orderType == OrderConstants.OrderType_Shop || orderType == OrderConstants.OrderType_Report) {
                    IntentManage.getInstance().toShopTourActivity(orderType, dealer.getDealerCode(), dealer.getShortName(), null);
                } else if (OrderUtils.isAssessByType(orderType)) {
                    IntentManage.getInstance().toAssessActivity(orderType, dealer.getDealerCode(), dealer.getShortName(), null);
                }

            }
        });

    }

    @Override
    public void onInitData() {
        super.onInitData();
        mAdapter = new ShopList_Adapter(getActivity(), orderType);
        mLv_order_list.setAdapter(mAdapter);
    }

    private void LoadingData() {

        ApiUtils.getTour().getDealerList(orderType, new JsonCallback<RequestBean<List<Delaler_data>>>(getActivity()) {

            @Override
            public void onSuccess(RequestBean<List<Delaler_data>> data, Call call, Response response) {
                // Clearing first makes a refresh replace the rows instead of appending; a null or
                // empty result leaves an empty list that is still handed to the adapter.
                delalerDatas.clear();
                List<Delaler_data> d = data.getData();
                if (!ArrayUtils.listIsNull(d)) {
                    delalerDatas.addAll(d);
                }
                mAdapter.setList(delalerDatas);
                mEemptyview.setEmptyViewType(EmptyView_Tag.GONE);
                // Ends the pull-to-refresh spinner started by the swipe layout.
                onRefreshFinish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure only the loading view is hidden; the list keeps its previous rows.
                mEemptyview.setEmptyViewType(EmptyView_Tag.GONE);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a dealer chosen on the search screen. The returned ID and NAME take the place of
        // the dealer code and short name used by the tap router, while LEVEL and KEY are only
        // logged. This list finishes after navigating, so it is removed from the back stack.
        if (requestCode == IntentManage_Tag.SEARCH_DEALER && resultCode == IntentManage_Tag.SEARCH_RESULT) {
            String id = data.getStringExtra("ID");
            int level = data.getIntExtra("LEVEL", 0);
            String key = data.getStringExtra("KEY");
            String name = data.getStringExtra("NAME");
            Loger.i(TAG, "id:" + id + " level:" + level + " key:" + key);
            if (orderType == OrderConstants.OrderType_Fast) {
                IntentManage.getInstance().toFastTourActivity(id, name, null,null);
            } else if (orderType == OrderConstants.OrderType_Shop || orderType == OrderConstants.OrderType_Report) {
                IntentManage.getInstance().toShopTourActivity(orderType, id, name, null);
            } else if (OrderUtils.isAssessByType(orderType)) {
                IntentManage.getInstance().toAssessActivity(orderType, id, name, null);
            }
            finish();

        }
    }

}
