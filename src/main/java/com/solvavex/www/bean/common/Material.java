package com.solvavex.www.bean.common;

/**
 * 素材: one item of the DouTu recommend list, {"id": "...", "name": "..."}. CouponFragment only
 * counts the items, so nothing reads the fields.
 */
public class Material {
    private String id;
    private String name;
}
