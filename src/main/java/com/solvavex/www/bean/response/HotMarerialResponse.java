package com.solvavex.www.bean.response;

import com.solvavex.www.bean.common.Material;

import java.util.List;

/**
 * 推荐素材列表的应答: {"success": true, "msg": "ok", "page": 1, "pageSize": 22, "total": 30,
 * "data": [素材...]}; success false carries only msg. CouponFragment reads success and data.
 */
public class HotMarerialResponse {
    private boolean success;
    private List<Material> data;

    public boolean isSuccess() {
        return success;
    }

    public List<Material> getData() {
        return data;
    }
}
