/*
 * Keeps process-wide static state: an int field set to nine and one shared, mutable list of
 * activities.
 */
package com.solvavex.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static int num = 9;

	public static List<Activity> activityList = new ArrayList<Activity>();
	
}
