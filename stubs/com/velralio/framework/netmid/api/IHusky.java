package com.velralio.framework.netmid.api;

/**
 * Stand-in for the host app's net framework: the description of one API, with its URL.
 */
public interface IHusky {
	String getName();

	int getQueneLev();

	ReqType getType();

	String getUrl();
}
