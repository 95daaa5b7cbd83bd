package com.velralio.framework.netmid.process;

/**
 * Stand-in for the host app's net framework: what the app tells each request about the session.
 */
public interface ISessionClient {
	String getUserTraceId();

	String getSession();

	String getOuterFrom();

	String getMvtInfo();

	double getLongitude();

	double getLatitude();

	String getInnerFrom();

	String getDeviceId();

	String getChanneldId();

	String getChannel();
}
