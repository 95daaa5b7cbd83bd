package com.velralio.cloud.entity;

import java.util.List;

/**
 * Stand-in for the host app's cloud config answer, as Gson reads it.
 */
public class ElongCloudResponse {
	private List<CloudInfo> cloudInfos;

	public List<CloudInfo> getCloudInfos() {
		return cloudInfos;
	}
}
