package com.solvavex.www.api;

import com.solvavex.www.bean.response.HotMarerialResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface DouTuService {
    /**
     * 推荐素材列表: page from 1, pageSize materials a page; a page past the end has an empty list.
     */
    @GET("doutu/api/recommend")
    Observable<HotMarerialResponse> getMakeRecommendList(@Query("page") int page, @Query("pageSize") int pageSize);
}
