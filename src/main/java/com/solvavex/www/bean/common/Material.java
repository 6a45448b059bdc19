package com.solvavex.www.bean.common;

/**
 * 素材
 */
public class Material {
    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
