package com.solvavex.www.solvavex.bean;

/**
 * One cell of the Mine grid: title, icon drawable id and count.
 */
public class MineInfo {
    private String title;
    private int icon;
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
