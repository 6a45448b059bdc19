/*
 * Lists cards by showing each CardInfo's card number in one text view per row, reusing row views
 * through the convertView and tag holder pattern.
 */
package com.solvavex.www.solvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvavex.www.R;
import com.solvavex.www.adapter.BaseListAdapter;
import com.solvavex.www.solvavex.bean.CardInfo;

import java.util.List;

public class ChooseCardAdatper extends BaseListAdapter<CardInfo> {

    public ChooseCardAdatper(Context context, List<CardInfo> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder = null;
        // A new row is inflated and its holder stored as the tag only when no view is offered for
        // reuse. Otherwise the saved holder is fetched, which avoids another findViewById.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card, null);
            holder = new CardViewHolder();
            convertView.setTag(holder);
            holder.cardInfo = (TextView) convertView.findViewById(R.id.card_info);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        // The text is set on every call, whether the row is fresh or reused, so a recycled row
        // never keeps the previous card number.
        CardInfo cardInfo = getItem(position);
        holder.cardInfo.setText(cardInfo.getCardNo());
        return convertView;
    }

    static class CardViewHolder {
        TextView cardInfo;
    }
}
