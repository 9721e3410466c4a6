/*
 * Shows a list of Search_data items in a RecyclerView, each row showing the item's short name from
 * item_search. Tapping a row's name sends that item's dealer code and short name back to the
 * activity given to the constructor and closes it, so that activity must have been started for a
 * result. The list is kept by reference, so changes the caller makes to it show only after a
 * notify call on this adapter.
 */
package com.norviria.geely.adapter.search;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.data.bean.api.video.Search_data;
import com.norviria.geely.R;
import com.norviria.geely.intent.IntentManage_Tag;

import java.util.List;

public class SearchRlv_Adapter extends RecyclerView.Adapter<SearchRlv_Adapter.ViewHolder> {
    private Activity mActivity;

    private List<Search_data>search_data;

    public SearchRlv_Adapter(List<Search_data> search_data, Activity activity){
        this.search_data = search_data;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search,parent,false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The bound item supplies the shown name, and the click handler looks the item up again by
        // the same position when the tap happens.
        final Search_data data = search_data.get(position);
        holder.mTv_name.setText(data.getShortName());
        holder.mTv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("ID",search_data.get(position).getDealerCode());
                intent.putExtra("NAME",search_data.get(position).getShortName());
                // The caller must check for result code SEARCH_RESULT and read the extras under
                // "ID" and "NAME".
                mActivity.setResult(IntentManage_Tag.SEARCH_RESULT,intent);
                mActivity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held list, so it follows any change the caller makes
        // to that list.
        return search_data.size();
    }

    /**
     * Finds the single TextView of item_search once for each created view, so binding does not
     * search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_name;

        public ViewHolder(View view) {
            super(view);
            mTv_name = (TextView) view.findViewById(R.id.item_search_tv);
        }
    }
}
