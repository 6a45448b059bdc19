/*
 * Integer codes returned by ShareContent.getShareWay and read by QQShareManager.share, plus key
 * names for user profile fields.
 */
package com.solvavex.www.share;

public class ShareConstants {
	public static final int SHARE_WAY_TEXT = 1;
	public static final int SHARE_WAY_PIC = 2;
	public static final int SHARE_WAY_WEBPAGE = 3;
	public static final int SHARE_WAY_MUSIC = 4;
	public static final int SHARE_WAY_EMOJI = 5;
	public static final int SHARE_WAY_APP = 6;

	/**
	 * Field-name keys for a user profile map; the trailing comments give each field's meaning.
	 */
	public static final String PARAMS_NICK_NAME = "nickname";// 昵称
	public static final String PARAMS_IMAGEURL = "headimgurl";// 头像
	public static final String PARAMS_USERID = "unionid";// 用户唯一标识
	public static final String PARAMS_SEX = "sex";// 性别

}
