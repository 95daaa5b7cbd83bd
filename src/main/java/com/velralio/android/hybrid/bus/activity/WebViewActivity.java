/*
 * Hosts a module page in a web view: initContentView may show a loading dialog, and onCreate then
 * loads the URL taken from the intent extras. The dialog closes when the page finishes loading, or
 * earlier when page script calls dismissLoading on the BusInteraction bridge this activity
 * supplies, which reaches dismissDialog on the UI thread.
 */
package com.velralio.android.hybrid.bus.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.velralio.android.hybird.web.activity.BaseWebViewActivity;
import com.velralio.android.hybird.web.interaction.BaseHybridJsInteraction;
import com.velralio.android.hybrid.bus.R;
import com.velralio.android.hybrid.bus.dialog.DialogUtils;
import com.velralio.android.hybrid.bus.interaction.BusInteraction;
import com.velralio.android.update.entity.PackageJson;

/**
 * Module WebViewActivity
 */
public class WebViewActivity extends BaseWebViewActivity {
	
	private Dialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);	

		loadPage();	
	}
	
	@Override
	protected void initContentView() {
		super.initContentView();
		Bundle bundle = getIntent().getExtras();
		// show the loading dialog unless the page was opened with a non-entry type
		if (bundle == null || bundle.getString("type") == null || "entry".equals(bundle.getString("type"))){
			showDialog();
		}
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		
		super.onPageFinished(view, url);
		// also closes the loader when the page fails or never calls dismissLoading
		dismissDialog();
	}
	
	@Override
	protected String getModuleName(){
		return this.getString(R.string.moduleName);
	}

	@Override
	protected BaseHybridJsInteraction getHyBirdJsInteraction(WebView webView,PackageJson packageJson) {
		return new BusInteraction(this,webView ,packageJson);
	}
    @Override
    public String getH5Channel() {
        return "bushybridandroid";
    }

	private void loadPage()
	{
		Bundle bundle = getIntent().getExtras();

		// The extras go to loadUrl as they are, and may be null when the intent carried none.
		loadUrl(bundle);
	}

	private void showDialog() {
		// A new dialog is built only when none is showing, so repeated calls never stack two
		// loaders; a dismissed earlier dialog is simply replaced.
		if (dialog == null || !dialog.isShowing()) {
			dialog = DialogUtils.createProgressDialog(this);
			dialog.show();
		}
	}
	 
	/**
	 * Public so the bridge can close the loader; a second call after dismissal does nothing
	 * because of the isShowing check.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
