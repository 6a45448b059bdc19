/*
 * A page of messages plus the token. message_list must match the JSON key exactly, because Gson
 * maps keys by field name and leaves unmatched fields null.
 */
package com.solvavex.www.solvavex.http;

import com.solvavex.www.solvavex.bean.Message;
import java.util.List;

/**
 * One page of messages (message).
 */
public class MessageData {
    private String token;
    private List<Message> message_list;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<Message> getMessage_list() {
        return message_list;
    }

    public void setMessage_list(List<Message> message_list) {
        this.message_list = message_list;
    }

}
