/*
 * Takes its code and message together from an UPDATE_RESULT constant; nothing else sets them.
 */
package com.velralio.android.update.entity;

import com.velralio.android.update.constants.UpdateConstants;

/**
 * The status of an update event: its code and message.
 */
public class AppToJsUpdateError {
	private int code;
	private String msg;

	public void setUpdateResult(UpdateConstants.UPDATE_RESULT result) {
		code = result.code;
		msg = result.message;
	}
}
