/*
 * Extends RequestOption with a business type, the native app version and a client type string.
 */
package com.velralio.android.update.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class UpdateRequestOption extends RequestOption {
    /**
     * 业务名称标识
     */
    public int bizType;
    /**
     * 原生app版本号
     */
    public String reqVersion;

    /**
     * 客户端标志   如:web-pc,app-android
     */
    public String clientType;
}
