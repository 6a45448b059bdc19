package com.solvavex.www.solvavex.adapter;

import android.support.v7.widget.RecyclerView;

import com.aspsine.irecyclerview.IViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the IRecyclerView list adapters. data holds the rows (a list of its own, so rows may be
 * removed from it); subclasses create and bind the holders and report clicks through
 * mOnItemClickListener. Positions are IViewHolder.getIAdapterPosition(), i.e. indexes into data.
 */
public abstract class BaseImageAdapter<T> extends RecyclerView.Adapter<IViewHolder> {
    protected List<T> data = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the rows.
     */
    public void setList(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds rows at the end (next page).
     */
    public void append(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
