package com.solvavex.www.solvavex.bean.event;

import com.solvavex.www.event.Event;

/**
 * The number of the card chosen in ChooseCardDialog.
 */
public class CardInfoEvent extends Event {
    private String cardInfo;

    public CardInfoEvent(int what, String cardInfo) {
        super(what);
        this.cardInfo = cardInfo;
    }

    public String getCardInfo() {
        return cardInfo;
    }
}
