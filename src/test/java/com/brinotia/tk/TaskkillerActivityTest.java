/*
 * Checks the task-killer screen under Robolectric against the fake device in
 * DeviceActivityManager. Each test starts from a reset device, adds running apps, launches the
 * activity through Start.launch and waits for the scan's loading dialog to close before reading
 * the header, the rows and the select-all image. Kills go through the shadow's
 * killBackgroundProcesses, which records package names in call order, so assertions on killed()
 * check both which rows were chosen and the order they were killed in. Menu actions, the
 * back-to-quit timing and the memory size format are covered too.
 */
package com.brinotia.tk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceActivityManager.class)
public class TaskkillerActivityTest {

	@Before
	public void emptyDevice() {
		// The shadow's state is static and outlives a test, so without this an earlier test's
		// processes would still be listed. Reset also runs this app's own process and sets the
		// free memory that every header shows as 200 MB.
		DeviceActivityManager.reset();
	}

	private static void runApps(String... labels) {
		for (int i = 0; i < labels.length; i++) {
			// Packages are com.example.app0, app1 and so on, all non-system, using 800 + 736 * i
			// KB: 800, then 1536, then 2272.
			DeviceActivityManager.runApp("com.example.app" + i, labels[i], false, 800 + 736 * i);
		}
	}

	private static String header(TaskkillerActivity app) {
		return ((TextView) app.findViewById(R.id.avail_memory)).getText().toString();
	}

	private static List<TaskAdapter.ViewHolder> rows(TaskkillerActivity app) {
		return Start.rows(app);
	}

	private static void tap(TaskkillerActivity app, int pos) {
		// The child index is passed as both the position and the id; it equals the adapter
		// position while the first row sits at the top of the list.
		app.task_list.performItemClick(app.task_list.getChildAt(pos), pos, pos);
	}

	private static int selectAllImage(TaskkillerActivity app) {
		// The resource id the background drawable was created from tells the select-all state as
		// check_button_true or check_button_false.
		return shadowOf(app.checkbox_tasklist_all.getBackground()).getCreatedFromResId();
	}

	private static void killAndWait(TaskkillerActivity app) throws Exception {
		app.findViewById(R.id.kill).performClick();
		// Killing ends with a fresh scan, so this waits until the latest dialog is a
		// ProgressDialog that has closed.
		Start.waitFor(Start::scanned);
	}

	@Test
	public void launcherStartsTaskListWithAdAndAnalytics() throws Exception {
		TaskkillerActivity app = Start.launch();
		assertNotNull(app.findViewById(R.id.task_list));
		assertTrue(app.findViewById(R.id.adView) instanceof AdView);
		// One AdView log line means loadAd ran exactly once.
		assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			calls.add(item.msg);
		}
		// The MobclickAgent stub logs each call with the context's class name, so this fixes the
		// calls and their order.
		assertEquals(Arrays.asList("update TaskkillerActivity", "onError TaskkillerActivity",
				"updateOnlineConfig TaskkillerActivity", "onResume TaskkillerActivity"), calls);
	}

	@Test
	public void listShowsRunningAppsAllChosen() throws Exception {
		runApps("Notes", "Maps");
		TaskkillerActivity app = Start.launch();
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
		// Only the two added apps count; this app's own process from reset is not listed.
		assertEquals("2 apps running, 200 MB available", header(app));
		List<TaskAdapter.ViewHolder> rows = rows(app);
		assertEquals(2, rows.size());
		assertEquals("Notes", rows.get(0).name.getText().toString());
		assertEquals("Memory: 800K", rows.get(0).memorysize.getText().toString());
		assertEquals("Maps", rows.get(1).name.getText().toString());
		// 1536 K is 1536 / 1024 = 1.5, so it shows in M with one decimal; 800 stays below 1024 and
		// shows in whole K.
		assertEquals("Memory: 1.5M", rows.get(1).memorysize.getText().toString());
		assertNotNull(rows.get(0).imgIcon.getDrawable());
		assertTrue(rows.get(0).checkbox.isChecked() && rows.get(1).checkbox.isChecked());
		assertEquals(R.drawable.check_button_true, selectAllImage(app));
		// Rows alternate backgrounds: the first row 0xfff0f0f0, the second 0xfffefefe.
		assertEquals(0xfff0f0f0, ((ColorDrawable) app.task_list.getChildAt(0).getBackground()).getColor());
		assertEquals(0xfffefefe, ((ColorDrawable) app.task_list.getChildAt(1).getBackground()).getColor());
		// A luminance below 0.2 means the text is drawn dark.
		assertTrue(Color.luminance(rows.get(0).name.getCurrentTextColor()) < 0.2f);
		assertTrue(Color.luminance(rows.get(0).memorysize.getCurrentTextColor()) < 0.2f);
	}

	@Test
	public void tapFlipsTheRowInAndOutOfTheChoice() throws Exception {
		runApps("Notes", "Maps");
		TaskkillerActivity app = Start.launch();
		// Tapping row 0 unchecks it and tapping it again rechecks it; tapping row 1 leaves only
		// app0 chosen.
		tap(app, 0);
		assertFalse(rows(app).get(0).checkbox.isChecked());
		tap(app, 0);
		tap(app, 1);
		assertTrue(rows(app).get(0).checkbox.isChecked());
		assertFalse(rows(app).get(1).checkbox.isChecked());
		killAndWait(app);
		assertEquals(Arrays.asList("com.example.app0"), DeviceActivityManager.killed());
	}

	@Test
	public void selectAllFlipsEveryRowAndChoosesEachOnce() throws Exception {
		runApps("Notes", "Maps", "Mail");
		TaskkillerActivity app = Start.launch();
		app.checkbox_tasklist_all.performClick();
		// Idling the main looper lets work posted by the click run before the rows are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (TaskAdapter.ViewHolder row : rows(app)) {
			assertFalse(row.checkbox.isChecked());
		}
		assertEquals(R.drawable.check_button_false, selectAllImage(app));
		tap(app, 1);
		// With one row chosen, select-all chooses every row; the killed list then holds each
		// package once, so tapping row 1 first adds no duplicate.
		app.checkbox_tasklist_all.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (TaskAdapter.ViewHolder row : rows(app)) {
			assertTrue(row.checkbox.isChecked());
		}
		assertEquals(R.drawable.check_button_true, selectAllImage(app));
		killAndWait(app);
		assertEquals("Killed 3 apps, 200 MB available", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("com.example.app0", "com.example.app1", "com.example.app2"),
				DeviceActivityManager.killed());
	}

	@Test
	public void refreshShowsTheNewList() throws Exception {
		runApps("Notes");
		TaskkillerActivity app = Start.launch();
		DeviceActivityManager.runApp("com.example.mail", "Mail", false, 900);
		// Mail started after the first scan, so only the refresh shows it, below Notes.
		app.findViewById(R.id.imagebutton_tasklist_refersh).performClick();
		Start.waitFor(Start::scanned);
		assertEquals("2 apps running, 200 MB available", header(app));
		assertEquals("Mail", rows(app).get(1).name.getText().toString());
	}

	@Test
	public void returningDuringAScanLeavesNoLoadingDialogShown() throws Exception {
		runApps("Notes");
		ActivityController<TaskkillerActivity> screen = Robolectric.buildActivity(TaskkillerActivity.class).create().start().resume();
		// Leaving and returning while the first scan runs starts the screen again; the loop below
		// checks that no dialog from either pass is left showing.
		screen.pause().stop().restart().start().resume();
		Start.waitFor(Start::scanned);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		assertEquals("1 apps running, 200 MB available", header(screen.get()));
	}

	@Test
	public void killKillsTheChosenAppsThenScansAgain() throws Exception {
		runApps("Notes", "Maps");
		TaskkillerActivity app = Start.launch();
		killAndWait(app);
		// After killing two apps the progress text reads 2/2 and the bar is full.
		assertEquals("2/2", app.tv_progressBar.getText().toString());
		assertEquals(app.progressBar.getMax(), app.progressBar.getProgress());
		assertFalse(app.killdialog.isShowing());
		assertEquals("Killed 2 apps, 200 MB available", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("com.example.app0", "com.example.app1"), DeviceActivityManager.killed());
		// The shadow removes killed processes, so the rescan finds none.
		assertEquals("0 apps running, 200 MB available", header(app));
	}

	@Test
	public void moreOpensTheMarketPages() throws Exception {
		TaskkillerActivity app = Start.launch();
		shadowOf(app).clickMenuItem(R.id.menu_more);
		// Item 0 of the more dialog opens this app's market page, and item 1 opens the publisher
		// search.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.brinotia.tk", rate.getDataString());
		shadowOf(app).clickMenuItem(R.id.menu_more);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("market://search?q=pub:brinotia", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void helpShowsTheHelpText() throws Exception {
		TaskkillerActivity app = Start.launch();
		shadowOf(app).clickMenuItem(R.id.menu_help);
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(help.isShowing());
		assertEquals("Help", shadowOf(help).getTitle().toString());
		WebView wv = (WebView) help.findViewById(R.id.wv);
		// The text comes from the raw help resource loaded into the dialog's WebView.
		assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("select-all button"));
	}

	@Test
	public void backTwiceWithinTwoSecondsQuits() throws Exception {
		TaskkillerActivity app = Start.launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back only shows a toast; after more than two seconds the second back counts as
		// a first one again, which is why two toasts are seen and only the third back finishes.
		app.dispatchKeyEvent(back);
		assertEquals("Press back again to quit", ShadowToast.getTextOfLatestToast());
		assertFalse(app.isFinishing());
		Thread.sleep(2100); // the app reads the wall clock
		app.dispatchKeyEvent(back);
		assertFalse(app.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		app.dispatchKeyEvent(back);
		assertTrue(app.isFinishing());
	}

	@Test
	public void listLeavesOutSystemAppsThisAppAndUnknownProcesses() throws Exception {
		runApps("Notes");
		// A system app, a process no package owns and this app's own process are all left off the
		// list.
		DeviceActivityManager.runApp("com.android.phone", "Phone", true, 4096);
		DeviceActivityManager.runProcess("media.codec", 2048);
		// the device runs this app's own process too
		TaskkillerActivity app = Start.launch();
		assertEquals(1, rows(app).size());
		assertEquals("Notes", rows(app).get(0).name.getText().toString());
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void memSizeIsWholeKBelow1024ElseMWithOneDecimal() {
		// Under the German locale, whose decimal separator is a comma, the expected output still
		// uses a dot; 1023 stays in whole K, while 1024 already switches to M.
		assertEquals("1023K", OSinfoCommon.fomatMemSize(1023));
		assertEquals("1.0M", OSinfoCommon.fomatMemSize(1024));
		assertEquals("1.5M", OSinfoCommon.fomatMemSize(1536));
	}
}
