package com.brinotia.tk;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.text.format.Formatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class OSinfoCommon {
	// to get the memory that is available in RAM
	public static String getOSAvailMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		MemoryInfo memoryInfo = new MemoryInfo();
		am.getMemoryInfo(memoryInfo);

		// formatFileSize picks the unit itself, so the result is a ready-to-show string rather
		// than a raw byte count.
		return Formatter.formatFileSize(context, memoryInfo.availMem);
	}
	/*
	 * formats a size given in KB with a K or M unit
	 */
	public static String fomatMemSize(int size) {
		int dex = 1024;
		// Below 1024 the value prints as whole KB, e.g. 800 -> "800K".
		if (size < dex) {
			return size + "K";
		} else {
			// Example: 1536 KB -> 1.5 -> "1.5M"; the pattern "#0.0" keeps one decimal, so 2048 ->
			// "2.0M". The point is fixed whatever the locale, so parseFloat can read it back.
			float right = (float) size / dex;
			DecimalFormat decimalFormat = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));
			return Float.parseFloat(decimalFormat.format(right)) + "M";
		}	
	}
	
}
