package com.velralio.framework.netmid.request;

import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;

/**
 * Stand-in for the host app's net framework: one request's API and the bean of its answer. A
 * subclass's public fields are the request's parameters. The stand-in answers every bean class
 * with a StringResponse.
 */
public class RequestOption {
	private IHusky husky;

	public IHusky getHusky() {
		return husky;
	}

	public void setHusky(IHusky husky) {
		this.husky = husky;
	}

	public void setBeanClass(Class<?> beanClass) {
	}

	public ElongRequest process() {
		return new ElongRequest(this);
	}
}
