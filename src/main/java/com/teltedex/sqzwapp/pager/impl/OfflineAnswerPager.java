/*
 * Reuses ConsultComplainPager unchanged and only reports the consult type as its type.
 */
package com.teltedex.sqzwapp.pager.impl;

import android.app.Activity;

import com.teltedex.sqzwapp.global.GlobalConstants;

public class OfflineAnswerPager extends ConsultComplainPager {
    
    public OfflineAnswerPager(Activity activity) {
	super(activity);
	this.mActivity = activity;
    }
    
    @Override
    public int getType() {
	return GlobalConstants.CC_TYPE_CONSULT;
    }

}
