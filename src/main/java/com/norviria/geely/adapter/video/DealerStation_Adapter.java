/*
 * Shows dealers in an expandable list with one child row per dealer holding two non-scrolling
 * station grids, like DealerStationList_Adapter, but takes the stations already split. The caller
 * passes three lists of station lists that run parallel to the dealer list: the full list, the
 * entries for the three-column grid and the entries for the four-column grid. Each is read by
 * group position. getChildView builds a new StationPic_Adapter for each grid whose outer list is
 * non-empty.
 */
package com.norviria.geely.adapter.video;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.bean.api.video.DealerStation_data;
import com.app.data.bean.api.video.StationList;
import com.norviria.geely.R;

import java.util.List;

public class DealerStation_Adapter extends BaseExpandableListAdapter {

    private Context context;
    private List<DealerStation_data> dealerStationDataList;
    /**
     * Must have an entry for every group index, since getChild and getChildView read it by group
     * position. stationLists1 and stationLists2 may be null or empty, which skips their grid.
     */
    private List<List<StationList>> stationLists;
    private List<List<StationList>> stationLists1;
    private List<List<StationList>> stationLists2;
    private StationPic_Adapter stationPicAdapter;
    private StationPic_Adapter stationPic2Adapter;

    /**
     * Sets no fields, yet the other methods need the context and lists that only the five-argument
     * constructor supplies.
     */
    public DealerStation_Adapter(Activity activity) {

    }

    public DealerStation_Adapter(Context context
            , List<DealerStation_data> dealerStationDataList
            , List<List<StationList>> stationLists
            , List<List<StationList>> stationLists1
            , List<List<StationList>> stationLists2){

        this.context = context;
        this.dealerStationDataList = dealerStationDataList;
        this.stationLists = stationLists;
        this.stationLists1 = stationLists1;
        this.stationLists2 = stationLists2;
    }

    @Override
    public int getGroupCount() {
        return dealerStationDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per dealer, which carries both grids.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dealerStationDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's station at childPosition, which is always the first since each group
        // has one child. An empty station list for the group throws here.
        return stationLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holderGroup;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_dealer_item, parent, false);
            holderGroup = new ViewHolderGroup(convertView);
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (ViewHolderGroup) convertView.getTag();
        }
        holderGroup.dealer_name_tv.setText(dealerStationDataList.get(groupPosition).getShortName());
        holderGroup.dealer_onLine_tv.setText(dealerStationDataList.get(groupPosition).getOnLineNum());
        holderGroup.dealer_offLine_tv.setText(dealerStationDataList.get(groupPosition).getOffLineNum());
        if (dealerStationDataList.get(groupPosition).isCollection()) {
            holderGroup.dealer_collection_iv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the mark's space so the dealer name does not shift.
            holderGroup.dealer_collection_iv.setVisibility(View.INVISIBLE);
        }
        if (isExpanded) {
            holderGroup.dealer_right_iv.setImageResource(R.mipmap.icon_top_huise);
        } else {
            holderGroup.dealer_right_iv.setImageResource(R.mipmap.icon_below_huise);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolderItem;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_station_pic, parent, false);
            viewHolderItem = new ViewHolderItem(convertView);
            convertView.setTag(viewHolderItem);
        } else {
            viewHolderItem = (ViewHolderItem) convertView.getTag();
        }

        // Both managers are rebuilt and set on every bind. Refusing vertical scroll keeps each
        // grid from scrolling inside the list.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 3, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {//禁止滑动
                return false;
            }
        };

        GridLayoutManager mGridLayoutManager2 = new GridLayoutManager(context, 4, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {//禁止滑动
                return false;
            }
        };
        viewHolderItem.station_pic_169_rv.setLayoutManager(mGridLayoutManager);
        viewHolderItem.station_pic_916_rv.setLayoutManager(mGridLayoutManager2);

        List<StationList> pList = stationLists.get(groupPosition);
        List<StationList> pList1 = null;
        List<StationList> pList2 = null;


        // pType stays 0 for the first grid, and pListSize is the first subset's size, or 0 when
        // stationLists1 is null or empty. The second grid gets pType 1 with that same pListSize,
        // for example 3 for a first subset of three stations.
        int pType = 0;
        int pListSize = 0;
        // Only the outer list's emptiness is checked, so when it is non-empty it must reach
        // groupPosition. When it is null or empty, this grid keeps whatever adapter it already had
        // (none on a freshly inflated row), and its visibility is not changed.
        if (stationLists1 != null && stationLists1.size()>0){
            pList1 = stationLists1.get(groupPosition);
            pListSize = pList1.size();
            stationPicAdapter = new StationPic_Adapter(context,dealerStationDataList.get(groupPosition),pList,pList1,pType,pListSize);
            viewHolderItem.station_pic_169_rv.setAdapter(stationPicAdapter);
        }


        // Same rule for the four-column grid with stationLists2.
        if (stationLists2 !=null && stationLists2.size()>0){
            pType = 1;
            pList2 = stationLists2.get(groupPosition);
            stationPic2Adapter = new StationPic_Adapter(context,dealerStationDataList.get(groupPosition),pList,pList2,pType,pListSize);
            viewHolderItem.station_pic_916_rv.setAdapter(stationPic2Adapter);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the group row's views on its tag so a recycled row skips the lookups.
     */
    private static class ViewHolderGroup {
        private LinearLayout dealer_ly;
        private ImageView dealer_collection_iv;
        private TextView dealer_name_tv;
        private TextView dealer_onLine_tv;
        private TextView dealer_offLine_tv;
        private ImageView dealer_right_iv;

        public ViewHolderGroup(View v) {
            dealer_ly = (LinearLayout) v.findViewById(R.id.dealer_ly);
            dealer_collection_iv = v.findViewById(R.id.dealer_collection_iv);
            dealer_name_tv = (TextView) v.findViewById(R.id.dealer_name_tv);
            dealer_onLine_tv = (TextView) v.findViewById(R.id.dealer_onLine_tv);
            dealer_offLine_tv = (TextView) v.findViewById(R.id.dealer_offLine_tv);
            dealer_right_iv = (ImageView) v.findViewById(R.id.dealer_right_iv);
        }
    }

    /**
     * Caches the two grids of a child row on its tag.
     */
    private static class ViewHolderItem {
        private RecyclerView station_pic_169_rv;
        private RecyclerView station_pic_916_rv;

        public ViewHolderItem(View v) {
            station_pic_169_rv = (RecyclerView) v.findViewById(R.id.station_pic_169_rv);
            station_pic_916_rv = (RecyclerView) v.findViewById(R.id.station_pic_916_rv);
        }
    }
}
