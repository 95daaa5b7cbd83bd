/*
 * Supplies the shared hybrid application base with the app name from string resources.
 */
package com.velralio.android.hybrid.bus;

import com.velralio.android.hybird.application.HyBirdApplication;

public class BaseApplication extends HyBirdApplication {
    @Override
    protected String getAppName() {
        return getString(R.string.app_name);
    }
}
