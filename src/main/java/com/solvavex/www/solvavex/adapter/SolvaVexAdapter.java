package com.solvavex.www.solvavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IViewHolder;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.bean.SolvaVex;

public class SolvaVexAdapter extends BaseImageAdapter<SolvaVex> {

    /**
     * The click listener is attached once per holder. The position is read at click time so
     * recycled rows report their current SolvaVex.
     */
    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_solvavex, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getIAdapterPosition();
                SolvaVex solvaVex = data.get(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, solvaVex, view);
                }
            }
        });
        return holder;
    }

    /**
     * Only the code and the creation time are set per row. solvavexName and dividerBottom keep
     * whatever the layout gives them.
     */
    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SolvaVex solvaVex = data.get(position);
        viewHolder.solvavexCode.setText(solvaVex.getRui_no());
        viewHolder.solvavexDate.setText(solvaVex.getCreate_time());
    }

    /**
     * Bound by ButterKnife on construction, so item_solvavex must contain all four ids.
     */
    static class ViewHolder extends IViewHolder {
        @Bind(R.id.solvavex_name)
        TextView solvavexName;
        @Bind(R.id.solvavex_code)
        TextView solvavexCode;
        @Bind(R.id.solvavex_date)
        TextView solvavexDate;
        @Bind(R.id.divider_bottom)
        View dividerBottom;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
