/*
 * Opens the file picker for one material slot when its button is clicked, with the transition
 * animation turned off.
 */
package com.teltedex.sqzwapp.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.teltedex.sqzwapp.activity.ApplyDatumFileSelectorActivity;
import com.teltedex.sqzwapp.util.UIUtils;

public class UploadDatumButtonOnClickListener implements View.OnClickListener {

	private Activity activity;

	private int position;

	public UploadDatumButtonOnClickListener(Activity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(UIUtils.getContext(),
				ApplyDatumFileSelectorActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("position", position);
		// The slot position is sent both as an extra and as the request code, so the result can be
		// matched to its slot. It must be zero or more, since a negative code returns no result.
		activity.startActivityForResult(intent, position);
	}

}
