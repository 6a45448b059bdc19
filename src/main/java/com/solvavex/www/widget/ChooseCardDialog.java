/*
 * Wraps an Android Dialog. The constructor inflates the card list and sizes the window once, show
 * and dismiss only act when the dialog's state allows it, and the item and cancel clicks both
 * close it.
 */
package com.solvavex.www.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.adapter.ChooseCardAdatper;
import com.solvavex.www.solvavex.bean.CardInfo;
import com.solvavex.www.solvavex.bean.event.CardInfoEvent;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Lists the cards the bill can be paid with; a pick posts CardInfoEvent(20, cardNo) and closes
 * the dialog, cancel only closes it.
 */
public class ChooseCardDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Activity mcontext;
    private Dialog dialog;
    private List<CardInfo> cards;

    public ChooseCardDialog(Activity mcontext, List<CardInfo> cards) {
        this.mcontext = mcontext;
        this.cards = cards;
        dialog = new Dialog(mcontext, R.style.MyDialogStyle);
        init();
    }

    private void init() {
        View v = LayoutInflater.from(mcontext).inflate(R.layout.dialog_choose_card, null);
        ListView cardList = (ListView) v.findViewById(R.id.card_list);
        cardList.setAdapter(new ChooseCardAdatper(mcontext, cards));
        cardList.setOnItemClickListener(this);
        v.findViewById(R.id.cancelChoose).setOnClickListener(this);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = mcontext.getWindowManager();
        Display d = m.getDefaultDisplay();
        // Width is 85% of the display, truncated: a 1080px-wide screen gives 918px.
        lp.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        // Showing on a finishing activity can fail with a bad window token, so it is skipped, as
        // is a second show.
        if (mcontext != null && !mcontext.isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition asks the list's adapter, so the cast holds only if ChooseCardAdatper
        // returns CardInfo items.
        CardInfo cardInfo = (CardInfo) parent.getItemAtPosition(position);
        dismiss();
        // The event goes to the default EventBus with 20 as its first value and the card number as
        // its second.
        EventBus.getDefault().post(new CardInfoEvent(20, cardInfo.getCardNo()));
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view has this listener, so any click here just closes the dialog.
        dismiss();
    }
}
