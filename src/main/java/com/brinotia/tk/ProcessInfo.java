/*
 * Plain holder for one listed process: its name, its memory size in kilobytes (the activity's scan
 * fills it from dalvikPrivateDirty), and its application info.
 */
package com.brinotia.tk;

import android.content.pm.ApplicationInfo;

public class ProcessInfo {
	public String processName;
	public int memSize;
	public ApplicationInfo ai;

	public int getMemSize() {
		return memSize;
	}

	public void setMemSize(int memSize) {
		this.memSize = memSize;
	}

	public ApplicationInfo getAi() {
		return ai;
	}

	public void setAi(ApplicationInfo ai) {
		this.ai = ai;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}
	

}
