package com.brinotia.tk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The options menu's actions: the market pages of this app and of its maker, and the help text.
 */
public class ShareFunction {
	// opens this app's page in the market
	public static void rating(Context context) {
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	// opens the market's list of the maker's apps
	public static void moreSoftware(Context context) {
		Uri uri = Uri.parse("market://search?q=pub:brinotia");
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/*
	 * shows the raw resource help in a dialog
	 */
	public static void showHelp(Context context) {
		ByteArrayOutputStream help = new ByteArrayOutputStream();
		try {
			InputStream in = context.getResources().openRawResource(R.raw.help);
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				help.write(buffer, 0, n);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		View helpView = View.inflate(context, R.layout.help, null);
		WebView wv = (WebView) helpView.findViewById(R.id.wv);
		wv.loadDataWithBaseURL(null, help.toString(), "text/html", "utf-8", null);
		new AlertDialog.Builder(context).setTitle(R.string.menu_help)
				.setView(helpView).create().show();
	}
}
