/*
 * Drives a four-level cascading picker of organisation units: big district, centre, district and
 * service station, each shown as a section with a title and a list backed by its own
 * Premission_Adapter. setmList_big_district fills the top level. Clicking an item copies its
 * children into the next level's list, resets their check flags, retitles and shows that section,
 * and hides the deeper ones. The per-level lists and the pos_* indexes are state shared between
 * the click listeners. onInitView must run before the other methods, because it creates the
 * adapters they use.
 */
package com.norviria.geely.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.bean.api.video.DistrictSearch_data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagDataListener;
import com.app.framework.abs.AbsView.AbsView;
import com.app.framework.utils.StringUtils;
import com.app.framework.widget.listView.NoScrollListView;
import com.norviria.geely.R;
import com.norviria.geely.adapter.permisson.Premission_Adapter;

import java.util.ArrayList;
import java.util.List;

public class DistrictPremission_View extends AbsView<AbsListenerTag, String> {


    /**
     * One backing list per level. The lower three are cleared and refilled in place by the parent
     * level's listener.
     */
    private List<DistrictSearch_data> mList_big_district = new ArrayList<>();
    private List<DistrictSearch_data> mList_centre_district = new ArrayList<>();
    private List<DistrictSearch_data> mList_district = new ArrayList<>();
    private List<DistrictSearch_data> mList_service_station = new ArrayList<>();
    private LinearLayout mLl_big_district;
    private LinearLayout mLl_centre_district;
    private LinearLayout mLl_district;
    private LinearLayout mLl_service_station;

    private TextView mTv_big_district;
    private TextView mTv_centre_district;
    private TextView mTv_district;
    private TextView mTv_service_station;

    private NoScrollListView mGv_big_district;
    private NoScrollListView mGv_centre_district;
    private NoScrollListView mGv_district;
    private NoScrollListView mGv_service_station;


    private Premission_Adapter mAdp_big_district;
    private Premission_Adapter mAdp_centre_district;
    private Premission_Adapter mAdp_district;
    private Premission_Adapter mAdp_service_station;

    /**
     * Last clicked index per level, starting at 0, used to uncheck the previous item. Service
     * stations need none because that level gets no listener here.
     */
    private int pos_big_district;//大区选择
    private int pos_centre_district;//中心选择
    private int pos_district;//区域选择

    public DistrictPremission_View(Activity activity) {
        super(activity);
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.layout_district_premission;

    }

    @Override
    protected void onInitView() {
        mLl_big_district = findViewByIdOnClick(R.id.activity_search_big_district_ll);
        mLl_centre_district = findViewByIdOnClick(R.id.activity_search_centre_district_ll);
        mLl_district = findViewByIdOnClick(R.id.activity_search_district_ll);
        mLl_service_station = findViewByIdOnClick(R.id.activity_search_service_station_ll);

        mTv_big_district = findViewByIdOnClick(R.id.activity_search_big_district_title);
        mTv_centre_district = findViewByIdOnClick(R.id.activity_search_centre_district_title);
        mTv_district = findViewByIdOnClick(R.id.activity_search_district_title);
        mTv_service_station = findViewByIdOnClick(R.id.activity_search_service_station_title);
        mGv_big_district = findViewByIdOnClick(R.id.activity_search_big_district);
        mGv_centre_district = findViewByIdOnClick(R.id.activity_search_centre_district);
        mGv_district = findViewByIdOnClick(R.id.activity_search_district);
        mGv_service_station = findViewByIdOnClick(R.id.activity_search_service_station);
        // Only the top-level section is visible at first; lower sections appear as parents are
        // chosen.
        mLl_centre_district.setVisibility(View.GONE);
        mLl_district.setVisibility(View.GONE);
        mLl_service_station.setVisibility(View.GONE);
        setAdapter();
    }

    /**
     * Creates one adapter per level. Each listener in onClickView writes into the next level's
     * adapter, so all four adapters must exist first.
     */
    private void setAdapter() {
        mAdp_big_district = new Premission_Adapter(getActivity());
        mGv_big_district.setAdapter(mAdp_big_district);

        mAdp_centre_district = new Premission_Adapter(getActivity());
        mGv_centre_district.setAdapter(mAdp_centre_district);

        mAdp_district = new Premission_Adapter(getActivity());
        mGv_district.setAdapter(mAdp_district);


        mAdp_service_station = new Premission_Adapter(getActivity());
        mGv_service_station.setAdapter(mAdp_service_station);
    }

    @Override
    protected void onClickView() {
        // Top-level click. Example: with 5 items, pos_big_district 0 and a click at position 2,
        // item 0 is unchecked and pos becomes 2.
        mAdp_big_district.setListener(new AbsTagDataListener<DistrictSearch_data, AbsListenerTag>() {
            @Override
            public void onClick(DistrictSearch_data data, int position, AbsListenerTag tag) {
                // Keeps a single item checked by unchecking the previous one. If the stored index
                // is out of range for the current list, nothing is unchecked; the index always
                // moves to the clicked item.
                if (mList_big_district.size() > pos_big_district) {
                    if (pos_big_district != position)
                        mList_big_district.get(pos_big_district).setCheck(false);
                }
                pos_big_district = position;
                // Children are loaded only if the clicked item is checked when the listener runs;
                // otherwise the centre section is hidden.
                if (data.isCheck()) {
                    mList_centre_district.clear();
                    if (data.getChildren() != null&& data.getChildren().size()!=0) {
                        mList_centre_district.addAll(data.getChildren());
                        // Children may keep check flags from an earlier pick, so all are reset and
                        // the new level starts with none selected.
                        setDataToNOCheck(mList_centre_district);
                        mAdp_centre_district.setList(mList_centre_district);
                        mLl_centre_district.setVisibility(View.VISIBLE);
                        // The section title is built from the first child's level description; if
                        // that is empty, the previous title stays.
                        if (!StringUtils.isNullOrEmpty(mList_centre_district.get(0).getOrgLevelDesc()))
                            mTv_centre_district.setText("负责的" + mList_centre_district.get(0).getOrgLevelDesc());
                    }

                } else {
                    mLl_centre_district.setVisibility(View.GONE);
                }
                // Any top-level click hides the district and service-station sections, because
                // their contents came from the previous centre choice.
                mLl_district.setVisibility(View.GONE);
                mLl_service_station.setVisibility(View.GONE);
            }
        });

        mAdp_centre_district.setListener(new AbsTagDataListener<DistrictSearch_data, AbsListenerTag>() {
            @Override
            public void onClick(DistrictSearch_data data, int position, AbsListenerTag tag) {
                // Same single-check rule as the top level, applied to the centre list and
                // pos_centre_district.
                if (mList_centre_district.size() > pos_centre_district) {
                    if (pos_centre_district != position)
                        mList_centre_district.get(pos_centre_district).setCheck(false);
                }
                pos_centre_district = position;
                if (data.isCheck()) {
                    mList_district.clear();
                    if (data.getChildren() != null&&data.getChildren().size()!=0) {
                        mList_district.addAll(data.getChildren());
                        setDataToNOCheck(mList_district);
                        mAdp_district.setList(mList_district);
                        mLl_district.setVisibility(View.VISIBLE);
                        if (!StringUtils.isNullOrEmpty(mList_district.get(0).getOrgLevelDesc()))
                            mTv_district.setText("负责的" + mList_district.get(0).getOrgLevelDesc());
                    }


                } else {
                    mLl_district.setVisibility(View.GONE);
                }
                // A centre click keeps its own section shown and always hides service stations.
                // The district section shows or hides depending on the check above.
                mLl_centre_district.setVisibility(View.VISIBLE);
                mLl_service_station.setVisibility(View.GONE);
            }
        });

        mAdp_district.setListener(new AbsTagDataListener<DistrictSearch_data, AbsListenerTag>() {
            @Override
            public void onClick(DistrictSearch_data data, int position, AbsListenerTag tag) {
                // Same single-check rule again, for the district list and pos_district.
                if (mList_district.size() > pos_district) {
                    if (pos_district != position)
                        mList_district.get(pos_district).setCheck(false);
                }
                pos_district = position;
                if (data.isCheck()) {
                    mList_service_station.clear();
                    if (data.getChildren() != null&&data.getChildren().size()!=0) {
                        mList_service_station.addAll(data.getChildren());
                        setDataToNOCheck(mList_service_station);
                        mAdp_service_station.setList(mList_service_station);
                        mLl_service_station.setVisibility(View.VISIBLE);
                        if (!StringUtils.isNullOrEmpty(mList_service_station.get(0).getOrgLevelDesc()))
                            mTv_service_station.setText("负责的" + mList_service_station.get(0).getOrgLevelDesc());
                    }

                } else {
                    // Unchecking a district hides only the service-station level; the two parent
                    // sections are forced visible below.
                    mLl_service_station.setVisibility(View.GONE);
                }

                mLl_centre_district.setVisibility(View.VISIBLE);
                mLl_district.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onFormatView() {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Only delegates to AbsView; the String data is not used by this view.
     */
    @Override
    public void setData(String data, int position) {
        super.setData(data, position);
    }

    /**
     * Stores the caller's list itself as the top level, and the top-level listener then reads it.
     * On null or empty input the field is still replaced, but the adapter and title are left
     * unchanged.
     */
    public void setmList_big_district(List<DistrictSearch_data> mList_big_district) {
        this.mList_big_district = mList_big_district;
        if (mList_big_district == null || mList_big_district.size()==0) return;
        mAdp_big_district.setList(mList_big_district);
        if (!StringUtils.isNullOrEmpty(mList_big_district.get(0).getOrgLevelDesc()))
            mTv_big_district.setText("负责的" + mList_big_district.get(0).getOrgLevelDesc());
    }

    /**
     * Clears the check flag on every item in place. A null or empty list is ignored.
     */
    private void setDataToNOCheck(List<DistrictSearch_data> mList) {
        if (mList == null || mList.size()==0) return;
        for (DistrictSearch_data d : mList) {
            if (d.isCheck())
                d.setCheck(false);
        }
    }
}
