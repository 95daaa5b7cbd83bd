/*
 * Request descriptor for the netmid layer: a Java GET to the settable url, with an empty name and
 * queue level 2.
 */
package com.velralio.android.update.entity;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

/**
 * PackageJsonRequestParam
 */

public class PackageJsonRequestParam implements IHusky {

    private String url;

    @Override
    public String getName() {
        return "";
    }

    @Override
    public int getQueneLev() {
        return 2;
    }

    @Override
    public ReqType getType() {
        return ReqType.JAVA_GET;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
