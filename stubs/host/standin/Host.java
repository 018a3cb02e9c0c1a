/*
 * Host stand-in: runs the app as a device would, under Robolectric, for a person to drive from a file of
 * commands. It is not part of the app. stubs/run starts it; it starts the stand-in server, points the app's
 * server setting at it, launches the manifest's launcher activity with the app's own manifest, application
 * class and resources, then reads one command a line (wait MS, tap X, type ID TEXT, item ID N, dialog TEXT,
 * key ID KEYNAME, scroll ID, back, shot FILE, start CLASS [KEY=VALUE | KEY:int=VALUE ...], push PATH) and prints what the
 * screen shows after each. It runs at a phone's density (xxhdpi), for which the app sizes its tab icons in pixels.
 * X and ID may end in #N to take the Nth of several views with that id name or text.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class Host {

	/** An activity on the back stack, with the request code it was started for (-1: none). */
	private static class Entry {
		final ActivityController<? extends Activity> controller;
		final Intent intent;
		final int requestCode;

		Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
			this.controller = controller;
			this.intent = intent;
			this.requestCode = requestCode;
		}

		Activity activity() {
			return controller.get();
		}
	}

	private final List<Entry> stack = new ArrayList<>();
	private PrintStream out;
	private Toast lastToast;
	private Bitmap frameBitmap;

	@Test
	public void run() throws Exception {
		String steps = System.getProperty("host.steps");
		String outFile = System.getProperty("host.out");
		out = outFile == null ? System.out : new PrintStream(new FileOutputStream(outFile), true, "UTF-8");
		System.setOut(out); // what the stand-in server prints (the SMS codes it sends) shows among the screens
		out.println("server: " + StandinServer.ensureStarted());
		// Otherwise each animation frame moves the clock on, and a 3 s splash animation ends the splash at once.
		ShadowChoreographer.setPaused(true);

		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		String launcherClass = found.get(0).activityInfo.name;
		launcher.setClassName(app, launcherClass);
		out.println("> start " + launcherClass);
		push(launcher, -1);
		settle(0);
		report();

		try (BufferedReader in = new BufferedReader(new FileReader(steps))) {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				out.println("> " + line);
				try {
					command(line);
				} catch (Throwable e) {
					out.println("error: " + e);
					StackTraceElement[] trace = e.getStackTrace();
					for (int i = 0; i < Math.min(8, trace.length); i++) {
						out.println("    at " + trace[i]);
					}
				}
				if (stack.isEmpty()) {
					out.println("the app has closed");
					break;
				}
				report();
			}
		}
		out.flush();
	}

	private void command(String line) throws Exception {
		String[] parts = line.split("\\s+", 3);
		String verb = parts[0];
		String arg = line.length() > verb.length() ? line.substring(verb.length()).trim() : "";
		switch (verb) {
		case "wait":
			settle(Long.parseLong(arg));
			return;
		case "tap":
			View view = find(arg);
			if (view == null) {
				out.println("no view: " + arg);
				return;
			}
			click(view);
			break;
		case "type":
			View field = find(parts[1]);
			if (!(field instanceof EditText)) {
				out.println("no EditText: " + parts[1]);
				return;
			}
			focus(field);
			((EditText) field).setText(parts.length > 2 ? parts[2] : "");
			break;
		case "key":
			View target = find(parts[1]);
			if (target == null) {
				out.println("no view: " + parts[1]);
				return;
			}
			focus(target);
			int code = KeyEvent.class.getField("KEYCODE_" + parts[2]).getInt(null);
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			break;
		case "scroll":
			View scrolled = find(parts[1]);
			if (!(scrolled instanceof AbsListView)) {
				out.println("no list: " + parts[1]);
				return;
			}
			AbsListView rows = (AbsListView) scrolled;
			rows.setSelection(rows.getAdapter().getCount() - 1);
			rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
			rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
			break;
		case "item":
			View list = find(parts[1]);
			if (!(list instanceof AdapterView)) {
				out.println("no list: " + parts[1]);
				return;
			}
			clickItem((AdapterView<?>) list, Integer.parseInt(parts[2]));
			break;
		case "dialog":
			Dialog dialog = openDialog();
			if (dialog == null) {
				out.println("no dialog");
				return;
			}
			View button = findIn(dialog.getWindow().getDecorView(), arg);
			if (button == null) {
				out.println("no button: " + arg);
				return;
			}
			button.performClick();
			break;
		case "start":
			String[] words = arg.split("\\s+");
			Intent start = new Intent().setClassName(RuntimeEnvironment.getApplication(), words[0]);
			for (int i = 1; i < words.length; i++) {
				String[] pair = words[i].split("=", 2);
				if (pair[0].endsWith(":int")) {
					start.putExtra(pair[0].substring(0, pair[0].length() - 4), Integer.parseInt(pair[1]));
				} else {
					start.putExtra(pair[0], pair[1]);
				}
			}
			push(start, -1);
			break;
		case "back":
			Activity activity = top().activity();
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "shot":
			View root = top().activity().getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream file = new FileOutputStream(arg)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
			}
			out.println("wrote " + arg);
			break;
		case "push":
			// A file of this machine (relative paths from the project's root, where stubs/run works) into the device's
			// download folder, which the app's file selector lists.
			File source = new File(arg);
			File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			downloads.mkdirs();
			Files.copy(source.toPath(), new File(downloads, source.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			out.println("pushed " + source.getName());
			break;
		case "fail":
			// The stand-in answers the next request containing MATCH with STATUS and BODY (0: a cut-off answer).
			String[] f = arg.split("\\s+", 3);
			StandinServer.failNext(f[0], Integer.parseInt(f[1]), f.length > 2 ? f[2] : "");
			out.println("next " + f[0] + " fails");
			break;
		default:
			out.println("unknown command: " + verb);
			return;
		}
		settle(100);
	}

	/** Runs the main looper, letting background work finish, for ms of the app's clock. */
	private void settle(long ms) throws Exception {
		long step = 50;
		for (long done = 0; done <= ms; done += step) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			follow();
			frame();
		}
		Thread.sleep(30);
		shadowOf(Looper.getMainLooper()).idle();
		follow();
	}

	/** Draws a frame, as a device does, so that scrolling views (a pager's slide) move on with the clock. */
	private void frame() {
		if (stack.isEmpty()) {
			return;
		}
		View root = top().activity().getWindow().getDecorView();
		if (frameBitmap == null || frameBitmap.getWidth() != root.getWidth() || frameBitmap.getHeight() != root.getHeight()) {
			frameBitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		}
		root.draw(new Canvas(frameBitmap));
	}

	/** Follows the app's navigation: started activities and services, finished activities. */
	private void follow() {
		Application app = RuntimeEnvironment.getApplication();
		boolean changed = true;
		while (changed) {
			changed = false;
			if (!stack.isEmpty()) {
				ShadowActivity.IntentForResult started;
				while ((started = shadowOf(top().activity()).getNextStartedActivityForResult()) != null) {
					Intent intent = started.intent;
					if (isOurs(intent)) {
						push(intent, started.requestCode);
					} else {
						out.println("intent leaves the app: action=" + intent.getAction() + " data=" + intent.getDataString());
					}
					changed = true;
				}
			}
			Intent service;
			while ((service = shadowOf(app).getNextStartedService()) != null) {
				startService(service);
				changed = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).activity().isFinishing()) {
					pop(i);
					changed = true;
					break;
				}
			}
		}
	}

	private boolean isOurs(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName component = intent.getComponent();
		if (component == null) {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
				return false;
			}
			intent.setClassName(app, info.activityInfo.name);
			return true;
		}
		return app.getPackageName().equals(component.getPackageName());
	}

	@SuppressWarnings("unchecked")
	private void push(Intent intent, int requestCode) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// CLEAR_TOP with SINGLE_TOP (RegisterSuccess's 完成), as on a device: the screens above an open one of
			// this class close, and that one takes the intent.
			for (int i = stack.size() - 1; (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i >= 0; i--) {
				if (stack.get(i).activity().getClass() == type) {
					for (int j = stack.size() - 1; j > i; j--) {
						stack.get(j).activity().finish();
					}
					stack.get(i).controller.newIntent(intent);
					return;
				}
			}
			if (!stack.isEmpty()) {
				top().controller.pause();
			}
			out.println("opens: " + type.getName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			Entry previous = stack.isEmpty() ? null : top();
			stack.add(new Entry(controller, intent, requestCode));
			controller.setup();
			if (previous != null && !previous.activity().isFinishing()) {
				previous.controller.stop();
			}
		} catch (ClassNotFoundException e) {
			out.println("no such activity: " + intent.getComponent());
		}
	}

	private void pop(int index) {
		Entry gone = stack.remove(index);
		if (index == stack.size() && !stack.isEmpty()) {
			Entry back = top();
			if (gone.requestCode >= 0) {
				ShadowActivity shadow = shadowOf(gone.activity());
				shadowOf(back.activity()).receiveResult(gone.intent, shadow.getResultCode(), shadow.getResultIntent());
			}
			back.controller.restart().resume();
		}
		gone.controller.pause().stop().destroy();
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		try {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			out.println("service started: " + type.getName());
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		} catch (Exception e) {
			out.println("service failed: " + e);
		}
	}

	/** A device focuses the field a user types into; Robolectric's activity keeps its own current focus. */
	private void focus(View view) {
		view.requestFocus();
		shadowOf(top().activity()).setCurrentFocus(view);
	}

	private Entry top() {
		return stack.get(stack.size() - 1);
	}

	private Dialog openDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private View root() {
		Dialog dialog = openDialog();
		return dialog != null ? dialog.getWindow().getDecorView() : top().activity().getWindow().getDecorView();
	}

	/** key, or key#N for the Nth (from 1) of several views with that id name or text. */
	private View find(String key) {
		int nth = 1;
		int hash = key.lastIndexOf('#');
		if (hash > 0 && key.substring(hash + 1).matches("\\d+")) {
			nth = Integer.parseInt(key.substring(hash + 1));
			key = key.substring(0, hash);
		}
		List<View> hits = new ArrayList<>();
		collect(root(), key, hits);
		return hits.size() >= nth ? hits.get(nth - 1) : null;
	}

	private View findIn(View view, String key) {
		List<View> hits = new ArrayList<>();
		collect(view, key, hits);
		return hits.isEmpty() ? null : hits.get(0);
	}

	/** The visible views whose id name or text is key, in screen order. */
	private void collect(View view, String key, List<View> hits) {
		if (!view.isShown()) {
			return;
		}
		if (key.equals(idName(view))
				|| view instanceof TextView && key.equals(String.valueOf(((TextView) view).getText()).trim())) {
			hits.add(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				if (onCurrentPage(group, child)) {
					collect(child, key, hits);
				}
			}
		}
	}

	/** A ViewPager lays all its pages side by side: only the one scrolled into view counts. */
	private boolean onCurrentPage(ViewGroup parent, View child) {
		if (!parent.getClass().getName().endsWith("ViewPager") && !(parent.getClass().getSuperclass() != null
				&& parent.getClass().getSuperclass().getName().endsWith("ViewPager"))) {
			return true;
		}
		int scroll = parent.getScrollX();
		return child.getLeft() <= scroll && scroll < child.getRight();
	}

	private void click(View view) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.isClickable() || v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		view.performClick();
	}

	private void clickItem(AdapterView<?> list, int position) {
		View row = null;
		int first = list.getFirstVisiblePosition();
		if (position - first >= 0 && position - first < list.getChildCount()) {
			row = list.getChildAt(position - first);
		}
		if (row == null) {
			row = list.getAdapter().getView(position, null, list);
		}
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	private String idName(View view) {
		if (view.getId() == View.NO_ID) {
			return null;
		}
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (Exception e) {
			return null;
		}
	}

	private void report() {
		if (stack.isEmpty()) {
			return;
		}
		out.println("activity: " + top().activity().getClass().getName());
		texts(top().activity().getWindow().getDecorView(), "  ");
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != lastToast) { // a new toast, even with the text of the one before
			out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		lastToast = toast;
		Dialog dialog = openDialog();
		if (dialog != null) {
			out.println("dialog:");
			if (dialog instanceof AlertDialog) {
				out.println("  title: " + shadowOf((AlertDialog) dialog).getTitle());
				out.println("  message: " + shadowOf((AlertDialog) dialog).getMessage());
			}
			texts(dialog.getWindow().getDecorView(), "  ");
		}
	}

	/** Prints each visible text with its view's id name, and each WebView's URL (shown or not yet). */
	private void texts(View view, String indent) {
		if (view instanceof WebView) {
			WebView web = (WebView) view;
			String url = shadowOf(web).getLastLoadedUrl();
			if (url == null && shadowOf(web).getLastLoadDataWithBaseURL() != null) {
				url = "(page from the app, base " + shadowOf(web).getLastLoadDataWithBaseURL().baseUrl + ")";
			}
			out.println(indent + "[web " + idName(view) + (view.isShown() ? "" : ", hidden") + "] " + url);
			return;
		}
		if (!(view instanceof ViewGroup) && !view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = String.valueOf(text.getText());
			if (shown.isEmpty() && view instanceof EditText && text.getHint() != null) {
				shown = "(" + text.getHint() + ")";
			}
			if (!shown.trim().isEmpty()) {
				String kind = view instanceof EditText ? "edit " : view instanceof Button ? "button " : "";
				out.println(indent + "[" + kind + (idName(view) == null ? "-" : idName(view)) + "] " + shown.trim().replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				if (onCurrentPage(group, child)) {
					texts(child, indent);
				}
			}
		}
	}
}
