/*
 * Collects a real name, an ID card number and photos of the front and back of an ID card, then
 * posts them to the server as one multipart request. Each photo button starts
 * PictureSourceSelectActivity through CatchPhoto. onActivityResult turns the returned camera
 * bitmap or album URI into faceImage or backImage and shows a preview, and the delete buttons
 * clear them again. Submit runs checkInput, which copies the typed fields and requires both
 * bitmaps. Only then does upload write the bitmaps as JPEG files and send them with the phone
 * number read in onCreate. A non-empty reply is saved as the user and replaces this screen with
 * the success screen.
 */
package com.teltedex.sqzwapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.UserInfo;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.register.AuthenticationSuccessActivity;
import com.teltedex.sqzwapp.util.LogUtils;
import com.teltedex.sqzwapp.util.PrefUtils;
import com.teltedex.sqzwapp.util.StringUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RealNameAuthenticationActivity extends Activity {
	/**
	 * ID_FACE_CAMERA shares the value 1 with ID_FACE, and ID_FACE_ALBUMN shares 2 with ID_BACK.
	 * ID_FACE and ID_BACK are only sent out as request codes and type extras, while the camera and
	 * album constants are only matched against result codes, so the two sets never meet in one
	 * switch.
	 */
	private static final int ID_FACE_CAMERA = 1;
	private static final int ID_FACE = 1;
	private Button btnUploadFace;
	private Button btnUploadBack;
	/**
	 * Holds the unrotated picture that is uploaded. It is null until a picture is picked and is
	 * reset to null by the delete button, and checkInput refuses to submit while it is null.
	 */
	private Bitmap faceImage;
	private Bitmap backImage;
	private ImageView ivIDCardFace;
	private ImageView ivIDCardBack;
	private Button btnSubmit;
	
	private EditText etTrueName;
	private EditText etIDCareNumber;
	
	private String trueName;
	private String userIdCardNumber;
	private String userPhone;

	private String idFaceFileName;

	private String idBackFileName;

	/**
	 * Kept so the anonymous HTTP callback in upload can finish this activity.
	 */
	private Activity mActivity;
	/**
	 * Each upload button layout pairs with a preview layout: picking a picture shows the preview
	 * and hides the button, and deleting does the reverse.
	 */
	private LinearLayout ll_show_back_btn;
	private LinearLayout ll_show_face_btn;
	private LinearLayout ll_idcard_face;
	private ImageView show_idcard_face;
	private LinearLayout ll_idcard_back;
	private ImageView show_idcard_back;
	private Button btn_delete_face_pic;
	private Button btn_delete_back_pic;
	private ImageButton ibtnReturn;
	
	private static final int ID_BACK = 2;
	
	private static final int ID_FACE_ALBUMN = 2;
	private static final int ID_BACK_CAMERA = 3;
	private static final int ID_BACK_ALBUMN = 4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_user_info);
		mActivity = this;
		getUserPhone();
		// initView must run before initData, because initData registers listeners on the views
		// that initView looks up.
		initView();
		initData();
	}

	private void initData() {
		// The ID_FACE or ID_BACK value given here becomes both the request code and the "type"
		// extra for the picker.
		btnUploadFace.setOnClickListener(new CatchPhoto(ID_FACE));
		btnUploadBack.setOnClickListener(new CatchPhoto(ID_BACK));
		
		// 点击返回按钮，finish掉当前的activity
		ibtnReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_delete_face_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the bitmap, not only hiding the preview, is what makes checkInput ask
				// for a new front picture.
				ll_idcard_face.setVisibility(View.GONE);
				ll_show_face_btn.setVisibility(View.VISIBLE);
				faceImage = null;
			}
		});
		btn_delete_back_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ll_idcard_back.setVisibility(View.GONE);
				ll_show_back_btn.setVisibility(View.VISIBLE);
				backImage = null;
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1.判断用户输入的信息
				boolean isValid = checkInput();
				// 2.上传用户信息
				if (isValid) {
					// checkInput also stores the typed name and ID number into the fields that
					// upload sends, so it must run first.
					upload();
				}
			}
		});
	}


	private void initView() {
		ll_idcard_face = (LinearLayout) findViewById(R.id.ll_idcard_face);
		ll_show_face_btn = (LinearLayout) findViewById(R.id.ll_show_face_btn);
		ll_idcard_back = (LinearLayout) findViewById(R.id.ll_idcard_back);
		ll_show_back_btn = (LinearLayout) findViewById(R.id.ll_show_back_btn);
		
		ibtnReturn = (ImageButton) findViewById(R.id.return_btn); // 导航栏返回按钮
		etTrueName = (EditText) findViewById(R.id.ev_true_username);
		etIDCareNumber = (EditText) findViewById(R.id.ev_user_idcard_number);
		
		show_idcard_face = (ImageView) findViewById(R.id.show_idcard_face);
		ivIDCardFace = (ImageView) findViewById(R.id.iv_idcared_face);
		
		show_idcard_back = (ImageView) findViewById(R.id.show_idcard_back);
		ivIDCardBack = (ImageView) findViewById(R.id.iv_idcared_back);
		
		btnUploadFace = (Button) findViewById(R.id.btn_upload_id_face);
		btnUploadBack = (Button) findViewById(R.id.btn_upload_id_back);
		btnSubmit = (Button) findViewById(R.id.btn_commit_user_info);
		btn_delete_face_pic = (Button) findViewById(R.id.btn_delete_face_pic);
		btn_delete_back_pic = (Button) findViewById(R.id.btn_delete_back_pic);

	}

	/**
	 * Click listener for one photo slot; type tells the picker which slot the picture is for.
	 */
	class CatchPhoto implements View.OnClickListener {
		
		private int type;
		public CatchPhoto(int type) {
			this.type = type;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(UIUtils.getContext(), PictureSourceSelectActivity.class);
			// 跳转时不使用切换动画
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			// 传递图片类型参数给PictureSourceSelectActivity，
			// 标记是头像还是身份证正面还是背面等图片，方便后面填充图片
			intent.putExtra("type", type);
			
			startActivityForResult(intent, type);

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branch is chosen by the result code that the picker sets, not by requestCode. For
		// example, a result of 3 fills the back slot from the camera extra.
		switch (resultCode) {
		case ID_FACE_CAMERA:
			// Camera branches read a bitmap from the "data" extra. If no bitmap arrived, the null
			// check keeps the upload button showing.
			faceImage = (Bitmap) data.getExtras().get("data");
			if (faceImage != null) {
				show_idcard_face.setImageBitmap(adjustImage(faceImage));
				ll_idcard_face.setVisibility(View.VISIBLE);
				ll_show_face_btn.setVisibility(View.GONE);
			}
			break;
		case ID_FACE_ALBUMN:
			// Album branches parse the "uri" extra and decode it downsampled through
			// bitmapFactory. Unlike the camera branches, the result is passed to adjustImage
			// without a null check.
			String uriString = data.getStringExtra("uri");
			Uri uri = Uri.parse(uriString);
			faceImage = bitmapFactory(uri);
			show_idcard_face.setImageBitmap(adjustImage(faceImage));
			ll_idcard_face.setVisibility(View.VISIBLE);
			ll_show_face_btn.setVisibility(View.GONE);
			break;
		case ID_BACK_CAMERA:
			backImage = (Bitmap) data.getExtras().get("data");
			if (backImage != null) {
				show_idcard_back.setImageBitmap(adjustImage(backImage));
				ll_idcard_back.setVisibility(View.VISIBLE);
				ll_show_back_btn.setVisibility(View.GONE);
			}
			break;
		case ID_BACK_ALBUMN:
			String uriString2 = data.getStringExtra("uri");
			Uri uri2 = Uri.parse(uriString2);
			backImage = bitmapFactory(uri2);
			
			show_idcard_back.setImageBitmap(adjustImage(backImage));
			ll_idcard_back.setVisibility(View.VISIBLE);
			ll_show_back_btn.setVisibility(View.GONE);
			break;

		// Any other result code, including the standard cancel value 0, leaves the pictures and
		// views unchanged.
		default:
			
			break;
		}
		
	}

	/**
	 * 获取用户的手机号
	 */
	public void getUserPhone() {
		// Defaults to an empty string when no phone is saved, and that value is still sent as
		// userPhone.
		userPhone = PrefUtils.getString(UIUtils.getContext(),
				GlobalConstants.USER_PHONE_NUM, "");
	}

	/**
	 * 调整图片，不然有些照片上传是方向是错误，用户看到的是旋转了90度等或者是旋转了180度的图片。
	 * 1.获得原始图片，
	 * 2.创建一个图片矩阵，将图片顺时针选择90度，也就是长高交换，
	 * 3.根据长宽旋转角度4个值创建一个图片，即为旋转好的图片
	 * 
	 * @param bitmap
	 * @return
	 */
	private Bitmap adjustImage(Bitmap bitmap) {
		Bitmap targetBitmap = null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 如果图片的宽小于高，则沿着图片的中心点旋转90度，其实就是长宽高交换
		if (width < height) {
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			targetBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
		} else {
			targetBitmap = bitmap;
		}
		return targetBitmap;
	}

	private Bitmap bitmapFactory(Uri uri) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// 如果options设为true，那么在解码的的时候只是将很多信息读取到options中，而很多都是null的
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int windowWidth = dm.widthPixels;
		int windowHeigth = dm.heightPixels;

		// Each ratio is rounded up. For a 4000x3000 image on a 1080x1920 screen, heightSimple =
		// ceil(3000/1920) = 2 and widthSimple = ceil(4000/1080) = 4, so inSampleSize becomes 4. If
		// only one ratio exceeds 1, for example with a 2000x1000 image, no sampling is set and the
		// full size is decoded.
		int heightSimple = (int) Math.ceil((float) options.outHeight
				/ windowHeigth);
		int widthSimple = (int) Math.ceil((float) options.outWidth
				/ windowWidth);
		if (heightSimple > 1 && widthSimple > 1) {
			if (heightSimple > widthSimple) {
				options.inSampleSize = heightSimple;
			} else {
				options.inSampleSize = widthSimple;
			}
		}
		// Second pass decodes the pixels with the chosen sample size.
		options.inJustDecodeBounds = false;

		Bitmap bitmap = null;
		try {
			InputStream ins = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(ins, null, options);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}

		// Null if the URI could not be opened.
		return bitmap;

	}
	/**
	 * 上传用户的信息到服务器
	 */
	private void upload() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();

		// Each bitmap is written to a new JPEG file. checkInput has already ensured that both
		// bitmaps are non-null.
		String faceImageFile = getCameraImage(faceImage, "face");
		String backImageFile = getCameraImage(backImage, "back");

		File faceFile = new File(faceImageFile);
		File backFile = new File(backImageFile);

		String faceFileFileName = faceFile.getName();
		String backFileFileName = backFile.getName();

		LogUtils.i("face file name is :" + faceFile.getName());
		LogUtils.i("back file name is :" + backFile.getName());
		// 上传的目标接口
		String url = GlobalConstants.SERVER_URL + "/users/realNameAuthentication.action";

		// Both files are sent as file parts with the type image/jpg. Their bare names follow as
		// separate text parameters.
		params.addBodyParameter("faceImage", new File(faceImageFile),
				"image/jpg");
		params.addBodyParameter("backImage", new File(backImageFile),
				"image/jpg");

		params.addBodyParameter("faceFileFileName", faceFileFileName);
		params.addBodyParameter("backFileFileName", backFileFileName);

		params.addBodyParameter("trueName", trueName);
		params.addBodyParameter("userPhone", userPhone);
		params.addBodyParameter("userIdCardNumber", userIdCardNumber);

		LogUtils.i("faceImage File:=========>"
				+ new File(faceImageFile).getName());

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;

				try {
					// An empty reply does nothing, so the user stays on this screen. Parse errors
					// are also absorbed by the catch below.
					if (!StringUtils.isEmpty(result)) {
						Gson gson = new Gson();
						UserInfo user = gson.fromJson(result, UserInfo.class);
						// 保存用户信息到SharedPrefrences里面
						PrefUtils.saveUser(UIUtils.getContext(), user);
						// On success the returned user replaces the saved one before the success
						// screen opens and this one closes.
						Intent intent = new Intent(getApplicationContext(),
								AuthenticationSuccessActivity.class);
						startActivity(intent);
						mActivity.finish();
					} 
				} catch (Exception e) {

				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Shows the message provided by the HTTP library.
				Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});

	}
	
	
	/**
	 * 判断用户输入的信息
	 * 
	 * @return
	 */
	private boolean checkInput() {

		// Checks run in order: name, ID number, front picture, back picture. The first failure
		// shows its toast and leaves isValid false.
		boolean isValid = false;

		trueName = etTrueName.getText().toString();
		if (StringUtils.isEmpty(trueName)) {
			Toast.makeText(UIUtils.getContext(), "请输入真实姓名", Toast.LENGTH_SHORT)
					.show();
		} else {
			userIdCardNumber = etIDCareNumber.getText().toString();
			if (StringUtils.isEmpty(userIdCardNumber)) {
				Toast.makeText(UIUtils.getContext(), "请输入身份证号码",
						Toast.LENGTH_SHORT).show();
			} else if (faceImage == null) {
				Toast.makeText(UIUtils.getContext(), "请上传身份证正面图",
						Toast.LENGTH_SHORT).show();
			} else if (backImage == null) {
				Toast.makeText(UIUtils.getContext(), "请上传身份证背面图",
						Toast.LENGTH_SHORT).show();
			}else{
				isValid = true;
			}
		}

		return isValid;

	}

	/**
	 * 通过bitmap获取保存在应用私有缓存目录中的图片路径
	 * 
	 * @param bitmap
	 * @param name 区分正面、背面的文件名前缀
	 * @return
	 */
	private String getCameraImage(Bitmap bitmap, String name) {
		// The file name is the prefix plus the current milliseconds, for example "face" followed
		// by the time and then ".jpg", so each call creates a new file.
		StringBuilder sb = new StringBuilder(name + System
				.currentTimeMillis());
		sb.append(".jpg");
		// Files go into an "nczwpic" folder in the app cache directory, created with a single
		// mkdir because the cache directory already exists.
		File dirFile = new File(getCacheDir(), "nczwpic");
		if (!dirFile.exists()) {
			dirFile.mkdir(); // 创建文件夹
		}

		String filePath = new File(dirFile, sb.toString()).getPath();
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(filePath);
			// JPEG quality 100 keeps as much detail as the format allows.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (stream != null) { // 关闭IO流
					stream.flush();
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The path is returned even when writing failed.
		return filePath;

	}
}
