package com.brinotia.tk;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The device's part of the running processes, for the start and the tests: Robolectric's
 * ShadowActivityManager lists them, this shadow adds the memory of each one and records every
 * kill, after which the killed package no longer runs.
 */
@Implements(ActivityManager.class)
public class DeviceActivityManager extends ShadowActivityManager {
	private static final List<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>();
	private static final Map<Integer, Integer> memoryKb = new HashMap<Integer, Integer>();
	private static final List<String> killed = new ArrayList<String>();

	/**
	 * Leaves the device running this app alone, with 200 MB of free memory; call it first, as the
	 * state is static.
	 */
	public static void reset() {
		processes.clear();
		memoryKb.clear();
		killed.clear();
		runProcess(RuntimeEnvironment.getApplication().getPackageName(), 2048);
		ActivityManager.MemoryInfo free = new ActivityManager.MemoryInfo();
		free.availMem = 200000000L;
		shadowOf(activityManager()).setMemoryInfo(free);
	}

	/** Installs an app with this label and runs its process, using memKb of private dirty memory. */
	public static void runApp(String packageName, String label, boolean system, int memKb) {
		ApplicationInfo ai = new ApplicationInfo();
		ai.packageName = packageName;
		ai.nonLocalizedLabel = label;
		ai.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = ai;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		runProcess(packageName, memKb);
	}

	/** Runs a process under this name, whether or not a package has it. */
	public static void runProcess(String processName, int memKb) {
		RunningAppProcessInfo process = new RunningAppProcessInfo(processName,
				1000 + memoryKb.size(), new String[] { processName });
		processes.add(process);
		memoryKb.put(process.pid, memKb);
		publish();
	}

	public static List<String> killed() {
		return killed;
	}

	private static ActivityManager activityManager() {
		return (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
	}

	private static void publish() {
		shadowOf(activityManager()).setProcesses(new ArrayList<RunningAppProcessInfo>(processes));
	}

	@Implementation
	protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
		Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
		for (int i = 0; i < pids.length; i++) {
			infos[i] = new Debug.MemoryInfo();
			infos[i].dalvikPrivateDirty = memoryKb.get(pids[i]);
		}
		return infos;
	}

	@Implementation
	@Override
	protected void killBackgroundProcesses(String packageName) {
		super.killBackgroundProcesses(packageName);
		killed.add(packageName);
		processes.removeIf(p -> p.processName.equals(packageName));
		publish();
	}
}
