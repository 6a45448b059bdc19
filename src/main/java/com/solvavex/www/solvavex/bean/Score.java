package com.solvavex.www.solvavex.bean;

/**
 * Points record: direction "0" is a gain, anything else a spending.
 */
public class Score {
    private String name;
    private String date;
    /**
     * This is a string, so compare it with "0" using equals and not ==. score is only the amount;
     * whether it is a gain or a spending comes from this field.
     */
    private String direction;
    private int score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

}
