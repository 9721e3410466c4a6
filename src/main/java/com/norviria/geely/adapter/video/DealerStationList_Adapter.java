/*
 * Shows dealers in an expandable list where each dealer group has exactly one child row holding
 * two non-scrolling station grids. getGroupView shows the dealer's name, online and offline
 * counts, a collection mark and an expand arrow. getChildView splits the dealer's station list on
 * every bind. Entries whose position is "station" go to a four-column grid and all others to a
 * three-column grid. Each grid gets a fresh StationPic_Adapter, or is hidden when it has no
 * entries.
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

import java.util.ArrayList;
import java.util.List;

public class DealerStationList_Adapter  extends BaseExpandableListAdapter {

    private Context context;
    private List<DealerStation_data> dealerStationListDataList;
    /**
     * Hold the adapters built by the latest getChildView call. Each bind replaces them, so they
     * refer to whichever child row was bound last.
     */
    private StationPic_Adapter stationPicAdapter;
    private StationPic_Adapter stationPic2Adapter;
    private List<List<StationList>> stationLists = new ArrayList<>();

    private int divider = 0;


    /**
     * Sets no fields, yet every other method dereferences the context and dealer list, which only
     * the two-argument constructor supplies.
     */
    public DealerStationList_Adapter(Activity activity) {

    }

    public DealerStationList_Adapter(Context context, List<DealerStation_data> dealerStationListDataList){

        this.context = context;
        // The list is kept by reference, so group counts and rows are read from it as it stands at
        // each call.
        this.dealerStationListDataList = dealerStationListDataList;

    }

    @Override
    public int getGroupCount() {
        return dealerStationListDataList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dealerStationListDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the dealer itself, since its single child row is built from that dealer's
        // station list.
        return dealerStationListDataList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0 in practice, because getChildrenCount reports one child per group.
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
        holderGroup.dealer_name_tv.setText(dealerStationListDataList.get(groupPosition).getShortName());
        holderGroup.dealer_onLine_tv.setText(dealerStationListDataList.get(groupPosition).getOnLineNum());
        holderGroup.dealer_offLine_tv.setText(dealerStationListDataList.get(groupPosition).getOffLineNum());
        if (dealerStationListDataList.get(groupPosition).isCollection()) {
            holderGroup.dealer_collection_iv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift
            // between collected and other dealers.
            holderGroup.dealer_collection_iv.setVisibility(View.INVISIBLE);
        }
        if (isExpanded) {
            divider++;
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

        // Fresh managers are set on every bind, and each refuses vertical scroll so the grids
        // never scroll on their own inside the list. The first grid has three columns and the
        // second four.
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


        List<StationList> pList = dealerStationListDataList.get(groupPosition).getStationList();
        List<StationList> pList1 = new ArrayList<>();
        List<StationList> pList2 = new ArrayList<>();

        // Each entry needs a non-null position, since equals is called on it. For positions lobby,
        // station, station, pList1 gets one entry and pList2 gets two.
        if (pList != null && pList.size()>0){
            for (int i = 0;i<pList.size();i++){
                if (pList.get(i).getPosition().equals("station")){
                    pList2.add(pList.get(i));
                }else {
                    pList1.add(pList.get(i));
                }
            }
        }

        int pType = 0;
        int pListSize = 0;
        // Visibility is set in both branches because a recycled child row may have hidden or shown
        // this grid for another dealer.
        if (pList1.size()>0){
            pType = 0;
            pListSize = pList1.size();
            // Each grid adapter gets the dealer, the full station list and its own subset, with
            // pType 0 for this first grid.
            stationPicAdapter = new StationPic_Adapter(context, dealerStationListDataList.get(groupPosition), pList, pList1, pType, pListSize);
            viewHolderItem.station_pic_169_rv.setAdapter(stationPicAdapter);
            viewHolderItem.station_pic_169_rv.setVisibility(View.VISIBLE);
        }else {
            viewHolderItem.station_pic_169_rv.setVisibility(View.GONE);
        }

        if (pList2.size()>0){
            // pListSize still holds the first grid's count. With one other entry and two station
            // entries, this adapter gets pType 1 and pListSize 1, or pListSize 0 when the first
            // grid is empty.
            pType = 1;
            stationPic2Adapter = new StationPic_Adapter(context, dealerStationListDataList.get(groupPosition), pList, pList2, pType, pListSize);
            viewHolderItem.station_pic_916_rv.setAdapter(stationPic2Adapter);
            viewHolderItem.station_pic_916_rv.setVisibility(View.VISIBLE);
        }else {
            viewHolderItem.station_pic_916_rv.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
                // Exactly one child per dealer, and it holds both grids; getChildView ignores
                // childPosition.
                return 1;
    }

    /**
     * Caches the group row's views on the row's tag so a recycled row skips findViewById.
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
