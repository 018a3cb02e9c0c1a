/*
 * Lets the user pick the camera or the photo gallery as an image source, and passes the picked
 * image back to the caller as this activity's result. The caller sends an int "type" extra, and
 * onActivityResult turns the type and the source into a result code: type 1 gives 1 for camera and
 * 2 for gallery, and type 2 gives 3 and 4. Camera results pass their extras bundle through
 * unchanged. Gallery results send the picked Uri as a string under "uri".
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.teltedex.sqzwapp.R;

public class PictureSourceSelectActivity extends Activity {

	/**
	 * Request codes for startActivityForResult, which onActivityResult uses to tell the camera
	 * reply from the gallery reply.
	 */
	private static final int CAMERA = 0;

	private static final int ALBUMN = 1;

	private Button btn_camera;
	private Button btn_albumn;
	private Button btn_cancel;
	private String returnString;

	private int pictureType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_source_selector);
		btn_camera = (Button) findViewById(R.id.btn_camera);
		btn_camera.setOnClickListener(new CameraListener());

		btn_albumn = (Button) findViewById(R.id.btn_albumn);
		btn_albumn.setOnClickListener(new AlbumnListener());

		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Without a "type" extra this is -1, which matches neither branch in onActivityResult, so
		// a picked image sets no result and the screen stays open.
		pictureType = getIntent().getIntExtra("type", -1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(pictureType == 1){
		switch (requestCode) {
		case CAMERA:
			// When data is null, no result is set and the activity is not finished, so the chooser
			// stays on screen.
			if (data != null) {
				Bundle bundle = data.getExtras();
				Intent returnIntent = new Intent();
				// The camera's returned extras are copied whole into the reply, so the caller
				// reads the image from the same keys the camera used.
				returnIntent.putExtras(bundle);
				setResult(1, returnIntent);
				finish();

			}

			break;
		case ALBUMN:
			if (data != null) {
				Uri uri = data.getData();
				Intent intent = new Intent();
				// Only the Uri's string form is sent back, so the caller has to parse it again to
				// open the image.
				intent.putExtra("uri", uri.toString());
				setResult(2, intent);
				finish();
			}
			break;
		default:
			break;
		}
		}
		
		if(pictureType == 2){
			switch (requestCode) {
			case CAMERA:
				if (data != null) {
					Bundle bundle = data.getExtras();
					Intent returnIntent = new Intent();
					returnIntent.putExtras(bundle);
					setResult(3, returnIntent);
					finish();

				}

				break;
			case ALBUMN:
				if (data != null) {
					Uri uri = data.getData();
					Intent intent = new Intent();
					intent.putExtra("uri", uri.toString());
					setResult(4, intent);
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

	class CameraListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// No output location is given, so the image is delivered in the result Intent's
			// extras, which onActivityResult copies back to the caller.
			Intent camera = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(camera, CAMERA);
		}

	}

	class AlbumnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// ACTION_PICK on the external images collection opens a gallery picker, and the chosen
			// item's content Uri comes back as the result data.
			Intent picture = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(picture, ALBUMN);

		}

	}

}
