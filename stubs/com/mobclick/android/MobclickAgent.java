/*
 * Stand-in for the analytics and update SDK's MobclickAgent, which no registry serves: it sends
 * nothing and logs each call with the context's class under the tag MobclickAgent.
 */
package com.mobclick.android;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static void log(String call, Context context) {
		Log.i("MobclickAgent", call + " " + context.getClass().getSimpleName());
	}

	public static void update(Context context) {
		log("update", context);
	}

	public static void onError(Context context) {
		log("onError", context);
	}

	public static void updateOnlineConfig(Context context) {
		log("updateOnlineConfig", context);
	}

	public static void onResume(Context context) {
		log("onResume", context);
	}

	public static void onPause(Context context) {
		log("onPause", context);
	}
}
