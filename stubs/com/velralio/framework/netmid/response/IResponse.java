package com.velralio.framework.netmid.response;

/**
 * Stand-in for the host app's net framework: a request's answer.
 */
public interface IResponse<T> {
}
