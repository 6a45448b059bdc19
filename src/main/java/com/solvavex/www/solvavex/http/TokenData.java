package com.solvavex.www.solvavex.http;

/**
 * Answer of the account operations: the user's token (modifymsgswitch hands out a new one).
 */
public class TokenData {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
