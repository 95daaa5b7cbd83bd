package com.velralio.framework.netmid;

import com.velralio.framework.netmid.request.RequestOption;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.io.IOUtils;

/**
 * Stand-in for the host app's net framework: a GET of the husky's URL, with the option's public
 * fields as its query and the API key and session in its headers.
 */
public class ElongRequest {
	private final RequestOption option;

	public ElongRequest(RequestOption option) {
		this.option = option;
	}

	String execute() throws IOException, IllegalAccessException {
		StringBuilder url = new StringBuilder(option.getHusky().getUrl());
		char separator = url.indexOf("?") < 0 ? '?' : '&';
		for (Field field : option.getClass().getFields()) {
			url.append(separator).append(field.getName()).append('=')
					.append(URLEncoder.encode(String.valueOf(field.get(option)), "UTF-8"));
			separator = '&';
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		if (NetConfig.sApiKey != null) {
			connection.setRequestProperty("apikey", NetConfig.sApiKey);
		}
		if (NetConfig.sSessionClient != null && NetConfig.sSessionClient.getSession() != null) {
			connection.setRequestProperty("sessiontoken", NetConfig.sSessionClient.getSession());
		}
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			return IOUtils.toString(in, "UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
