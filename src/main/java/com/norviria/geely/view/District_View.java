/*
 * Builds a four-level cascading picker in which choosing an item shows a grid of its children in
 * the next row: big district, then centre district, then district, then service station. Each
 * level keeps a list, an adapter, the chosen item and the index of the last tapped item. The tap
 * listeners keep one selection per row, clear deeper selections and rebuild a "|"-joined path of
 * short names, which they pass to the OnClick callback. setmList_big_district loads the top row
 * and, when page is 1, restores saved codes level by level. Callers read the chosen items through
 * the getters.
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
import com.app.framework.utils.SharedUtil;
import com.app.framework.utils.StringUtils;
import com.app.framework.widget.gridView.NoScrollGridView;
import com.norviria.geely.R;
import com.norviria.geely.adapter.districtsearch.DistrictSearch_Adapter;
import com.norviria.geely.utils.ShareKey;

import java.util.ArrayList;
import java.util.List;

public class District_View extends AbsView<AbsListenerTag, String> {

    private LinearLayout mLl_big_district;//大区
    private LinearLayout mLl_centre_district;//中心区
    private LinearLayout mLl_district;//区域
    private LinearLayout mLl_service_station;//服务站

    private TextView mTv_big_district;
    private TextView mTv_centre_district;
    private TextView mTv_district;
    private TextView mTv_service_station;

    private NoScrollGridView mGv_big_district;
    private NoScrollGridView mGv_centre_district;
    private NoScrollGridView mGv_district;
    private NoScrollGridView mGv_service_station;

    private DistrictSearch_Adapter mAdp_big_district;
    private DistrictSearch_Adapter mAdp_centre_district;
    private DistrictSearch_Adapter mAdp_district;
    private DistrictSearch_Adapter mAdp_service_station;

    /**
     * The chosen item at each level, or null when that level has nothing chosen. A tap at one
     * level resets every level below it to null.
     */
    private DistrictSearch_data check_big_district;
    private DistrictSearch_data check_centre_district;
    private DistrictSearch_data check_district;
    private DistrictSearch_data check_service_station;

    /**
     * The index of the item tapped last at each level. A later tap on a different item in the same
     * row unchecks the item at this index. All four start at 0.
     */
    private int pos_big_district;
    private int pos_centre_district;
    private int pos_district;
    private int pos_service_station;

    /**
     * Backing lists for the four grids. The lower three are refilled with the children of the item
     * chosen one level up.
     */
    private List<DistrictSearch_data> mList_big_district = new ArrayList<>();
    private List<DistrictSearch_data> mList_centre_district = new ArrayList<>();
    private List<DistrictSearch_data> mList_district = new ArrayList<>();
    private List<DistrictSearch_data> mList_service_station = new ArrayList<>();

    /**
     * The path of chosen short names, for example "A|B|C|D" when all four levels are chosen. Each
     * listener trims it back to its own level before it appends.
     */
    private StringBuffer present = new StringBuffer();

    /**
     * When this is 1, setmList_big_district restores the saved codes. With any other value the
     * picker starts with nothing chosen.
     */
    private int page;

    public District_View(Activity activity, int page) {
        super(activity);
        this.page = page;
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.layout_district;
    }

    /**
     * 控件初始化
     */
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

        // Only the top row shows at first. A lower row appears once a parent that has children is
        // chosen.
        mLl_centre_district.setVisibility(View.GONE);
        mLl_district.setVisibility(View.GONE);
        mLl_service_station.setVisibility(View.GONE);

        // The adapters are created here because onClickView attaches listeners to them, so
        // onClickView has to run after this method.
        setAdapter();
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        mAdp_big_district = new DistrictSearch_Adapter(getActivity());
        mGv_big_district.setAdapter(mAdp_big_district);
        mAdp_centre_district = new DistrictSearch_Adapter(getActivity());
        mGv_centre_district.setAdapter(mAdp_centre_district);
        mAdp_district = new DistrictSearch_Adapter(getActivity());
        mGv_district.setAdapter(mAdp_district);
        mAdp_service_station = new DistrictSearch_Adapter(getActivity());
        mGv_service_station.setAdapter(mAdp_service_station);
    }


    /**
     * 控件需要监听的数据
     */
    @Override
    protected void onClickView() {
        mAdp_big_district.setListener(new AbsTagDataListener<DistrictSearch_data, AbsListenerTag>() {
            @Override
            public void onClick(DistrictSearch_data data, int position, AbsListenerTag tag) {
                // The size check stops a stale index from an earlier, longer list from being read.
                // The old item is unchecked only when a different one is tapped. At this level pos
                // changes only inside the check.
                if (mList_big_district.size() > pos_big_district) {
                    if (pos_big_district != position) {
                        mList_big_district.get(pos_big_district).setCheck(false);
                        pos_big_district = position;
                    }
                }
                // A new top-level tap cancels every deeper selection.
                check_centre_district = null;
                check_district = null;
                check_service_station = null;

                // The top level owns the whole path, so the path is rebuilt from empty.
                present.delete(0, present.length());
                // The check flag, as it stands when the listener runs, decides whether this tap
                // chose the item or cleared it.
                if (data.isCheck()) {
                    present.append(data.getShortName());
                    check_big_district = data;
                    mList_centre_district.clear();
                    if (data.getChildren() != null && data.getChildren().size() != 0) {
                        mList_centre_district.addAll(data.getChildren());
                        // Children can keep check flags from an earlier visit, so the flags are
                        // cleared before the children are shown.
                        setDataToNOCheck(mList_centre_district);
                        mAdp_centre_district.setList(mList_centre_district);
                        mLl_centre_district.setVisibility(View.VISIBLE);
                        // The row title comes from the first child's level description when it has
                        // one. Otherwise the previous title stays.
                        if (!StringUtils.isNullOrEmpty(mList_centre_district.get(0).getOrgLevelDesc())) {
                            mTv_centre_district.setText(mList_centre_district.get(0).getOrgLevelDesc());
                        }
                    } else {
                        mLl_centre_district.setVisibility(View.GONE);
                    }
                } else {
                    check_big_district = null;
                    mLl_centre_district.setVisibility(View.GONE);
                }
                // The two deepest rows always hide here, since their selections were just reset.
                mLl_district.setVisibility(View.GONE);
                mLl_service_station.setVisibility(View.GONE);
                if (onClick != null) {
                    onClick.click(present.toString());
                }
            }
        });

        mAdp_centre_district.setListener(new AbsTagDataListener<DistrictSearch_data, AbsListenerTag>() {
            @Override
            public void onClick(DistrictSearch_data data, int position, AbsListenerTag tag) {
                if (mList_centre_district.size() > pos_centre_district) {
                    if (pos_centre_district != position) {
                        mList_centre_district.get(pos_centre_district).setCheck(false);
                    }
                }
                // Kept outside the size check, so a pos from an earlier, longer list is replaced.
                pos_centre_district = position;
                check_district = null;
                check_service_station = null;
                // Cuts from the first separator, which drops the old centre name and everything
                // after it: "A|B|C" becomes "A". The cut is skipped when no centre item was
                // chosen, so a bare top name is kept.
                if (present.toString().contains("|") && check_centre_district != null) {
                    present.delete(present.indexOf("|"), present.length());
                }
                if (data.isCheck()) {
                    present.append("|" + data.getShortName());
                    check_centre_district = data;
                    mList_district.clear();
                    if (data.getChildren() != null && data.getChildren().size() != 0) {
                        mList_district.addAll(data.getChildren());
                        setDataToNOCheck(mList_district);
                        mAdp_district.setList(mList_district);
                        mLl_district.setVisibility(View.VISIBLE);
                        // This row gets a fixed title instead of one taken from the data.
                        mTv_district.setText("专营店");
                    } else {
                        mLl_district.setVisibility(View.GONE);
                    }
                } else {
                    check_centre_district = null;
                    mLl_district.setVisibility(View.GONE);
                }
                // The centre row stays visible even when this tap cleared its item, so another
                // item can still be chosen.
                mLl_centre_district.setVisibility(View.VISIBLE);
                mLl_service_station.setVisibility(View.GONE);
                if (onClick != null) {
                    onClick.click(present.toString());
                }
            }
        });

        mAdp_district.setListener(new AbsTagDataListener<DistrictSearch_data, AbsListenerTag>() {
            @Override
            public void onClick(DistrictSearch_data data, int position, AbsListenerTag tag) {
                if (mList_district.size() > pos_district) {
                    if (pos_district != position) {
                        mList_district.get(pos_district).setCheck(false);
                    }
                }
                // Kept outside the size check, so a pos from an earlier, longer list is replaced.
                pos_district = position;
                check_service_station = null;

                // Cuts from the second separator and keeps the top and centre names. In "A|B|C|D"
                // the first "|" is at 1 and the second at 3, which leaves "A|B". This needs
                // present to hold at least two separators whenever check_district is set.
                if (check_district != null) {
                    int index_sta = present.indexOf("|");
                    present.delete(present.indexOf("|", index_sta + 1), present.length());
                }
                if (data.isCheck()) {
                    present.append("|" + data.getShortName());
                    check_district = data;
                    mList_service_station.clear();
                    if (data.getChildren() != null && data.getChildren().size() != 0) {
                        mList_service_station.addAll(data.getChildren());
                        setDataToNOCheck(mList_service_station);
                        mAdp_service_station.setList(mList_service_station);
                        mLl_service_station.setVisibility(View.VISIBLE);
                        mTv_service_station.setText(mList_service_station.get(0).getOrgLevelDesc());
                    } else {
                        mLl_service_station.setVisibility(View.GONE);
                    }
                } else {
                    check_district = null;
                    mLl_service_station.setVisibility(View.GONE);
                }
                mLl_centre_district.setVisibility(View.VISIBLE);
                mLl_district.setVisibility(View.VISIBLE);
                if (onClick != null) {
                    onClick.click(present.toString());
                }
            }
        });

        mAdp_service_station.setListener(new AbsTagDataListener<DistrictSearch_data, AbsListenerTag>() {
            @Override
            public void onClick(DistrictSearch_data data, int position, AbsListenerTag tag) {
                if (mList_service_station.size() > pos_service_station) {
                    if (pos_service_station != position) {
                        mList_service_station.get(pos_service_station).setCheck(false);
                    }
                }
                // Kept outside the size check, so a pos from an earlier, longer list is replaced.
                pos_service_station = position;
                // Only the last name belongs to this level, so cutting from the last separator
                // turns "A|B|C|D" into "A|B|C".
                if (check_service_station != null) {
                    present.delete(present.lastIndexOf("|"), present.length());
                }
                if (data.isCheck()) {
                    present.append("|" + data.getShortName());
                    check_service_station = data;
                } else {
                    check_service_station = null;
                }

                if (onClick != null) {
                    onClick.click(present.toString());
                }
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
     * 设置数据显示
     */
    @Override
    public void setData(String data, int position) {
        super.setData(data, position);
    }

    /**
     * @param list_big_district 大区
     */
    public void setmList_big_district(List<DistrictSearch_data> list_big_district) {
        // The given list itself becomes the backing list, so later check changes act on the
        // caller's objects.
        this.mList_big_district = list_big_district;
        if (list_big_district != null && list_big_district.size() != 0) {
            mAdp_big_district.setList(list_big_district);
            if (!StringUtils.isNullOrEmpty(list_big_district.get(0).getOrgLevelDesc())) {
                mTv_big_district.setText(list_big_district.get(0).getOrgLevelDesc());
            }
            // Empty codes match nothing, so when page is not 1 no item is preselected.
            String big_district_video = "";
            String centre_district_video = "";
            String district_video = "";
            String service_station_video = "";
            if (page == 1) {
                big_district_video = SharedUtil.getInstance(getActivity()).get(ShareKey.big_district_video);
                centre_district_video = SharedUtil.getInstance(getActivity()).get(ShareKey.centre_district_video);
                district_video = SharedUtil.getInstance(getActivity()).get(ShareKey.district_video);
                service_station_video = SharedUtil.getInstance(getActivity()).get(ShareKey.service_station_video);
            }

            // Each match below appends its short name, so a full restore gives
            // "big|centre|district|station".
            present.delete(0, present.length());
            // Each level is searched only among the children of the item matched one level up. A
            // saved code that sits under a different parent is not found.
            for (int i = 0; i < list_big_district.size(); i++) {
                DistrictSearch_data big_district_data = list_big_district.get(i);
                // A match marks the item checked and records its index and item as a tap would. It
                // then loads that item's children into the next row and searches them.
                if (!StringUtils.isNullOrEmpty(big_district_video) && big_district_data.getCode().equals(big_district_video)) {
                    big_district_data.setCheck(true);
                    pos_big_district = i;
                    check_big_district = big_district_data;
                    present.append(big_district_data.getShortName());
                    mAdp_big_district.notifyDataSetChanged();
                    if (big_district_data.getChildren() != null && big_district_data.getChildren().size() != 0) {
                        mList_centre_district.addAll(big_district_data.getChildren());
                        setDataToNOCheck(mList_centre_district);
                        mAdp_centre_district.setList(mList_centre_district);
                        mLl_centre_district.setVisibility(View.VISIBLE);
                        if (!StringUtils.isNullOrEmpty(mList_centre_district.get(0).getOrgLevelDesc())) {
                            mTv_centre_district.setText(mList_centre_district.get(0).getOrgLevelDesc());
                        }

                        for (int j = 0; j < mList_centre_district.size(); j++) {
                            DistrictSearch_data centre_district_data = mList_centre_district.get(j);
                            if (!StringUtils.isNullOrEmpty(centre_district_video) && centre_district_data.getCode().equals(centre_district_video)) {
                                centre_district_data.setCheck(true);
                                pos_centre_district = j;
                                check_centre_district = centre_district_data;
                                present.append("|" + centre_district_data.getShortName());
                                mAdp_centre_district.notifyDataSetChanged();
                                if (centre_district_data.getChildren() != null && centre_district_data.getChildren().size() != 0) {
                                    mList_district.addAll(centre_district_data.getChildren());
                                    setDataToNOCheck(mList_district);
                                    mAdp_district.setList(mList_district);
                                    mLl_district.setVisibility(View.VISIBLE);
                                    mTv_district.setText("专营店");
                                    for (int k = 0; k < mList_district.size(); k++) {
                                        DistrictSearch_data district_data = mList_district.get(k);
                                        if (!StringUtils.isNullOrEmpty(district_video) && district_data.getCode().equals(district_video)) {
                                            district_data.setCheck(true);
                                            pos_district = k;
                                            check_district = district_data;
                                            present.append("|" + district_data.getShortName());
                                            mAdp_district.notifyDataSetChanged();

                                            if (district_data.getChildren() != null && district_data.getChildren().size() != 0) {
                                                mList_service_station.addAll(district_data.getChildren());
                                                setDataToNOCheck(mList_service_station);
                                                mAdp_service_station.setList(mList_service_station);
                                                mLl_service_station.setVisibility(View.VISIBLE);
                                                mTv_service_station.setText(mList_service_station.get(0).getOrgLevelDesc());
                                                for (int m = 0; m < mList_service_station.size(); m++) {
                                                    DistrictSearch_data service_station_data = mList_service_station.get(m);
                                                    if (!StringUtils.isNullOrEmpty(service_station_video) && service_station_data.getCode().equals(service_station_video)) {
                                                        service_station_data.setCheck(true);
                                                        pos_service_station = m;
                                                        check_service_station = service_station_data;
                                                        present.append("|" + service_station_data.getShortName());
                                                        mAdp_service_station.notifyDataSetChanged();
                                                    }
                                                }

                                            }

                                        }
                                    }

                                }
                            }
                        }

                    }
                }
            }
        }
        // The callback fires even when the list is null or empty. In that case present keeps
        // whatever it held before.
        if (onClick != null) {
            onClick.click(present.toString());
        }
    }

    /**
     * Unchecks every item in place. A null or empty list is left alone.
     */
    private void setDataToNOCheck(List<DistrictSearch_data> list) {
        if (list != null && list.size() != 0) {
            for (DistrictSearch_data data : list) {
                if (data.isCheck()) {
                    data.setCheck(false);
                }
            }
        }
    }

    /**
     * Returns the chosen top-level item, or null if there is none. The next three getters follow
     * the same rule for their levels.
     */
    public DistrictSearch_data getCheck_big_district() {
        return check_big_district;
    }

    public DistrictSearch_data getCheck_centre_district() {
        return check_centre_district;
    }

    public DistrictSearch_data getCheck_district() {
        return check_district;
    }

    public DistrictSearch_data getCheck_service_station() {
        return check_service_station;
    }

    /**
     * Receives the current path string after every tap, every restore and every clear.
     */
    private OnClick onClick;

    public interface OnClick {
        void click(String present);
    }

    /**
     * Returns this, so the call can be chained after construction.
     */
    public District_View setOnClick(OnClick onClick) {
        this.onClick = onClick;
        return this;
    }

    /**
     * Resets every selection, hides the lower rows and then reports an empty path. Only the top
     * row's items are unchecked, and the pos fields keep their values.
     */
    public void clear() {
        check_big_district = null;
        check_centre_district = null;
        check_district = null;
        check_service_station = null;
        mLl_centre_district.setVisibility(View.GONE);
        mLl_district.setVisibility(View.GONE);
        mLl_service_station.setVisibility(View.GONE);
        setDataToNOCheck(mList_big_district);
        mAdp_big_district.notifyDataSetChanged();
        present.delete(0, present.length());
        if (onClick != null) {
            onClick.click(present.toString());
        }
    }
}
