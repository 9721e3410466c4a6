/*
 * Loads dealer monitoring stations grouped by region from the video API and shows them as groups
 * in a pull-to-refresh expandable list, with an empty view that shows loading, no data or an
 * error. onCreateView runs onInitView, which binds the list and empty view, and then onInitData,
 * which makes the first request. The first load, the retry from the error tag and the pull-down
 * refresh all call getDealerStation. Each call uses the stored area code and org level when an
 * area code is saved, and sends no area filter otherwise. Each response with a body replaces
 * regionList, builds a new adapter and installs a listener that keeps only one group expanded.
 */
package com.norviria.geely.activity.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.video.DealerStationList_data;
import com.app.data.bean.body.DealerStation_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.activity.BaseFragment;
import com.app.framework.data.RequestBean;
import com.app.framework.utils.SharedUtil;
import com.app.framework.widget.emptyView.EmptyView;
import com.app.framework.widget.emptyView.EmptyView_Tag;
import com.norviria.geely.R;
import com.norviria.geely.adapter.video.RegionList_Adapter;
import com.norviria.geely.pullToRefresh.ILoadingLayout;
import com.norviria.geely.pullToRefresh.PullToRefreshBase;
import com.norviria.geely.pullToRefresh.PullToRefreshExpandableListView;
import com.norviria.geely.utils.ShareKey;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VideoFragment extends BaseFragment {

    /**
     * Pull-to-refresh wrapper. Its getRefreshableView() is the ExpandableListView that takes the
     * adapter and the group expand listener.
     */
    private PullToRefreshExpandableListView video_expandableListView;
    /**
     * Shows loading until the first answer. It is hidden when rows arrive, shows not_data for an
     * empty list and data_err on failure. Tapping its error tag runs the request again.
     */
    private EmptyView mEemptyview;
    /**
     * The same list object is passed to each new adapter. The expand listener also reads it to
     * know how many groups to collapse.
     */
    private List<DealerStationList_data> regionList = new ArrayList<>();
    private RegionList_Adapter regionList_adapter;
    private Context context;

    /**
     * Total page count taken from the last response's page info.
     */
    private int pageCount = 0;
    /**
     * Sent with every request, so a single page can hold up to 99999 stations.
     */
    private final int pageSize = 99999;
    /**
     * Page number sent with each request. Only a successful "seek" response writes it.
     */
    private int page = 1;

    private boolean isFirstLoading = true;

    @Override
    public void onCreateView() {
        super.onCreateView();
        // Kept for SharedUtil and the adapter. It must be set before onInitView and onInitData
        // run.
        context = getContext();
        onInitView();
        onInitData();
    }

    @Override
    public void onInitView() {
        super.onInitView();

        video_expandableListView = findViewById(R.id.video_expandableListView);

        initPullToRefreshListView();

        mEemptyview = findViewById(R.id.emptyview);
        mEemptyview.setEmptyViewType(EmptyView_Tag.loading);
    }

    @Override
    public void onInitData() {
        super.onInitData();

        // A saved area code selects a regional query. The saved orgLevel must then be integer
        // text, because Integer.parseInt runs on it. With no area code, paramOrgLevel 0 sends the
        // request with no area filter.
        if (!TextUtils.isEmpty(SharedUtil.getInstance(context).get(ShareKey.areaCode))) {
            getDealerStation("", SharedUtil.getInstance(context).get(ShareKey.areaCode),
                    Integer.parseInt(SharedUtil.getInstance(context).get(ShareKey.orgLevel)),
                    "", page, "init");
        }else {
            getDealerStation("", "", 0, "", page,"init");
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Ties the data_err tag to this click. The listener below repeats the onInitData query
        // with type "init" and the current page.
        mEemptyview.onTagClick(EmptyView_Tag.data_err);
        mEemptyview.setListener(new AbsTagListener<EmptyView_Tag>() {
            @Override
            public void onClick(EmptyView_Tag tag) {
                if (tag == EmptyView_Tag.data_err) {
                    if (!TextUtils.isEmpty(SharedUtil.getInstance(context).get(ShareKey.areaCode))) {
                        getDealerStation("", SharedUtil.getInstance(context).get(ShareKey.areaCode),
                                Integer.parseInt(SharedUtil.getInstance(context).get(ShareKey.orgLevel)),
                                "", page, "init");
                    }else {
                        getDealerStation("", "", 0, "", page,"init");
                    }
                }
            }
        });
    }

    /**
     * 获取经销商监控地点
     *
     * @param dealerCode       经销商代码
     * @param areaCode         区域 code
     * @param paramOrgLevel    组织级别，为 0 时不按区域查询
     * @param organizationName 组织名称（模糊查询）
     * @param pageNum          页码
     * @param type             类型："init" 初始加载
     *                               "drop" 下拉刷新
     *                               "seek" 翻页
     */
    public void getDealerStation(String dealerCode, String areaCode, int paramOrgLevel,
                                 String organizationName, final int pageNum, final String type) {

        DealerStation_body station_body = new DealerStation_body();

        // A non-zero org level filters by a one-element areaCodes list and ignores dealerCode and
        // organizationName. At level 0 a dealer code takes priority over the name. If both are
        // empty, only grouping and paging are sent.
        if (paramOrgLevel != 0) {
            List<String> list = new ArrayList<>();
            list.add(areaCode);
            station_body.setAreaCodes(list);
            station_body.setOrgLevel(paramOrgLevel);
        } else {
            if (!TextUtils.isEmpty(dealerCode)) {
                station_body.setDealerCode(dealerCode);
            } else if (!TextUtils.isEmpty(organizationName)) {
                // Wrapped in % for a contains-style match, so "abc" is sent as "%abc%".
                station_body.setOrganizationName("%" + organizationName + "%");
            }
        }
        // Asks for rows grouped by region, so each returned item becomes one group of the
        // expandable list.
        station_body.setGroupByRegion(true);
        station_body.setPage(pageNum);
        station_body.setPageSize(pageSize);

        ApiUtils.getVideo().getDealerStation(station_body, new JsonCallback<RequestBean<List<DealerStationList_data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<DealerStationList_data>> bean, Call call, Response response) {
                // A "seek" success commits the requested page. A "drop" must close the refresh
                // header it opened. An "init" does neither.
                if (type.equals("seek")) {
                    page = pageNum;
                } else if (type.equals("drop")) {
                    video_expandableListView.onRefreshComplete();
                }

                if (bean != null) {
                    // Cleared on every answer with a body, including "seek", so each response
                    // replaces the list rather than appending to it.
                    regionList.clear();
                    //总页数
                    pageCount = bean.getPageInfo().getPages();
                    //列表数据
                    List<DealerStationList_data> stationList = bean.getPageInfo().getList();

                    // A null or empty list leaves regionList empty, because it was already
                    // cleared, and shows not_data. The adapter is still replaced, so earlier rows
                    // disappear from the screen.
                    if (stationList != null && stationList.size() > 0) {
                        regionList.addAll(stationList);
                        mEemptyview.setEmptyViewType(EmptyView_Tag.GONE);
                    } else {
                        mEemptyview.setEmptyViewType(EmptyView_Tag.not_data);
                    }

                    // A fresh adapter is set on every answer instead of notifying the old one.
                    regionList_adapter = new RegionList_Adapter(context, regionList);
                    video_expandableListView.getRefreshableView().setAdapter(regionList_adapter);

                    // Set again with each answer. Expanding a group resets the adapter's child
                    // position to -1 and collapses every other group. For example, with 3 regions,
                    // expanding group 1 collapses groups 0 and 2.
                    video_expandableListView.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                        @Override
                        public void onGroupExpand(int groupPosition) {
                            if (regionList_adapter != null) {
                                regionList_adapter.setChildPos(-1);
                            }
                            //关闭其它group
                            for (int i = 0; i < regionList.size(); i++) {
                                if (i != groupPosition)
                                    video_expandableListView.getRefreshableView().collapseGroup(i);
                            }
                        }
                    });
                } else {
                    // With no body, the list and the empty view are left as they were, and only a
                    // toast is shown.
                    showToast("接口开小差了，请稍后再试");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The error view offers the retry tag. The rows and adapter already shown are left
                // in place.
                mEemptyview.setEmptyViewType(EmptyView_Tag.data_err);

                // Only a "drop" request has an open refresh header to close.
                if (type.equals("drop")) {
                    video_expandableListView.onRefreshComplete();
                }
            }
        });
    }

    private void initPullToRefreshListView() {
        //设置仅可以下拉
        video_expandableListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        //设置提示文字
        ILoadingLayout startLabels = video_expandableListView.getLoadingLayoutProxy(true, false);
        // These labels apply to the header loading layout chosen by getLoadingLayoutProxy(true,
        // false).
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");


        //监听
        video_expandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Only PULL_FROM_START is set, so this is the only mode that reaches here.
                if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
                    //下拉刷新
                    SharedUtil.getInstance(getContext()).put("isLoading", String.valueOf(System.currentTimeMillis()));

                    // After saving the current time under "isLoading", it runs the same query as
                    // the first load, with type "drop" and the current page.
                    if (!TextUtils.isEmpty(SharedUtil.getInstance(context).get(ShareKey.areaCode))) {
                        getDealerStation("", SharedUtil.getInstance(context).get(ShareKey.areaCode),
                                Integer.parseInt(SharedUtil.getInstance(context).get(ShareKey.orgLevel)),
                                "", page, "drop");
                    }else {
                        getDealerStation("", "", 0, "", page,"drop");
                    }
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int inflateLayoutId() {
        // The layout must contain the video_expandableListView and emptyview ids looked up in
        // onInitView.
        return R.layout.frag_video;
    }
}
