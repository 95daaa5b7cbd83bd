package com.velralio.framework.netmid.api;

/**
 * Stand-in for the host app's net framework: how a request is sent.
 */
public enum ReqType {
	JAVA_GET
}
