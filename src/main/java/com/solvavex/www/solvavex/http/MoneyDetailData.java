/*
 * A page of balance records plus the token. The field name money_list is the JSON key, and an
 * absent key leaves the list null rather than empty.
 */
package com.solvavex.www.solvavex.http;

import com.solvavex.www.solvavex.bean.Transaction;
import java.util.List;

/**
 * One page of balance records between two dates (moneydetail).
 */
public class MoneyDetailData {
    private String token;
    private List<Transaction> money_list;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<Transaction> getMoney_list() {
        return money_list;
    }

    public void setMoney_list(List<Transaction> money_list) {
        this.money_list = money_list;
    }

}
