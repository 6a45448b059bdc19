package com.solvavex.www.bean.response;

/**
 * Answer of RKService.queryProfile (user/user_queryProfile), which nothing calls.
 */
public class AdvertiseResponse {
}
