/*
 * Bridges page JavaScript to native actions for the bus module, with each exposed method posting
 * its work to the UI thread. pay registers the bus payment counter for its business type and then
 * delegates, share parses the JSON and passes its content to ElongShare, appPage finishes the
 * activity for an index type, and dismissLoading closes the host's loader. Exceptions inside these
 * runnables are printed, not returned to the page.
 */
package com.velralio.android.hybrid.bus.interaction;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.web.MyElongJsInteraction;
import com.velralio.android.hybird.entity.ShareContent;
import com.velralio.android.hybird.utils.StringUtils;
import com.velralio.android.hybird.web.activity.BaseWebViewActivity;
import com.velralio.android.hybird.web.interaction.BaseHybridJsInteraction;
import com.velralio.android.hybrid.bus.activity.WebViewActivity;
import com.velralio.android.hybrid.bus.payment.BusPaymentCounterImpl;
import com.velralio.android.hybrid.bus.share.ElongShare;
import com.velralio.android.update.entity.PackageJson;

public class BusInteraction extends BaseHybridJsInteraction {
	
	private static final int BIZ_TYPE = 6;

	public BusInteraction(BaseWebViewActivity activity, WebView webView, PackageJson defaultPackageJson) {
		super(activity, webView, defaultPackageJson);
	}

	@Override
	@JavascriptInterface
    public void pay(final String callback, final String option){
		// WebView calls bridge methods on a background thread, so UI work is posted to the main
		// thread.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				try
				{
					// Registration comes before delegating so the mapping from BIZ_TYPE to the
					// counter class is already set when mInteraction.pay runs.
					MyElongJsInteraction.setPayActivity(BIZ_TYPE, BusPaymentCounterImpl.class.getCanonicalName());
					mInteraction.pay(callback, option);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});		
	}
	
	@Override
	@JavascriptInterface
	public void share(final String callback,final String param){
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Empty JSON input skips sharing entirely, with no feedback to the page.
				if(!StringUtils.isEmptyJSONString(param))
				{
					try {
						ShareContent result = JSON.parseObject(param,ShareContent.class);
						ElongShare.share(mActivity,result.getShareContent());
					} catch (Exception e) {
						// Malformed JSON is ignored, as in _appPage.
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	@JavascriptInterface
	public void appPage(final String callback,final String param){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_appPage(param);
			}
		});
	}

	/**
	 * The cast assumes the host is a WebViewActivity; any other host would throw
	 * ClassCastException inside the posted runnable.
	 */
	@JavascriptInterface
	public void dismissLoading(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((WebViewActivity)mActivity).dismissDialog();
			}
		});
	}

	private void _appPage(final String param){
		if(!StringUtils.isEmptyJSONString(param))
		{
			try {
				// Example: {"type":"index"} finishes the activity; any other type, or none, leaves
				// the page open.
				JSONObject object = (JSONObject) JSONObject.parse(param);
				String status = object.getString("type");
				if("index".equals(status)){
					mActivity.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
