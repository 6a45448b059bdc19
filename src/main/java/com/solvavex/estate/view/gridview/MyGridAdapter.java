/*
 * Fills a fixed grid of nine cells, giving the first eight a hard-coded icon and title picked by
 * position. getView inflates grid_item only when no recycled view is passed in, finds the title
 * and image views through BaseViewHolder, and sets them in a switch on position. The count, items
 * and ids depend only on position, not on the contents of the Home list.
 */
package com.solvavex.estate.view.gridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavex.estate.bean.Home;
import com.solvavex.www.R;

import java.util.ArrayList;
import java.util.List;

public class MyGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<Home> list=new ArrayList<>();
    public MyGridAdapter(Context context, List<Home> list) {
        this.mContext = context;
        this.list = list;
    }
    @Override
    public int getCount(){
        // Fixed at nine whatever the list holds, so the grid asks for positions 0 to 8.
        return 9;
    }

    @Override
    public Object getItem(int position){

        // Returns the position itself, boxed as an Integer, rather than a Home element.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with attachToRoot false leaves adding the new cell to the grid.
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
        }

        TextView tvTitle = BaseViewHolder.get(convertView, R.id.tvTitle);
        ImageView iv = BaseViewHolder.get(convertView, R.id.imgItem);
            // Only the first eight grid cells have an icon and a title
            switch(position){
                case 0:
                    iv.setImageResource(R.mipmap.traffic);
                    tvTitle.setText("访客通行");
                    break;
                case 1:
                    iv.setImageResource(R.mipmap.repair);
                    tvTitle.setText("在线报修");
                    break;
                case 2:
                    iv.setImageResource(R.mipmap.notice);
                    tvTitle.setText("公告通知");
                    break;
                case 3:
                    iv.setImageResource(R.mipmap.list);
                    tvTitle.setText("通讯录");
                    break;
                case 4:
                    iv.setImageResource(R.mipmap.shop);
                    tvTitle.setText("社区购物");
                    break;
                case 5:
                    iv.setImageResource(R.mipmap.service);
                    tvTitle.setText("叫服务");
                    break;
                case 6:
                    iv.setImageResource(R.mipmap.survey);
                    tvTitle.setText("问卷调查");
                    break;
                case 7:
                    iv.setImageResource(R.mipmap.payment);
                    tvTitle.setText("物业缴费");
                    break;
            }


        // Position 8 matches no case, so its icon and title keep the layout defaults, or whatever
        // a recycled view last showed.
        return convertView;

    }
}
