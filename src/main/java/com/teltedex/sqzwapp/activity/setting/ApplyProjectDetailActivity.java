/*
 * Declares an Activity subclass that adds no members of its own.
 */
package com.teltedex.sqzwapp.activity.setting;

import android.app.Activity;

public class ApplyProjectDetailActivity extends Activity {

}
