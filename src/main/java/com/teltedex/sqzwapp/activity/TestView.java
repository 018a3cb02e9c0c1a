/*
 * Shows test_layout and looks up its PicTextView; nothing else is done with that view.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.os.Bundle;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.view.PicTextView;

public class TestView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_layout);
		PicTextView ptv_organ_projects=(PicTextView) findViewById(R.id.ptv_organ_projects);
	}
}
