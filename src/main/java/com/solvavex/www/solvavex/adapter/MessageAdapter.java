/*
 * Shows messages as rows of a title and a body text taken from each Message. Row clicks pass the
 * current position and message to the base adapter's listener when one is set.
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
import com.solvavex.www.solvavex.bean.Message;

public class MessageAdapter extends BaseImageAdapter<Message> {

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, parent, false);
        final ViewHolder holder = new ViewHolder(relativeLayout);
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read on each click, not captured at creation, because one holder
                // is rebound to different rows as the list scrolls.
                int position = holder.getIAdapterPosition();
                final Message image = data.get(position);

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, image, v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Both fields are set on every bind, so a reused row shows only the current message's
        // text.
        Message image = data.get(position);
        viewHolder.msgTitle.setText(image.getMsg_title());
        viewHolder.msgDes.setText(image.getMsg_data());
    }

    static class ViewHolder extends IViewHolder {
        @Bind(R.id.msg_title)
        TextView msgTitle;
        @Bind(R.id.address_des)
        TextView msgDes;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
