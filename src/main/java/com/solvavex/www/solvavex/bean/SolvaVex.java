/*
 * Holds two strings, rui_no and create_time, behind plain getters and setters, with no parsing or
 * checks.
 */
package com.solvavex.www.solvavex.bean;

public class SolvaVex {
    private String rui_no;
    private String create_time;

    public void setRui_no(String rui_no) {
        this.rui_no = rui_no;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRui_no() {
        return rui_no;
    }

    public String getCreate_time() {
        return create_time;
    }
}
