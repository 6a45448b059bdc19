/*
 * A page of delivery tickets plus the token. Gson leaves ticket_list null when the key is absent,
 * so check it before iterating or sizing it.
 */
package com.solvavex.www.solvavex.http;

import com.solvavex.www.solvavex.bean.Delivery;
import java.util.List;

/**
 * One page of delivery tickets of an order (ticket).
 */
public class DeliveryData {
    private String token;
    private List<Delivery> ticket_list;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<Delivery> getTicket_list() {
        return ticket_list;
    }

    public void setTicket_list(List<Delivery> ticket_list) {
        this.ticket_list = ticket_list;
    }

}
