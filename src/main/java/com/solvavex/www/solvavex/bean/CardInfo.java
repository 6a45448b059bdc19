package com.solvavex.www.solvavex.bean;

/**
 * A card (瑞卡) the user can pay with.
 */
public class CardInfo {
    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

}
