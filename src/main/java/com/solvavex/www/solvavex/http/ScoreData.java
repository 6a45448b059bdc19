/*
 * A page of points records plus the token. score_list comes from the JSON key of the same name and
 * is null when that key is absent.
 */
package com.solvavex.www.solvavex.http;

import com.solvavex.www.solvavex.bean.Score;
import java.util.List;

/**
 * One page of points records (score).
 */
public class ScoreData {
    private String token;
    private List<Score> score_list;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<Score> getScore_list() {
        return score_list;
    }

    public void setScore_list(List<Score> score_list) {
        this.score_list = score_list;
    }

}
