/*
 * Declares the property service's HTTP endpoints as a Retrofit interface. Each method names a path
 * and its query fields, and each call's response body comes back as a String. Every parameter,
 * even on the @POST methods, goes into the URL query string because each is annotated @Query
 * rather than @Field or @Body. Seven methods carry no session fields: dictionary, test, both login
 * steps, app version, notice content and evaluation info. All the others also take timestamp,
 * token, key and sign, whose names match the keys ParamsFactory puts in its maps.
 */
package com.solvavex.estate.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RequestServes {

	/**
	 * 获取字典列表
	 *
	 * @param dictType 字典类型
	 */
	@POST("/property-web/a/api/common/getDictList")
	Call<String> getDictList(@Query("dictType") String dictType);

	@GET("/pub_v2/app/app_pay.php")
	Call<String> test();

	/**
	 * 业主登录(验证码)
	 *
	 * @param phoneNum        手机号
	 * @param verificationMsg 验证码
	 */
	@POST("/property-web/a/api/login/loginByMsg")
	Call<String> loginByMsg(@Query("phoneNum") String phoneNum,
							@Query("verificationMsg") String verificationMsg,
							@Query("loginType") int loginType);

	/**
	 * 刷新业主房间列表
	 */
	@POST("/property-web/a/api/login/refreshloginRooms")
	Call<String> refreshloginRooms(
			@Query("ownerId") String ownerId,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign);

	/**
	 * 获取验证码
	 *
	 * @param phoneNum 手机号
	 */
	@POST("/property-web/a/api/login/getVerificationMsg")
	Call<String> getVerificationMsg(@Query("phoneNum") String phoneNum,
									@Query("loginType") int loginType);

	/**
	 * 获取当前手机APP的版本以及更新的地址
	 */
	@POST("/property-web/a/api/common/queryAppVersion")
	Call<String> queryAppVersion(@Query("type") String type);

	/**
	 * 获取公告通知的具体内容
	 */
	@POST("/property-web/a/api/common/queryNoticeContentById")
	Call<String> queryNoticeContentById(
			@Query("id") String id
	);

	/**
	 * 获取未完成订单的基本信息
	 */
	@POST("/property-web/a/api/onlinePay/queryUnfinishedOrder")
	Call<String> queryUnfinishedOrder(
			@Query("roomId") String roomId,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 获取物业费信息
	 */
	@POST("/property-web/a/api/onlinePay/getPropertyFeeInfo")
	Call<String> getPropertyFeeInfo(
			@Query("villageId") String villageId,
			@Query("roomId") String roomId,
			@Query("months") String months,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 获取物业费订单信息
	 */
	@POST("/property-web/a/api/onlinePay/getPropertyOrderInfo")
	Call<String> getPropertyOrderInfo(
			@Query("orderId") String orderId,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 预缴费
	 */
	@POST("/property-web/a/api/onlinePay/savePropertyFee")
	Call<String> savePropertyFee(
			@Query("payInfo") String payInfo,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 支付宝支付接口
	 */
	@POST("/property-web/a/api/onlinePay/payPropertyFeeByAli")
	Call<String> payPropertyFeeByAli(
			@Query("orderId") String orderId,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 微信支付接口
	 */
	@POST("/property-web/a/api/onlinePay/payPropertyFeeByWx")
	Call<String> payPropertyFeeByWx(
			@Query("orderId") String orderId,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 中国银联支付接口
	 */
	@POST("/property-web/a/api/onlinePay/chinaUnionPay")
	Call<String> chinaUnionPay(
			@Query("orderId") String orderId,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 获取定单的历史记录
	 */
	@POST("/property-web/a/api/onlinePay/getPropertyOrderList")
	Call<String> getPropertyOrderList(
			@Query("ownerId") String ownerId,
			@Query("roomId") String roomId,
			@Query("page") int page,
			@Query("pageSize") int pageSize,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 删除对应的订单
	 */
	@POST("/property-web/a/api/onlinePay/deleteOrder")
	Call<String> deleteOrder(
			@Query("orderId") String orderId,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 获取公告通知的基本信息
	 */
	@POST("/property-web/a/api/common/getNoticeInfoList")
	Call<String> getNoticeInfoList(
			@Query("ownerId") String ownerId,
			@Query("roomId") String roomId,
			@Query("page") int page,
			@Query("pageSize") int pageSize,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 提交在线报修信息
	 */
	@POST("/property-web/a/api/repair/saveRepairInfo")
	Call<String> saveRepairInfo(
			@Query("ownerId") String ownerId,
			@Query("roomId") String roomId,
			@Query("villageId") String villageId,
			@Query("type") String type,
			@Query("appointmentTime") String appointmentTime,
			@Query("area") String area,
			@Query("problemDes") String problemDes,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 根据当前状态获取维修记录
	 */
	@POST("/property-web/a/api/onlineRepair/getRepairRecordsByStatus")
	Call<String> getRepairRecordsByStatus(
			@Query("type") String type,
			@Query("ownerId") String ownerId,
			@Query("status") String status,
			@Query("page") int page,
			@Query("pageSize") int pageSize,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 获取维修记录的详情
	 *
	 * @param repairRecordId 维修记录表主键
	 */

	@POST("/property-web/a/api/onlineRepair/getRepairRecordById")
	Call<String> getRepairRecordById(
			@Query("repairRecordId") String repairRecordId,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 获取维修评价基本信息
	 */
	@POST("/property-web/a/api/onlineRepair/getEvaluateInfo")
	Call<String> getEvaluateInfo();

	/**
	 * 根据订单的ID获取用户评价结果
	 */
	@POST("/property-web/a/api/onlineRepair/getEvaluateInfoById")
	Call<String> getEvaluateInfoById(
			@Query("repairOrderId") String repairOrderId,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 保存评价结果
	 */
	@POST("/property-web/a/api/onlineRepair/saveEvaluateInfo")
	Call<String> saveEvaluateInfo(
			@Query("evaluateInfo") String evaluateInfo,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/********************************* 业主服务 *******************************/
	/**
	 * 提交业主服务信息
	 */
	@POST("/property-web/a/api/ownerService/insertOwnerServiceInfo")
	Call<String> insertOwnerServiceInfo(
			@Query("ownerName") String ownerName,
			@Query("title") String title
			, @Query("content") String content,
			@Query("startTime") String startTime,
			@Query("endTime") String endTime,
			@Query("roomId") String roomId,
			@Query("villageId") String villageId,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 获取业主服务列表
	 */
	@POST("/property-web/a/api/ownerService/getOwnerServiceInfos")
	Call<String> getOwnerServiceInfos(
			@Query("roomId") String roomId
			, @Query("page") int page
			, @Query("pageSize") int pageSize,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 获取业主服务详情
	 */
	@POST("/property-web/a/api/ownerService/getOwnerServiceDetail")
	Call<String> getOwnerServiceDetail(
			@Query("id") String id,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/********************************* 问卷调查 *******************************/
	/**
	 * 获取问卷调查信息
	 */
	@POST("/property-web/a/api/common/getSurveyInfo")
	Call<String> getSurveyInfo(
			@Query("page") int page
			,
			@Query("pageSize") int pageSize,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/********************************* 电话簿 *******************************/
	/**
	 * 查询电话簿
	 */
	@POST("/property-web/a/api/common/queryTelephoneBook")
	Call<String> queryTelephoneBook(
			@Query("villageId") String villageId
			,
			@Query("buildingId") String buildingId,
			@Query("page") int page,
			@Query("pageSize") int pageSize,
			@Query("sign") String sign,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key
	);

	/********************************* 访客 *******************************/
	/**
	 * 访客记录
	 */

	@POST("/property-web/a/api/visitorEntry/getVisitorEntryRecord")
	Call<String> getVisitorEntryRecord(
			@Query("applicantId") String applicantId
			, @Query("page") int page,
			@Query("pageSize") int pageSize,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign
	);

	/**
	 * 访客登记申请
	 */

	@POST("/property-web/a/api/visitorEntry/visitorEntryApply")
	Call<String> visitorEntryApply(
			@Query("applicantId") String applicantId,
			@Query("type") String type,
			@Query("villageId") String villageId
			,
			@Query("roomId") String roomId,
			@Query("name") String name,
			@Query("visitorType") String visitorType,
			@Query("gender") String gender,
			@Query("count") String count,
			@Query("licensePlateNum") String licensePlateNum,
			@Query("visitType") String visitType,
			@Query("carryingMaterials") String carryingMaterials,
			@Query("phone") String phone,
			@Query("qrType") String qrType,
			@Query("beginTime") String beginTime,
			@Query("endTime") String endTime,
			@Query("timestamp") String timestamp,
			@Query("token") String token,
			@Query("key") String key,
			@Query("sign") String sign

	);

}
