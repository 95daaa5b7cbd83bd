package com.velralio.cloud.entity;

/**
 * Stand-in for the host app's cloud config entry, as Gson reads it from the cloud's answer.
 */
public class CloudInfo {
	private int bizType;
	private int commandType;
	private ActionParam actionParam;

	public int getBizType() {
		return bizType;
	}

	public int getCommandType() {
		return commandType;
	}

	public ActionParam getActionParam() {
		return actionParam;
	}

	public static class ActionParam {
		private String extendParams;
		private String commandInfo;

		public String getExtendParams() {
			return extendParams;
		}

		public String getCommandInfo() {
			return commandInfo;
		}
	}
}
