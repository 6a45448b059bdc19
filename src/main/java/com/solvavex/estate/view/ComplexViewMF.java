/*
 * Turns one Notice into one marquee row by inflating item_marquee_notice and filling its tag,
 * title and date text views. MarqueeFactory calls it once per data item in setData, and
 * MarqueeView then hosts the rows it returns.
 */
package com.solvavex.estate.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvavex.estate.bean.Notice;
import com.solvavex.estate.view.MarqueeViewLibrary.MarqueeFactory;
import com.solvavex.www.R;

/**
 * 首页公告跑马灯的一条：标签、标题、日期
 */
public class ComplexViewMF extends MarqueeFactory<RelativeLayout, Notice> {
    private LayoutInflater inflater;

    public ComplexViewMF(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RelativeLayout generateMarqueeItemView(Notice data) {
        // Inflated with a null parent, so the root's XML layout params are dropped; MarqueeView
        // supplies MATCH_PARENT params when it adds the row.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_marquee_notice, null);
        ((TextView) view.findViewById(R.id.tvMarqueeTag)).setText(data.getTag());
        ((TextView) view.findViewById(R.id.tvMarqueeTitle)).setText(data.getTitle());
        ((TextView) view.findViewById(R.id.tvMarqueeDate)).setText(data.getDate());
        return view;
    }
}
