/*
 * Event payload for the update callback: err holds the stage status, and data holds progress
 * details when a stage has any.
 */
package com.velralio.android.update.entity;

public class AppToJsUpdateEntity {
    private AppToJsUpdateError err;
    private AppToJsUpdateData data;

    public AppToJsUpdateError getErr() {
        return err;
    }

    public void setErr(AppToJsUpdateError err) {
        this.err = err;
    }

    public AppToJsUpdateData getData() {
        return data;
    }

    public void setData(AppToJsUpdateData data) {
        this.data = data;
    }
}
