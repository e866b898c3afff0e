/*
 * Lists running non-system apps with their memory use and lets the user kill the checked ones.
 * onResume calls setupView, which shows a loading dialog and scans processes on a worker thread.
 * The INIT_FINISH message then runs initView on the main thread, which binds the adapter and
 * buttons and checks every entry. The kill button starts a second thread that calls
 * killBackgroundProcesses for each chosen entry and posts progress, then KILL_FINISH. KILL_FINISH
 * shows a summary toast and rescans through setupView. choiceList is shared by the adapter, the
 * click handlers and the kill thread, and each scan replaces both lists.
 */
package com.brinotia.tk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TaskkillerActivity extends Activity {
	private static final int KILL_FINISH = 0;
	private static final int UPDATE_DIALOG = 1;
	private static final int INIT_FINISH = 2;
	private AdView adView;

	private ProgressDialog progressDialog;

	AlertDialog killdialog;
	TextView tv_progressBar;
	ProgressBar progressBar;
	TextView avail_memory;
	ListView task_list;
	ImageButton checkbox_tasklist_all;
	ImageButton imagebutton_tasklist_refersh;
	Button kill;

	TaskAdapter adapter;
	ActivityManager mActivityManager;
	PackageManager mPackageManager;

	private ArrayList<ProcessInfo> processInfoList = null;
	private ArrayList<ProcessInfo> choiceList = null;
	/**
	 * Tracks the select-all button; initView resets it to true because each scan starts with every
	 * entry chosen.
	 */
	boolean all =true;

	/**
	 * Runs on the main thread; worker threads post here so views are only touched on the UI
	 * thread. UPDATE_DIALOG carries the number of processes handled so far in arg1.
	 */
	Handler myMessageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case KILL_FINISH: {
					// The toast reports the chosen list's size as the kill count and reads free
					// memory again after the kills.
					dismissKillDialog();
					String sformat=getResources().getString(R.string.kill_done);
					String kill_done=String.format(sformat,choiceList.size(),
						OSinfoCommon.getOSAvailMemory(TaskkillerActivity.this));
				InfoToast.DisplayToast(TaskkillerActivity.this,kill_done);
				// Rescans, so processes that were killed drop out of the list.
				setupView();
				break;
			}
			case UPDATE_DIALOG: {
				int cur = msg.arg1;
				// Example: after two of five kills the label reads 2/5 and the bar is at 2 of 5.
				tv_progressBar.setText(cur + "/" + choiceList.size());
				progressBar.setProgress(cur);
				break;
			}
			case INIT_FINISH: {
				// initView needs the lists the scan just built; the dialog closes only afterward,
				// so setupView ignores further calls until the screen is bound.
				initView();
				progressDialog.dismiss();
				break;
			}
			}

		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasklist);
		// Look up the ad view.
		adView = (AdView)this.findViewById(R.id.adView);
	    // Initiate a generic request.
	    AdRequest adRequest=new AdRequest();	    
	    // Load the request into the ad view.
		adView.loadAd(adRequest);
		
		/*
		 * The function of check update
		 */
		MobclickAgent.update(this);
		
		/*
		 * Enable error reporting
		 */
		MobclickAgent.onError(this);

		/*
		 * The function of online configuration
		 */
		MobclickAgent.updateOnlineConfig(this);

		// Both managers are used on the main thread and on the scan and kill threads.
		mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		mPackageManager = getPackageManager();
	}

	/**
	 * Each return to the screen triggers a fresh scan.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		setupView();
	}

	void setupView() {

		// While the loading dialog shows, its scan is still running and will fill the list. Else
		// the call opens a new loading dialog and a new scan thread; INIT_FINISH dismisses it.
		if (progressDialog != null && progressDialog.isShowing())
			return;
		progressDialog = ProgressDialog.show(this, getString(R.string.loading),
				getString(R.string.waiting));
		new Thread() {
			public void run() {
				// Replaces processInfoList and choiceList before INIT_FINISH is sent, so initView
				// sees the new lists.
				getRunningAppProcessInfo();
				Message msg = new Message();
				msg.what = INIT_FINISH;
				myMessageHandler.sendMessage(msg);
			}
		}.start();
	}

	void initView() {		
		avail_memory = (TextView) findViewById(R.id.avail_memory);
		String sInfoFormat=getResources().getString(R.string.available_memory);
		// The format string takes the process count, then the free memory text.
		String avail_mem=String.format(sInfoFormat,processInfoList.size(),OSinfoCommon.getOSAvailMemory(this));
		avail_memory.setText(avail_mem);
		task_list = (ListView) findViewById(R.id.task_list);
		// The adapter gets these same list objects, so the click handlers below change what it
		// draws.
		adapter = new TaskAdapter(processInfoList, choiceList, this);
		task_list.setAdapter(adapter);
		task_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Tapping a row flips its check box and its membership in choiceList together,
				// keeping the two in step.
				TaskAdapter.ViewHolder vh = adapter.getItem(pos);
				if (vh.checkbox.isChecked()) {
					vh.checkbox.setChecked(false);
					choiceList.remove(processInfoList.get(pos));
				} else {
					vh.checkbox.setChecked(true);
					choiceList.add(processInfoList.get(pos));
				}
			}
		});
		task_list.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

		all = true;
		// Every entry starts chosen; choiceList was just emptied by the scan, so each entry is
		// added once.
		choiceList.addAll(processInfoList);
		checkbox_tasklist_all = (ImageButton) findViewById(R.id.checkbox_tasklist_all);
		checkbox_tasklist_all.setBackgroundResource(R.drawable.check_button_true);
		checkbox_tasklist_all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (all==true) {
					Log.i("false","false");
					all = false;
					checkbox_tasklist_all.setBackgroundResource(R.drawable.check_button_false);
					// Removing every listed process empties the selection.
					choiceList.removeAll(processInfoList);
					adapter.notifyDataSetChanged();
				} else {
					all = true;
					Log.i("true","true");
					checkbox_tasklist_all.setBackgroundResource(R.drawable.check_button_true);
					// Removing first keeps each entry in the list once, even if some were already
					// chosen by single taps.
					choiceList.removeAll(processInfoList);
					choiceList.addAll(processInfoList);
					adapter.notifyDataSetChanged();
				}
			}
		});

		imagebutton_tasklist_refersh = (ImageButton) findViewById(R.id.imagebutton_tasklist_refersh);
		imagebutton_tasklist_refersh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				refresh();
			}
		});

		kill = (Button) findViewById(R.id.kill);
		kill.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is built before the thread starts, so the bar's maximum is set before
				// the first progress message arrives.
				showKillDialog();

				new Thread() {
					public void run() {
						int sum = 0;
						// The loop reads choiceList on this worker thread.
						for (int i = 0; i < choiceList.size(); i++) {
							sum = sum + choiceList.get(i).getMemSize();
							mActivityManager
									.killBackgroundProcesses(choiceList.get(i)
											.getProcessName());

							try {
								// Pauses 50 ms per process; for example, ten chosen entries take
								// at least half a second.
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msg = new Message();
							msg.what = UPDATE_DIALOG;
							Log.i("i", i + "");
							// arg1 is the count done so far, starting at 1; for three entries the
							// messages carry 1, 2 and 3.
							msg.arg1 = i + 1;
							myMessageHandler.sendMessage(msg);

						}
						Message msg = new Message();
						msg.what = KILL_FINISH;
						msg.arg1 = sum;
						myMessageHandler.sendMessage(msg);
					}
				}.start();
			}
		});

	}

	/*
	 * Dialog offering to rate the app or see more software
	 */
	public static Dialog getLongClickOrder(final Context context) {
		// Item 0 opens rating and item 1 opens more software; any other index does nothing.
		return new AlertDialog.Builder(context).setTitle(R.string.operation)
				.setItems(R.array.rating_operation,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case 0:
									ShareFunction.rating(context);
									break;
								case 1:
									ShareFunction.moreSoftware(context);
									break;
								}
							}
						}).create();
	}

	void refresh() {
		setupView();
	}

	private void showKillDialog() {
		View progressView = View.inflate(this, R.layout.progress_dialog, null);
		tv_progressBar = (TextView) progressView.findViewById(R.id.tv_progressBar);
		progressBar = (ProgressBar) progressView.findViewById(R.id.progressBar);
		// The maximum is the chosen count, so UPDATE_DIALOG counts fill the bar.
		progressBar.setMax(choiceList.size());
		Builder builder = new Builder(this);
		builder.setMessage(getString(R.string.kill));
		builder.setView(progressView);
		killdialog = builder.create();
		killdialog.show();
	}

	private void dismissKillDialog() {
		// killdialog exists only after the kill button has been pressed, hence the null check.
		if ((killdialog != null) && (killdialog.isShowing()))
			killdialog.dismiss();
	}

	private void getRunningAppProcessInfo() {
		processInfoList = new ArrayList<ProcessInfo>();
		choiceList = new ArrayList<ProcessInfo>();
		List<RunningAppProcessInfo> appProcessList = mActivityManager
				.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcessInfo : appProcessList) {
			try {
				// The process name is used as a package name; when no package matches, the
				// exception is caught and the process is left out.
				ApplicationInfo ai = mPackageManager.getApplicationInfo(
						appProcessInfo.processName, 0);
				// skip system apps and this app itself
				if ((ai == null) || ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
					||appProcessInfo.processName.equals(getPackageName())){
					continue;
				}
				// getProcessMemoryInfo takes an array of pids; with one pid the single result is
				// at index 0.
				int[] pids = new int[] { appProcessInfo.pid };
				Debug.MemoryInfo[] memoryInfo = mActivityManager
						.getProcessMemoryInfo(pids);
				// Debug.MemoryInfo sizes are in kilobytes, which matches the KB input fomatMemSize
				// expects.
				int memSize = memoryInfo[0].dalvikPrivateDirty;
				ProcessInfo processInfo = new ProcessInfo();
				processInfo.setMemSize(memSize);
				processInfo.setProcessName(appProcessInfo.processName);
				processInfo.setAi(ai);
				processInfoList.add(processInfo);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.tasklist_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int item_id = item.getItemId();
		switch (item_id) {
		case R.id.menu_more:
			getLongClickOrder(this).show();
			break;
		case R.id.menu_help:			
			ShareFunction.showHelp(this);			
			break;
		}
		// Reports the item as handled for any id, including ids with no case.
		return true;
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first press always shows the toast. For example, a
			// press at time t sets exitTime to t, and a second press before t+2000 ms finishes the
			// activity.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), getString(R.string.twice_quit),
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// The back press is consumed on both paths.
			return true;
		}

		// Other keys and key-up events get the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
