/*
 * Builds the parameter maps for the property service's API calls. getBasicParams puts a timestamp
 * from AppHelper and the token and key strings read from MyApplication.mCache into a new HashMap.
 * Every other method starts from that map and adds its own named fields, so each result holds the
 * three session entries plus the endpoint's fields. The key names match the @Query names of the
 * corresponding RequestServes methods. No map carries a sign entry; the RequestServes methods take
 * sign as a separate argument.
 */
package com.solvavex.estate.api;

import com.solvavex.estate.util.AppHelper;
import com.solvavex.www.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class ParamsFactory {

	/**
	 * Key names shared by every map; the same strings are the query names timestamp, token and key
	 * in RequestServes. TOKEN and KEY are also the cache keys the two session values are read
	 * under.
	 */
	public static final String TOKEN = "token";
	public static final String KEY = "key";
	public static final String TIMESTAMP = "timestamp";

	/**
	 * Returns a new map on each call, so callers can add fields without affecting other requests.
	 * The timestamp is read at the moment of the call, so a map built early and sent later carries
	 * the earlier time. The cache decides what comes back when no token or key has been stored;
	 * HashMap accepts null values, so such a case would not fail here.
	 */
	public static Map<String, Object> getBasicParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(TIMESTAMP, AppHelper.getTimesTamp());
		params.put(TOKEN, MyApplication.mCache.getAsString(TOKEN));
		params.put(KEY, MyApplication.mCache.getAsString(KEY));
		return params;
	}

	/**
	 * page and pageSize are autoboxed to Integer, so this map mixes String and Integer values; the
	 * Object value type lets one map hold both.
	 */
	public static Map<String, Object> getVisitorEntryRecord(String applicantId,
															int page, int pageSize) {
		Map<String, Object> params = getBasicParams();
		params.put("applicantId", applicantId);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return params;
	}

	/**
	 * Copies fifteen visitor-application fields under keys identical to the parameter names,
	 * giving eighteen entries with the three basic ones. None of these keys equals timestamp,
	 * token or key, so no session entry is overwritten. count is passed as a String, not a number.
	 */
	public static Map<String, Object> visitorEntryApply(String applicantId,
														String type, String villageId, String roomId, String name,
														String visitorType, String gender, String count,
														String licensePlateNum, String visitType,
														String carryingMaterials, String phone, String qrType,
														String beginTime, String endTime) {

		Map<String, Object> params = getBasicParams();
		params.put("applicantId", applicantId);
		params.put("type", type);
		params.put("villageId", villageId);
		params.put("roomId", roomId);
		params.put("name", name);
		params.put("visitorType", visitorType);
		params.put("gender", gender);
		params.put("count", count);
		params.put("licensePlateNum", licensePlateNum);
		params.put("visitType", visitType);
		params.put("carryingMaterials", carryingMaterials);
		params.put("phone", phone);
		params.put("qrType", qrType);
		params.put("beginTime", beginTime);
		params.put("endTime", endTime);
		return params;
	}

	/**
	 * Despite the method name, the fields match the query names of RequestServes.saveRepairInfo
	 * one for one. No image data enters the map, only the repair order's text fields.
	 */
	public static Map<String, Object> uploadImg(String ownerId, String roomId,
												String villageId, String type, String appointmentTime,
												String area, String problemDes) {
		Map<String, Object> params = getBasicParams();
		params.put("ownerId", ownerId);
		params.put("roomId", roomId);
		params.put("villageId", villageId);
		params.put("type", type);
		params.put("appointmentTime", appointmentTime);
		params.put("area", area);
		params.put("problemDes", problemDes);
		return params;
	}

	public static Map<String, Object> getRepairRecordsByStatus(String ownerId,
															   String status, int page, int pageSize) {
		Map<String, Object> params = getBasicParams();
		params.put("ownerId", ownerId);
		params.put("status", status);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return params;
	}

	/**
	 * For repairRecordId "42", the result has four entries: timestamp, token, key and
	 * repairRecordId=42.
	 */
	public static Map<String, Object> getRepairRecordById(String repairRecordId) {
		Map<String, Object> params = getBasicParams();
		params.put("repairRecordId", repairRecordId);
		return params;
	}

	public static Map<String, Object> getEvaluateInfoById(String repairOrderId) {
		Map<String, Object> params = getBasicParams();
		params.put("repairOrderId", repairOrderId);
		return params;

	}

	/**
	 * The whole evaluation travels as one string under evaluateInfo; its inner format is set by
	 * the caller, not here.
	 */
	public static Map<String, Object> saveEvaluateInfo(String evaluateInfo) {

		Map<String, Object> params = getBasicParams();
		params.put("evaluateInfo", evaluateInfo);
		return params;
	}

	public static Map<String, Object> queryUnfinishedOrder(String roomId) {
		Map<String, Object> params = getBasicParams();
		params.put("roomId", roomId);
		return params;
	}

	public static Map<String, Object> getPropertyFeeInfo(String villageId,
														 String roomId, String months) {
		Map<String, Object> params = getBasicParams();
		params.put("villageId", villageId);
		params.put("roomId", roomId);
		params.put("months", months);
		return params;
	}

	public static Map<String, Object> getPropertyOrderInfo(String orderId) {
		Map<String, Object> params = getBasicParams();
		params.put("orderId", orderId);
		return params;
	}

	public static Map<String, Object> savePropertyFee(String payInfo) {
		Map<String, Object> params = getBasicParams();
		params.put("payInfo", payInfo);
		return params;
	}

	/**
	 * payPropertyFeeByAli, payPropertyFeeByWx, chinaUnionPay, getPropertyOrderInfo and deleteOrder
	 * all build the same four-entry map keyed by orderId. The maps are identical, and the caller
	 * chooses the endpoint.
	 */
	public static Map<String, Object> payPropertyFeeByAli(String orderId) {
		Map<String, Object> params = getBasicParams();
		params.put("orderId", orderId);
		return params;
	}

	public static Map<String, Object> payPropertyFeeByWx(String orderId) {
		Map<String, Object> params = getBasicParams();
		params.put("orderId", orderId);
		return params;
	}

	public static Map<String, Object> chinaUnionPay(String orderId) {
		Map<String, Object> params = getBasicParams();
		params.put("orderId", orderId);
		return params;
	}

	public static Map<String, Object> getPropertyOrderList(String ownerId,
														   String roomId, int page, int pageSize) {
		Map<String, Object> params = getBasicParams();
		params.put("ownerId", ownerId);
		params.put("roomId", roomId);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return params;
	}

	public static Map<String, Object> deleteOrder(String orderId) {
		Map<String, Object> params = getBasicParams();
		params.put("orderId", orderId);
		return params;
	}

	public static Map<String, Object> getNoticeInfoList(String ownerId,
														String roomId, int page, int pageSize) {
		Map<String, Object> params = getBasicParams();
		params.put("ownerId", ownerId);
		params.put("roomId", roomId);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return params;
	}

	public static Map<String, Object> queryTelephoneBook(String villageId,
														 int page, int pageSize) {
		Map<String, Object> params = getBasicParams();
		params.put("villageId", villageId);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return params;
	}

	public static Map<String, Object> refreshloginRooms(String ownerId) {
		Map<String, Object> params = getBasicParams();
		params.put("ownerId", ownerId);
		return params;
	}

	/**
	 * start_time and end_time are stored under the camelCase keys startTime and endTime, which are
	 * the names RequestServes.insertOwnerServiceInfo uses. The key, not the Java parameter name,
	 * is what has to match the query name.
	 */
	public static Map<String, Object> insertOwnerServiceInfo(String ownerName,
															 String title, String content, String start_time,
															 String end_time,String roomId,String villageId) {
		Map<String, Object> params = getBasicParams();
		params.put("ownerName", ownerName);
		params.put("title", title);
		params.put("content", content);
		params.put("startTime", start_time);
		params.put("endTime", end_time);
		params.put("roomId", roomId);
		params.put("villageId", villageId);

		return params;
	}

	public static Map<String, Object> getOwnerServiceInfos(String roomId,
														   int page, int pageSize) {
		Map<String, Object> params = getBasicParams();
		params.put("roomId", roomId);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return params;
	}

	public static Map<String, Object> getOwnerServiceDetail(String id) {
		Map<String, Object> params = getBasicParams();
		params.put("id", id);
		return params;
	}

	/**
	 * Adds only page and pageSize to the basic entries, giving a five-entry map with no owner,
	 * room or village field.
	 */
	public static Map<String, Object> getSurveyInfo(int page, int pageSize) {
		Map<String, Object> params = getBasicParams();
		params.put("page", page);
		params.put("pageSize", pageSize);
		return params;
	}


}
