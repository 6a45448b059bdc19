/*
 * Shows a titled list of strings in a dialog. Tapping a row closes the dialog and reports the
 * caller's requestCode together with the row's position and text, so one listener can serve
 * several pickers.
 */
package com.solvavex.estate.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavex.www.R;

/**
 * 列表选择框：点选一项后关闭，并以 requestCode 回调所选位置和文字
 */
public class ItemDialog extends Dialog {
    private String[] items;
    private String title;
    private int requestCode;
    private OnDialogItemClickListener listener;

    public ItemDialog(Context context, String[] items, String title, int requestCode, OnDialogItemClickListener listener) {
        super(context);
        this.items = items;
        this.title = title;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android refuses window features once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_item);
        ((TextView) findViewById(R.id.tvItemDialogTitle)).setText(title);
        ListView lvItems = (ListView) findViewById(R.id.lvItemDialog);
        // Each string is shown in tvItemDialogText of the item_dialog_list row. The list has no
        // header rows, so adapter positions line up with the items indexes.
        lvItems.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_dialog_list, R.id.tvItemDialogText, items));
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes first, then reads items[position]; because positions match the array,
                // position 2 reports the third string.
                dismiss();
                if (listener != null) {
                    listener.onDialogItemClick(requestCode, position, items[position]);
                }
            }
        });
    }

    public interface OnDialogItemClickListener {
        void onDialogItemClick(int requestCode, int position, String item);
    }
}
