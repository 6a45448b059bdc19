package com.solvavex.www.solvavex.api;

import com.solvavex.www.bean.response.AdvertiseResponse;
import com.solvavex.www.solvavex.http.AddressData;
import com.solvavex.www.solvavex.http.ComposeData;
import com.solvavex.www.solvavex.http.CreateBillData;
import com.solvavex.www.solvavex.http.CreateOrderData;
import com.solvavex.www.solvavex.http.DeliveryData;
import com.solvavex.www.solvavex.http.GoodsDetailData;
import com.solvavex.www.solvavex.http.GroupData;
import com.solvavex.www.solvavex.http.MessageData;
import com.solvavex.www.solvavex.http.MoneyDetailData;
import com.solvavex.www.solvavex.http.MyAddressData;
import com.solvavex.www.solvavex.http.MyRuiData;
import com.solvavex.www.solvavex.http.OrderData;
import com.solvavex.www.solvavex.http.RKResponse;
import com.solvavex.www.solvavex.http.RegisterData;
import com.solvavex.www.solvavex.http.SaveMoneyData;
import com.solvavex.www.solvavex.http.ScoreData;
import com.solvavex.www.solvavex.http.SearchData;
import com.solvavex.www.solvavex.http.TokenData;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RKService {
    /**
     * 注册
     * <p>
     * clientId:必填，测试机的唯一编号
     * deviceId:string 必填，imei，android id，open udid
     * deviceId2:string 必填,ios  idfv 　一个应用开发商下一组应用程序安装的设备共享数据
     * appVersion:string 必填，android
     * deviceType:string 必填，android
     * mobile:string 必填 手机号码
     * password:string 如果有，必填 密码，32位MD5加密，限制在8-16位字符长度
     * loginByMobileCode: 必填 String  0表示用户注册，1表示用户以手机登录，2表示用户用门店id登录
     * mobileCode 必填  短信校验码
     * shop_id 如果有 必填 门店id
     * shop_password 如果有 必填门店密码，32位MD5加密，限制在8-16位字符长度
     * sys_id 必填 String
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/s/register")
    Observable<RKResponse<RegisterData>> register(@FieldMap Map<String, String> params);

    /**
     * 发送验证码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/s/sendcode")
    Observable<RKResponse<Void>> sendCode(@FieldMap Map<String, String> params);

    /**
     * 登入
     * clientId:必填，测试机的唯一编号
     * deviceId:string 必填，imei，android id，open udid
     * deviceId2:string 必填,ios  idfv 　一个应用开发商下一组应用程序安装的设备共享数据
     * appVersion:string 必填，android
     * deviceType:string 必填，android
     * mobile:string 必填 手机号码
     * password:string 如果有，必填 密码，32位MD5加密，限制在8-16位字符长度
     * loginByMobileCode: 必填 String  0为用户登录，1位门店登入
     * mobileCode 必填  短信校验码
     * shop_id 如果有 必填 门店id
     * shop_password 如果有 必填门店密码，32位MD5加密，限制在8-16位字符长度
     * sys_id 必填 String
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/s/login")
    Observable<RKResponse<RegisterData>> login(@FieldMap Map<String, String> params);

    /**
     * 验证
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/s/verify")
    Observable<RKResponse<Void>> verify(@FieldMap Map<String, String> params);

    /**
     * 忘记密码
     * clientId:必填，测试机的唯一编号
     * deviceId:string 必填，imei，android id，open udid
     * deviceId2:string 必填,ios  idfv 　一个应用开发商下一组应用程序安装的设备共享数据
     * appVersion:string 必填，android
     * deviceType:string 必填，android
     * mobile:string 必填 手机号码
     * password:string 如果有，必填 密码，32位MD5加密，限制在8-16位字符长度
     * mobileCode 必填  短信校验码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/s/forgetpassword")
    Observable<RKResponse<Void>> forgetPassword(@FieldMap Map<String, String> params);

    /**
     * 修改密码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/modifypassword")
    Observable<RKResponse<Void>> modifyPassword(@FieldMap Map<String, String> params);

    /**
     * 门店登入
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/s/ownerLogin")
    Observable<RKResponse<RegisterData>> ownerLogin(@FieldMap Map<String, String> params);

    /**
     * 个人收货地址列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/address")
    Observable<RKResponse<TokenData>> address(@FieldMap Map<String, String> params);

    /**
     * 订单列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/order")
    Observable<RKResponse<OrderData>> order(@FieldMap Map<String, String> params);

    /**
     * 订单完成
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/completeorder")
    Observable<RKResponse<OrderData>> completeorder(@FieldMap Map<String, String> params);

    /**
     * rui 次数
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/myrui")
    Observable<RKResponse<MyRuiData>> myrui(@FieldMap Map<String, String> params);

    /**
     * nonrui
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/nonrui")
    Observable<RKResponse<TokenData>> nonRui(@FieldMap Map<String, String> params);

    /**
     * 门店 首页广告 以及优惠券列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/coupon")
    Observable<RKResponse<Void>> coupon(@FieldMap Map<String, String> params);

    /**
     * 超值月票第一次生成二维码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/firstrui")
    Observable<RKResponse<TokenData>> firstrui(@FieldMap Map<String, String> params);

    /**
     * connectedrui
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/connectedrui")
    Observable<RKResponse<TokenData>> connectedrui(@FieldMap Map<String, String> params);

    /**
     * 心跳信息进行耗材星级
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/stock")
    Observable<RKResponse<Void>> stock(@FieldMap Map<String, String> params);

    /**
     * 门店积分商品列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/score")
    Observable<RKResponse<ScoreData>> score(@FieldMap Map<String, String> params);

    /**
     * 积分明细
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/credit")
    Observable<RKResponse<Void>> credit(@FieldMap Map<String, String> params);

    /**
     * 钱包明细
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/money")
    Observable<RKResponse<Void>> money(@FieldMap Map<String, String> params);

    /**
     * 优惠券消息列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/message")
    Observable<RKResponse<MessageData>> message(@FieldMap Map<String, String> params);

    /**
     * 优惠券消息详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/orderdetail")
    Observable<RKResponse<Void>> orderdetail(@FieldMap Map<String, String> params);

    /**
     * 修改支付密码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/modifypaypsw")
    Observable<RKResponse<TokenData>> modifypaypsw(@FieldMap Map<String, String> params);

    /**
     * 钱包明细
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/moneydetail")
    Observable<RKResponse<MoneyDetailData>> moneydetail(@FieldMap Map<String, String> params);

    /**
     * 设置支付密码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/setpaypsw")
    Observable<RKResponse<TokenData>> setpaypsw(@FieldMap Map<String, String> params);

    /**
     * 优惠券消息去使用
     * （1）核销码
     * （2）核销二维码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/ticket")
    Observable<RKResponse<DeliveryData>> ticket(@FieldMap Map<String, String> params);

    /**
     * 查询商品详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/nts/goodsdetail")
    Observable<RKResponse<GoodsDetailData>> goodsdetail(@FieldMap Map<String, String> params);

    /**
     * 添加地址
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/getaddress")
    Observable<RKResponse<AddressData>> getAddress(@FieldMap Map<String, String> params);

    /**
     * 保存收获地址详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/saveaddress")
    Observable<RKResponse<AddressData>> saveAddress(@FieldMap Map<String, String> params);

    /**
     * 查询商品列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/nts/group")
    Observable<RKResponse<GroupData>> group(@FieldMap Map<String, String> params);

    /**
     * 创建订单 提交订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/createorder")
    Observable<RKResponse<CreateOrderData>> createorder(@FieldMap Map<String, String> params);

    /**
     * 创建订单 提交订单 rob
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/createorderinpour")
    Observable<RKResponse<CreateOrderData>> createorderinpour(@FieldMap Map<String, String> params);

    /**
     * 创建支付订单信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/createbill")
    Observable<RKResponse<CreateBillData>> createbill(@FieldMap Map<String, String> params);

    /**
     * 创建支付订单信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/createbillinpour")
    Observable<RKResponse<CreateBillData>> createbillinpour(@FieldMap Map<String, String> params);

    /**
     * 输入密码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/pay")
    Observable<RKResponse<Void>> pay(@FieldMap Map<String, String> params);

    /**
     * 个人首页消息提醒 消息推送
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/updatedefault")
    Observable<RKResponse<TokenData>> updatedefault(@FieldMap Map<String, String> params);

    /**
     * 退货
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/returngoods")
    Observable<RKResponse<TokenData>> returngoods(@FieldMap Map<String, String> params);

    /**
     * 查询二级分类
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/nts/getsubtype")
    Observable<RKResponse<ComposeData>> getsubtype(@FieldMap Map<String, String> params);

    /**
     * myaddress
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/myaddress")
    Observable<RKResponse<AddressData>> myaddress(@FieldMap Map<String, String> params);

    /**
     * myaddressnew
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/myaddressnew")
    Observable<RKResponse<MyAddressData>> myaddressNew(@FieldMap Map<String, String> params);

    /**
     * deleteaddress
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/deleteaddress")
    Observable<RKResponse<TokenData>> deleteaddress(@FieldMap Map<String, String> params);

    /**
     * sendcodepay
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/sendcodepay")
    Observable<RKResponse<TokenData>> sendcodepay(@FieldMap Map<String, String> params);

    /**
     * setnewpaypsw
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/setnewpaypsw")
    Observable<RKResponse<TokenData>> setnewpaypsw(@FieldMap Map<String, String> params);

    /**
     * reCardPay
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/reCardPay")
    Observable<RKResponse<CreateBillData>> reCardPay(@FieldMap Map<String, String> params);

    /**
     * 查询二级分类
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/nts/compose")
    Observable<RKResponse<ComposeData>> compose(@FieldMap Map<String, String> params);

    /**
     * 搜索所有商品
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/nts/search")
    Observable<RKResponse<SearchData>> search(@FieldMap Map<String, String> params);

    /**
     * 组合商品详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/nts/composedetail")
    Observable<RKResponse<GoodsDetailData>> composedetail(@FieldMap Map<String, String> params);

    /**
     * notifyUrlAcc
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/notifyUrlAcc")
    Observable<RKResponse<CreateBillData>> notifyUrlAcc(@FieldMap Map<String, String> params);

    /**
     * Result uses RegisterData, the same type as register, login and ownerLogin. Fields this
     * response does not carry are left at their defaults, null or 0, in that object.
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/getuserinfo")
    Observable<RKResponse<RegisterData>> getuserinfo(@FieldMap Map<String, String> params);

    /**
     * 设置保存金额提醒
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/savemoney")
    Observable<RKResponse<SaveMoneyData>> savemoney(@FieldMap Map<String, String> params);


    /**
     * 是否消息推送
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/modifymsgswitch")
    Observable<RKResponse<TokenData>> modifymsgswitch(@FieldMap Map<String, String> params);

    /**
     * Result is TokenData, shared with address, nonRui, deleteaddress and other ts calls. Each
     * subscription sends the delete again, so a blind retry after a timeout repeats it.
     */
    @FormUrlEncoded
    @POST("/shopapp/a/api/app/ts/deleteorder")
    Observable<RKResponse<TokenData>> deleteorder(@FieldMap Map<String, String> params);


    /**
     * 得到今日更新信息
     *
     * @param cacheControl
     * @param localeId
     * @return
     */
    @GET("user/user_queryProfile")
    Observable<AdvertiseResponse> queryProfile(@Header("Cache-Control") String cacheControl, @Query("userId") int localeId);
}
