/*
 * Static helpers that change a TextView's Paint flags. setFlags replaces the whole flag set, so
 * every method except addjuchiLine clears any flag it does not pass, including anti-aliasing.
 */
package com.solvavex.www.solvavex.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextLineUtils {
	/**
	 * 描述：xTextView添加下划线
	 */
	public static void addButtomLine(TextView xTextView){
		xTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}
	
	public static void removeLine(TextView tv){
		tv.getPaint().setFlags(0); //去掉Paint.UNDERLINE_TEXT_FLAG
	}
	
	public static void addLine(TextView tv){
		tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
	}
	
	/**
	 * 描述：xTextView文字中间横线
	 */
	public static void addCenterLine(TextView xTextView){
		xTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	}
	
	/**
	 * 描述：xTextView字体抗锯齿
	 */
	public static void addjuchiLine(TextView xTextView){
		// Changes only the anti-alias bit and leaves the other flags as they were.
		xTextView.getPaint().setAntiAlias(true);
	}
}
