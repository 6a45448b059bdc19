/*
 * Declares an activity with no members of its own, so it runs with Activity's default behavior.
 */
package com.solvavex.photo.activity;

import android.app.Activity;

public class MainActivity extends Activity{

}
