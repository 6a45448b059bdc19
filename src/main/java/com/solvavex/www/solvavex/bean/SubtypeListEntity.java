/*
 * Carries a subtype's id, name and picture value as strings behind plain getters and setters;
 * nothing is converted or checked, so unset fields read back as null.
 */
package com.solvavex.www.solvavex.bean;

public class SubtypeListEntity {
    private String subtype_pic;
    private String subtype_name;
    private String subtype_id;

    public void setSubtype_pic(String subtype_pic) {
        this.subtype_pic = subtype_pic;
    }

    public void setSubtype_name(String subtype_name) {
        this.subtype_name = subtype_name;
    }

    public void setSubtype_id(String subtype_id) {
        this.subtype_id = subtype_id;
    }

    public String getSubtype_pic() {
        return subtype_pic;
    }

    public String getSubtype_name() {
        return subtype_name;
    }

    public String getSubtype_id() {
        return subtype_id;
    }
}
