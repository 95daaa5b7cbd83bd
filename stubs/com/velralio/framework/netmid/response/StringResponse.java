package com.velralio.framework.netmid.response;

/**
 * Stand-in for the host app's net framework: an answer's body as text.
 */
public class StringResponse implements IResponse<String> {
	private final String content;

	public StringResponse(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
