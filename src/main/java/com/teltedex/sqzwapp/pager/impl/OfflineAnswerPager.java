package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;

/**
 * Same as ConsultComplainPager, except that getType returns 1.
 */
public class OfflineAnswerPager extends ConsultComplainPager {
    
    public OfflineAnswerPager(Activity activity) {
	super(activity);
	this.mActivity = activity;
    }
    
    @Override
    public int getType() {
	return 1;
    }

}
