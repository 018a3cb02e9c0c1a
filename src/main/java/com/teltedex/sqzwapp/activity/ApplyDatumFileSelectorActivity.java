/*
 * Lets the user pick a local file for one application material and returns its absolute path to
 * the caller together with the material index it was started with. Candidates come from the public
 * Downloads folder. The "other" button opens the system picker instead; picked content that is not
 * a file: URI is first copied into the app cache on a background thread, because the result must
 * be a local path. Every successful choice ends in returnPath, which sets RESULT_OK and finishes,
 * while cancel finishes with no result.
 */
package com.teltedex.sqzwapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 为申报材料选择文件：列出下载目录中的文件，或从系统文件选择器中选取。
 * 结果以"path"(本地文件路径)和"position"(材料序号)返回给调用者。
 */
public class ApplyDatumFileSelectorActivity extends Activity {

	/**
	 * Request codes that tell the picker result (0) apart from the storage permission answer (1).
	 */
	private static final int GET_CONTENT = 0;
	private static final int READ_STORAGE = 1;

	/**
	 * Material index from the "position" extra, default 0; it is sent back unchanged so the caller
	 * knows which slot the path fills.
	 */
	private int position;
	private ListView lvFiles;
	private TextView tvEmpty;
	/**
	 * Kept parallel to the list rows: row i is fileList.get(i), so it is rebuilt together with the
	 * adapter in loadFiles.
	 */
	private ArrayList<File> fileList = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datum_file_selector);
		position = getIntent().getIntExtra("position", 0);

		lvFiles = (ListView) findViewById(R.id.lv_datum_files);
		tvEmpty = (TextView) findViewById(R.id.tv_datum_files_empty);
		lvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				returnPath(fileList.get(index).getAbsolutePath());
			}
		});

		Button btnOther = (Button) findViewById(R.id.btn_datum_other);
		btnOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("*/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				startActivityForResult(intent, GET_CONTENT);
			}
		});

		Button btnCancel = (Button) findViewById(R.id.btn_datum_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The runtime request is made only on API 23 to 32; below 23 the permission is granted at
		// install time, and from 33 the request is skipped.
		if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33
				&& checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, READ_STORAGE);
		}
		// Lists files at once, even while the permission dialog is pending; the list may be empty
		// then and is refilled from onRequestPermissionsResult.
		loadFiles();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Reloads whether the permission was granted or denied; after a denial the list may stay
		// empty.
		if (requestCode == READ_STORAGE) {
			loadFiles();
		}
	}

	/**
	 * 列出下载目录中的文件，按名称排序
	 */
	private void loadFiles() {
		// Cleared first so that a second load after the permission answer does not duplicate
		// entries.
		fileList.clear();
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// listFiles returns null when the folder is missing or cannot be read, which is treated
		// the same as no files.
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			// File ordering compares full paths, and since all entries share one parent this
			// orders them by name.
			Arrays.sort(files);
			for (File file : files) {
				// Directories and unreadable entries are dropped so that every row can be returned
				// directly as a readable file path.
				if (file.isFile() && file.canRead()) {
					fileList.add(file);
				}
			}
		}
		String[] names = new String[fileList.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = fileList.get(i).getName();
		}
		lvFiles.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		tvEmpty.setVisibility(fileList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a result without a URI leaves this screen open with nothing
		// returned.
		if (requestCode == GET_CONTENT && resultCode == RESULT_OK && data != null && data.getData() != null) {
			final Uri uri = data.getData();
			// A file: URI already names a local path, so it is returned without copying.
			if ("file".equals(uri.getScheme())) {
				returnPath(uri.getPath());
				return;
			}
			// 上传需要本地文件，先把选中的内容复制到缓存目录
			new Thread() {
				@Override
				public void run() {
					final File file = copyToCache(uri);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null result means the copy failed; the toast is shown and the
							// screen stays open so the user can choose again.
							if (file == null) {
								Toast.makeText(getApplicationContext(), "文件读取失败", Toast.LENGTH_SHORT).show();
							} else {
								returnPath(file.getAbsolutePath());
							}
						}
					});
				}
			}.start();
		}
	}

	/**
	 * Copies the picked content to cacheDir/datum and returns that file, or null on failure. The
	 * name comes from DISPLAY_NAME, then from the URI's last path segment, then "datum"; picking
	 * two files with the same name overwrites the earlier copy.
	 */
	private File copyToCache(Uri uri) {
		String name = null;
		Cursor cursor = getContentResolver().query(uri,
				new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				name = cursor.getString(0);
			}
			cursor.close();
		}
		if (name == null || name.length() == 0) {
			name = uri.getLastPathSegment();
		}
		// 只保留文件名，避免路径穿越
		name = new File(name == null ? "datum" : name).getName();

		File dir = new File(getCacheDir(), "datum");
		// The mkdirs result is not checked; if the folder cannot be created, the FileOutputStream
		// below throws and the method returns null.
		dir.mkdirs();
		File file = new File(dir, name);
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			// Some providers return no stream, and that is treated as a failure.
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			// Copies in 8 KB chunks until read returns -1, writing only len bytes so that a short
			// final read is not padded.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a permission or I/O error, turns into null, which the caller
			// reports with the failure toast.
			return null;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Single exit for a successful choice; the caller reads the "path" and "position" extras.
	 */
	private void returnPath(String path) {
		Intent intent = new Intent();
		intent.putExtra("path", path);
		intent.putExtra("position", position);
		setResult(RESULT_OK, intent);
		finish();
	}
}
