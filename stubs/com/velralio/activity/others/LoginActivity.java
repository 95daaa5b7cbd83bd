package com.velralio.activity.others;

import android.app.Activity;

/**
 * Stand-in for the host app's login screen. The host's screen logs the user in and answers
 * RESULT_OK; this one has no form.
 */
public class LoginActivity extends Activity {
}
