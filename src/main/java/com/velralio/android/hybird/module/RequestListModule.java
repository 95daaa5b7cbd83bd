/*
 * Keeps two lists of request objects and moves every entry between running and waiting in one
 * step, leaving the source list empty.
 */
package com.velralio.android.hybird.module;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's requests: running while it is in front, waiting while it is paused.
 */
public class RequestListModule {
	private List<Object> runningList;
	private List<Object> waitingList;

	/**
	 * Must run before any other method, or the lists are still null and every call throws
	 * NullPointerException.
	 */
	public void initList() {
		runningList = new ArrayList<Object>();
		waitingList = new ArrayList<Object>();
	}

	public void moveToRunningList() {
		runningList.addAll(waitingList);
		waitingList.clear();
	}

	public void moveToWaitingList() {
		waitingList.addAll(runningList);
		runningList.clear();
	}

	public void clearRequestList() {
		runningList.clear();
		waitingList.clear();
	}
}
