package com.brinotia.tk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as the launcher does, on a device that runs a few user apps,
 * one system app and one process that no installed package has, then prints what the screen
 * shows. Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceActivityManager.class)
public class Start {

	/** Opens the activity that the launcher intent resolves to, and waits for its first scan. */
	public static TaskkillerActivity launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0);
		Class<? extends TaskkillerActivity> activity = Class.forName(launcher.activityInfo.name)
				.asSubclass(TaskkillerActivity.class);
		TaskkillerActivity app = Robolectric.buildActivity(activity, intent).setup().get();
		waitFor(Start::scanned);
		return app;
	}

	/** True once the latest loading dialog is closed, that is when its scan has been shown. */
	public static boolean scanned() {
		Dialog latest = ShadowDialog.getLatestDialog();
		return latest instanceof ProgressDialog && !latest.isShowing();
	}

	/** The holders of the rows on the screen, top first. */
	public static List<TaskAdapter.ViewHolder> rows(TaskkillerActivity app) {
		List<TaskAdapter.ViewHolder> rows = new ArrayList<TaskAdapter.ViewHolder>();
		for (int i = 0; i < app.task_list.getChildCount(); i++) {
			rows.add((TaskAdapter.ViewHolder) app.task_list.getChildAt(i).getTag());
		}
		return rows;
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	@Test
	public void start() throws Exception {
		DeviceActivityManager.reset();
		DeviceActivityManager.runApp("com.example.notes", "Notes", false, 800);
		DeviceActivityManager.runApp("com.example.music", "Music Player", false, 24576);
		DeviceActivityManager.runApp("com.example.maps", "Maps", false, 1536);
		DeviceActivityManager.runApp("com.android.phone", "Phone", true, 4096);
		DeviceActivityManager.runProcess("media.codec", 2048);
		TaskkillerActivity app = launch();
		System.out.println(((TextView) app.findViewById(R.id.avail_memory)).getText());
		System.out.println("rows on screen: " + app.task_list.getChildCount());
		for (TaskAdapter.ViewHolder row : rows(app)) {
			System.out.println((row.checkbox.isChecked() ? "[x] " : "[ ] ") + row.name.getText()
					+ "  " + row.memorysize.getText());
		}
	}
}
