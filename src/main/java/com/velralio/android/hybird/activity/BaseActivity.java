/*
 * Supplies a common base for the app's activities. At creation it builds a request list module and
 * restores an argument bundle from saved state or intent extras, then hands layout to subclasses
 * through initContentView; requestServerData runs later, in onPostCreate. Across pause and resume
 * it moves that module's requests between waiting and running lists and hides the soft keyboard.
 * When the activity was paused longer than thirty minutes, it also posts an open-status statistic.
 * It also tracks session-timeout handling through a one-shot flag, stamps a launch time onto every
 * started intent, and offers click and touch debounce checks.
 */
package com.velralio.android.hybird.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.ActivityCrashHandler;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hybird.interfaces.OnNetworkErrorListener;
import com.velralio.android.hybird.module.RequestListModule;
import com.velralio.android.hybird.utils.Debug;
import com.velralio.android.hybird.utils.JSONHttpJavaThread;
import com.velralio.android.hybird.utils.JSONInterfaceManager;
import com.velralio.android.hybird.utils.Utils;
import com.velralio.mobile.plugin.hr.ActivityStackManager;
import com.velralio.myelong.usermanager.User;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements
		OnNetworkErrorListener {

	public static final String TAG = "BaseActivity";

	/**
	 * Thirty minutes in milliseconds, 30 * 60 * 1000 = 1,800,000; onResume compares the time since
	 * the last onPause against it.
	 */
	private static final long BACKGROUND_DURATION = 30 * 60 * 1000;
	/**
	 * Elapsed-realtime stamps of the last accepted click and the last accepted touch;
	 * isWindowLocked and isWindowTouchLocked use them to reject repeats within 500 ms.
	 */
	protected long mLastOnClickTime = 0;
	protected long mLastOnTouchTime = 0;

	public static final String ERROR_CODE_SESSION_TIMEOUT = "session_1001";
	public static final int ACTIVITY_REFRESH_SESSION = 1000;
	/**
	 * Static, so it is shared by every instance; getPreferences fills it lazily from whichever
	 * activity asks first.
	 */
	private static SharedPreferences s_preferences;
	RequestListModule mRequestListModule;

	/**
	 * Wall-clock time of the last onPause; it stays -1 until the first pause, so the first resume
	 * never sends the background statistic.
	 */
	private long mPauseStartTime = -1;
	/**
	 * Starts true and is cleared by loginForSessionTimeout, so isLoginForSessionTimeout can match
	 * only before the first re-login and isNoLoginForSessionTimeout only after it.
	 */
	private boolean isSessionTimeoutFirstTime = true;

	public RequestListModule getRequestListModule() {
		return mRequestListModule;
	}

	public SharedPreferences getPreferences() {
		if (s_preferences == null) {
			s_preferences = PreferenceManager
					.getDefaultSharedPreferences(BaseActivity.this);
		}
		return s_preferences;
	}

	protected Bundle myBundle;

	/**
	 * The request module must exist before onResume, onPause and onDestroy use it. initLocalData
	 * runs before initContentView so subclasses can read myBundle while building their layout, and
	 * so requestWindowFeature is called before any content is set, as the framework requires.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRequestListModule = new RequestListModule();
		mRequestListModule.initList();
		initLocalData(savedInstanceState);
		initContentView();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		requestServerData();
	}

	protected void initLocalData(Bundle savedInstanceState) {
		// 判断savedInstanceState是否为空
		myBundle = savedInstanceState == null ? getIntent().getExtras()
				: savedInstanceState;
		// Saved state takes precedence over intent extras; with neither, an empty bundle keeps
		// myBundle non-null for later reads.
		if (myBundle == null) {
			myBundle = new Bundle();
		}
		// Non-empty arguments are copied back into the intent, so getIntent().getExtras() also
		// sees values restored from saved state.
		if (myBundle.size() > 0) {
			getIntent().putExtras(myBundle);
		}

		s_preferences = getPreferences();
		// Paired with Utils.popActivity in finish.
		Utils.pushActivity(this);
		// 设置无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		ActivityCrashHandler.getInstance().init(this);
	}

	protected void requestServerData() {
	}

	protected abstract void initContentView();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Debug.u(TAG, TAG + " onKeyDown()");
		boolean isCallSuper = true;
		// Back is routed to back(), which subclasses may override, and the key is reported as
		// handled; other keys go to the framework.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			isCallSuper = true;
		} else {
			isCallSuper = super.onKeyDown(keyCode, event);
		}
		return isCallSuper;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void back() {
		finish();
	}

	@Override
	public void finish() {
		// preFinish runs before the framework finish, and the pop runs after it, undoing the push
		// made in initLocalData.
		preFinish();
		super.finish();
		Utils.popActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mRequestListModule.moveToRunningList();
		Utils.hidenputKeyboard(this, getWindow().getDecorView());
		MobclickAgent.onResume(this);

		// Example: a resume 1,800,001 ms after the pause exceeds BACKGROUND_DURATION and sends
		// type 1, while exactly 1,800,000 ms does not, because the test is strict.
		if (mPauseStartTime != -1) {
			if (BACKGROUND_DURATION < System.currentTimeMillis()
					- mPauseStartTime) {
				SendBackGroundStatistics(1);
			}
		}
	}

	/**
	 * 发送统计数据
	 * 
	 * @param type
	 */
	private void SendBackGroundStatistics(int type) {
		// Adds open-status fields to the common public payload; if a put fails, the failure is
		// logged and the partly filled object is still posted.
		JSONObject jsontemp = JSONInterfaceManager.buildPublicJSONV3(this);
		try {
			jsontemp.put("OpenStatus", type);
			jsontemp.put("IsOpen", false);
			jsontemp.put("IsShieldLog", false);
		} catch (JSONException e) {
			LogWriter.logException(TAG, -2, e);
		}

		new JSONHttpJavaThread(0,
				AppConstants.SERVER_URL_MTOOLS, "openStatistics", jsontemp,
				null, JSONHttpJavaThread.Method.POST);

	}

	@Override
	protected void onPause() {
		super.onPause();
		mRequestListModule.moveToWaitingList();
		MobclickAgent.onPause(this);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				0);
		// Recorded on every pause; onResume measures the time spent in the background from this
		// value.
		mPauseStartTime = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRequestListModule.clearRequestList();
		
	}

	protected void preFinish() {
		String packageName = "com.velralio.android.railway";
		// The superclass name, not this object's own class name, is reported to the stack manager
		// along with the fixed package string and number.
		String className = getClass().getSuperclass().getName();

		ActivityStackManager.getInstance().onActivityFinish(packageName,
				className, 9527);
	}

	protected void refreshByVerifyCode(String verifyCode) {
	}

	protected void loginForSessionTimeout() {
		// The flag is cleared before logging out, so later timeout responses go to
		// isNoLoginForSessionTimeout; the login result comes back with request code
		// ACTIVITY_REFRESH_SESSION.
		isSessionTimeoutFirstTime = false;
		User.getInstance().logout();
		Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
		intent.putExtra("redirect", false);
		startActivityForResult(intent, ACTIVITY_REFRESH_SESSION);
	}

	protected boolean isLoginForSessionTimeout(JSONObject jsonb) {
		// True only for a non-null response whose ErrorCode equals session_1001 while no re-login
		// has yet been started; the first such response leads to a login, and later ones do not
		// match.
		return jsonb != null
				&& ERROR_CODE_SESSION_TIMEOUT.equals(jsonb
						.getString("ErrorCode"))
				&& isSessionTimeoutFirstTime;
	}

	protected boolean isNoLoginForSessionTimeout(JSONObject jsonb) {
		// Matches only after a re-login has started, and then accepts either the timeout code or
		// the literal expired-login message.
		return jsonb != null
				&& (ERROR_CODE_SESSION_TIMEOUT.equals(jsonb
						.getString("ErrorCode"))
						|| "登陆已经过期，请您重新登陆!".equals(jsonb
								.getString("ErrorMessage"))) && !isSessionTimeoutFirstTime;
	}

	@Override
	public void onNetWorkError(Object... params) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			// Arguments held in myBundle go into the saved state so initLocalData or
			// onRestoreInstanceState can recover them after recreation; any exception is printed
			// and swallowed.
			if (myBundle != null) {
				outState.putAll(myBundle);
			}
			super.onSaveInstanceState(outState);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			myBundle = savedInstanceState;
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	public void myStartActivityForResult(Class<? extends Activity> clazz,
			Bundle bundle, int requestCode) {
		Intent intent = new Intent();

		if (bundle != null) {
			intent.putExtras(bundle);
		}

		intent.setClass(this, clazz);

		startActivityForResult(intent, requestCode);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		View v;
		// On a finger-down, a focused EditText loses the soft keyboard if the touch lands outside
		// it, and the event then dispatches normally; other actions go to the window first and
		// fall back to onTouchEvent.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				}
			}
			return super.dispatchTouchEvent(event);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	/**
	 * Edges count as outside. Example: an EditText at left 10, top 100, 200 wide and 50 high
	 * covers x 10 to 210 and y 100 to 150; a touch at (50, 120) keeps the keyboard and one at (50,
	 * 160) hides it. A null view or a non-EditText view returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	public boolean isWindowLocked() {
		boolean locked = false;
		long curTime = SystemClock.elapsedRealtime();
		Log.d("time", "current - mLastOnClickTime: "
				+ (curTime - mLastOnClickTime) + ",current: " + curTime
				+ ",mLastOnClickTime: " + mLastOnClickTime);
		// A call more than 500 ms after the last accepted click records the new time and returns
		// false; a call within 500 ms returns true and leaves the stamp alone. Example: accepted
		// at 1000, a call at 1400 is locked, and one at 1501 is accepted.
		if (curTime - mLastOnClickTime > 500) {
			mLastOnClickTime = curTime;
			locked = false;
		} else
			locked = true;
		return locked;
	}

	protected boolean isWindowTouchLocked() {
		boolean locked = false;
		long curTime = SystemClock.elapsedRealtime();
		// Same 500 ms rule, using its own stamp so clicks and touches don't lock each other.
		if (curTime - mLastOnTouchTime > 500) {
			mLastOnTouchTime = curTime;
			locked = false;
		} else
			locked = true;
		return locked;
	}

	public void startActivity(Class<? extends Activity> clazz, Bundle bundle) {
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.setClass(this, clazz);
		startActivity(intent);

	}

	@Override
	public void startActivity(Intent intent) {
		// 当前时间
		long mcurrentTimeMillis = System.currentTimeMillis();
		// Every launch, including those made through the Class-based helper, carries the
		// wall-clock start time under mcurrentTimeMillis.
		intent.putExtra("mcurrentTimeMillis", mcurrentTimeMillis);
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		long mcurrentTimeMillis = System.currentTimeMillis();
		// Stamps the start time the same way for launches that expect a result, including
		// myStartActivityForResult and the session-timeout login.
		intent.putExtra("mcurrentTimeMillis", mcurrentTimeMillis);

		super.startActivityForResult(intent, requestCode);
	}

}
