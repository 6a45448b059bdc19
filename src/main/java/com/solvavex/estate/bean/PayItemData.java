package com.solvavex.estate.bean;

/**
 * One fee line of a property fee order (body.payProject[]): property fee, parking, sanitation.
 * amount and price are money texts such as "0.00".
 */
public class PayItemData {
    private String itemId;
    private String name;
    private String amount;
    private String price;
    private String startDate;
    private String endDate;

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
