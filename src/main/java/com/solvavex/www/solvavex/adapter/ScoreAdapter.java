/*
 * Shows Score entries as rows with a name, a date and a signed score. The data list and click
 * listener come from BaseImageAdapter. Each row's click is wired once when the row is created, and
 * each bind rewrites the texts from the Score at that position.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IViewHolder;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.bean.Score;

public class ScoreAdapter extends BaseImageAdapter<Score> {

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_integral, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is taken at click time, so a recycled row passes its current Score
                // to the listener.
                int position = holder.getIAdapterPosition();
                Score order = data.get(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, order, view);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Score score = data.get(position);
        viewHolder.integralTitle.setText(score.getName());
        viewHolder.integralTime.setText(score.getDate());

        // Only direction "0" gets a plus sign and any other value gets a minus, so a score of 5
        // shows "+5" with direction "0" and "-5" with direction "1". A null direction throws here.
        if(score.getDirection().equals("0")){
            viewHolder.integral.setText("+" + score.getScore() );
        }else{
            viewHolder.integral.setText("-" + score.getScore());
        }
    }

    static class ViewHolder extends IViewHolder {
        @Bind(R.id.integral_title)
        TextView integralTitle;
        @Bind(R.id.integral)
        TextView integral;
        @Bind(R.id.integral_time)
        TextView integralTime;
        @Bind(R.id.order)
        RelativeLayout order;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
