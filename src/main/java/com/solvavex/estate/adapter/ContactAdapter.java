/*
 * Shows a list of ContactData as rows of name and phone number. Each row's views are kept in a
 * ViewHolder stored as the row's tag. A tap on a number reaches onClick, which passes the tapped
 * TextView to the Callback given at construction. The row position is stored as that TextView's
 * tag (an Integer), so the callback reads getTag() to know which contact was tapped.
 */
package com.solvavex.estate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavex.estate.bean.ContactData;
import com.solvavex.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表适配器：名称、电话；点电话交给 Callback，tag 为该行位置
 */
public class ContactAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<ContactData> list = new ArrayList<>();
    private Callback mCallback;

    public ContactAdapter(Activity context, List<ContactData> list, Callback callback) {
        this.context = context;
        this.list = list;
        this.mCallback = callback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder mHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_contact, null);
            mHolder = new ViewHolder();
            mHolder.tvName = (TextView) view.findViewById(R.id.tvName);
            mHolder.tvTel = (TextView) view.findViewById(R.id.tvTel);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        mHolder.tvName.setText(list.get(position).getName());
        mHolder.tvTel.setText(list.get(position).getTel());
        // The listener and the position tag are set on every bind, not only when inflating,
        // because a recycled row would otherwise keep its old position. For example, a view first
        // used for row 0 and reused for row 12 must report 12.
        mHolder.tvTel.setOnClickListener(this);
        mHolder.tvTel.setTag(position);

        return view;
    }

    @Override
    public void onClick(View v) {
        mCallback.click(v);
    }

    class ViewHolder {
        TextView tvName;
        TextView tvTel;
    }

    public interface Callback {
        void click(View v);
    }
}
