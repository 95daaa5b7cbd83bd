/*
 * Builds the loading dialog used by WebViewActivity: a transparent-styled dialog around an image
 * whose background animation runs only while the dialog is visible. The show listener starts it
 * and the dismiss listener stops it.
 */
package com.velralio.android.hybrid.bus.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velralio.android.hybrid.bus.R;

public class DialogUtils {
	
	public static Dialog createProgressDialog(Context context) {
		View loadingView = LayoutInflater.from(context).inflate(R.layout.progress_toast_style, null);
		final Dialog dialog = new Dialog(context, R.style.TransparentDialog);
		dialog.setContentView(loadingView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ImageView loadingIV = (ImageView) loadingView.findViewById(R.id.progressbar_toast);
		// The cast assumes the layout gives this image an animation drawable as background; both
		// listeners share this one instance.
		final AnimationDrawable animationDrawable = (AnimationDrawable) loadingIV.getBackground();
		// Back presses cannot close it, so it goes away only through an explicit dismiss call.
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(animationDrawable.isRunning()) {
					animationDrawable.stop();
				}				
			}
		});
		
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				if(!animationDrawable.isRunning()) {
					animationDrawable.start();
				}					
			}
		});
		
		return dialog;
	}
}
