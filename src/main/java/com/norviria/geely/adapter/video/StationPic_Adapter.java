/*
 * RecyclerView adapter for station thumbnail tiles. Rows come from stationLists1, while the dealer
 * and stationLists are sent to PlayVideoActivity when an online tile is tapped. type selects the
 * image view and the offline overlay's proportions. Glide loads each thumbnail with rounded
 * corners, and the shared "isLoading" value serves as the cache signature. All binding work runs
 * inside one try block that prints any exception.
 */
package com.norviria.geely.adapter.video;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.bean.api.video.DealerStation_data;
import com.app.data.bean.api.video.StationList;
import com.app.framework.utils.ScreenUtil;
import com.app.framework.utils.SharedUtil;
import com.app.framework.utils.toast.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.norviria.geely.R;
import com.norviria.geely.activity.video.act.PlayVideoActivity;
import com.norviria.geely.view.video.XProportionImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StationPic_Adapter extends RecyclerView.Adapter<StationPic_Adapter.ViewHolder> {
    private Context context;
    private DealerStation_data dealerStationListData;
    /**
     * Not used for display; this is the list sent to PlayVideoActivity as the "stationList" extra.
     */
    private List<StationList> stationLists = new ArrayList<>();
    /**
     * Rows that are displayed: the item count and every per-row value come from this list.
     */
    private List<StationList> stationLists1 = new ArrayList<>();

    private int type;
    /**
     * Added to the row index for type 1 before it is sent. For example, an offset of 4 and row 2
     * send 6.
     */
    private int positionOffset;
    public StationPic_Adapter(Context context, DealerStation_data dealerStationListData, List<StationList> stationLists, List<StationList> stationLists1, int type, int positionOffset) {
        this.context = context;
        this.dealerStationListData=dealerStationListData;
        this.stationLists=stationLists;
        this.stationLists1=stationLists1;
        this.type=type;
        this.positionOffset=positionOffset;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_station_pic_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // 绑定数据到ViewHolder上
        final String loading = SharedUtil.getInstance(context).get("isLoading");
        try {
            // Glide treats a different signature as a different image. Changing the stored
            // "isLoading" value makes thumbnails load again instead of coming from cache, while
            // the same value reuses cached ones.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20)).override(0,0).signature(new ObjectKey(loading));
            // With a type other than 0 or 1, no image is loaded and both views keep their earlier
            // visibility.
            if (type == 0){
                holder.station_pic_tv.setVisibility(View.VISIBLE);
                holder.station_pic1_tv.setVisibility(View.GONE);
                // The thumbnail address is the item's image value with "_t.jpg" appended.
                Glide.with(context).load(stationLists1.get(position).getImage()+"_t.jpg").apply(requestOptions).into(holder.station_pic_tv);
            }else if (type == 1){
                holder.station_pic_tv.setVisibility(View.GONE);
                holder.station_pic1_tv.setVisibility(View.VISIBLE);
                Glide.with(context).load(stationLists1.get(position).getImage()+"_t.jpg").apply(requestOptions).into(holder.station_pic1_tv);
            }

            holder.station_name_tv.setText(stationLists1.get(position).getDeviceName());

            // Online tiles hide the overlay. Offline tiles resize it to the tile's height and show
            // it.
            if (stationLists1.get(position).isOnLine()) {
                holder.station_onLine_view.setVisibility(View.GONE);
            }else {
                // The offline overlay is sized to cover one tile. For example, on a 1080 px screen
                // where 30dp is 90 px, rowWidth starts at 990.
                int screenWidth = ScreenUtil.getScreenWidth(context);
                int rowWidth = screenWidth - ScreenUtil.dip2px(context, 30);
                ViewGroup.LayoutParams layoutParams= holder.station_onLine_view.getLayoutParams();
                if (type == 0){
                    // Type 0 fits three 16:9 tiles across: rowWidth 972 gives 972/16/3*9 = 182 px.
                    rowWidth = rowWidth - 18;
                    layoutParams.height= (int) ((rowWidth*1.0/16/3)*9);
                }else if (type == 1){
                    // Type 1 fits four 9:16 tiles across: rowWidth 966 gives 966/9/4*16 = 429 px.
                    // Any other type keeps the layout's height.
                    rowWidth = rowWidth - 24;
                    layoutParams.height= (int) ((rowWidth*1.0/9/4)*16);
                }
                holder.station_onLine_view.setLayoutParams(layoutParams);

                holder.station_onLine_view.setVisibility(View.VISIBLE);
            }
            // Set on every bind. The online flag is read again at click time, but the position is
            // the one captured at bind.
            holder.station_rv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean onLine = stationLists1.get(position).isOnLine();
                    if (onLine) {
                        Intent intent = new Intent(context, PlayVideoActivity.class);
                        intent.putExtra("dealer",dealerStationListData);
                        // The cast needs the passed list to be Serializable, or it throws when
                        // tapped. That happens outside the try block, because the listener runs
                        // later.
                        intent.putExtra("stationList",(Serializable) stationLists);
                        // For type 1 the index sent is shifted by positionOffset. Type 0 sends the
                        // row index unchanged.
                        if (type == 1){
                            intent.putExtra("position",position+positionOffset);
                        }else {
                            intent.putExtra("position",position);
                        }
                        context.startActivity(intent);
                    }else {
                        ToastUtils.showNoticeToast("当前设备离线，请联系管理员!", Gravity.CENTER,0,0);
                    }
                }
            });
        } catch (Exception e) {
            // A failure such as an index past the end of stationLists1 stops binding partway,
            // leaving the row partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return stationLists1.size();
    }

    /**
     * Caches the tile's views once per inflated item so binding does not look them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout station_rv;
        private RelativeLayout station_onLine_view;
        private XProportionImageView station_pic_tv;
        private XProportionImageView station_pic1_tv;
        private TextView station_name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            station_rv = itemView.findViewById(R.id.station_rv);
            station_onLine_view = itemView.findViewById(R.id.station_onLine_view);
            station_pic_tv = itemView.findViewById(R.id.station_pic_tv);
            station_pic1_tv = itemView.findViewById(R.id.station_pic1_tv);
            station_name_tv = itemView.findViewById(R.id.station_name_tv);
        }
    }
}
