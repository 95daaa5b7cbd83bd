/*
 * Links handlers into a chain in which each handleRequest does its work and hands results on
 * through passToNextHandler, which always delivers them on the main thread and looks up the next
 * handler only when it runs. Background work goes to one executor shared by every handler, so
 * sub-thread tasks from all handlers run one at a time in submission order.
 */
package com.velralio.android.update.handler.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velralio.android.update.entity.PackageJson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseHandler
{
	private static final ExecutorService THREAD_POOL = Executors.newSingleThreadExecutor();
	private static final Handler INTERNAL_HANDLER = new Handler(Looper.getMainLooper());
	
	private BaseHandler nextHandler;
	protected Context context;
	protected PackageJson defaultPackageJson;
	
	public BaseHandler(Context context,PackageJson defaultPackageJson)
	{
		this.context = context;
		this.defaultPackageJson = defaultPackageJson;
	}
	
	public abstract void handleRequest(Object... datas);
	
	/**
	 * Returns this handler rather than nextHandler, so further calls chained on the result keep
	 * replacing this handler's successor.
	 */
	public BaseHandler setNext(BaseHandler nextHandler)
	{
		this.nextHandler = nextHandler;
		return this;
	}
	
	public BaseHandler getNextHandler()
	{
		return nextHandler;
	}
	
	protected void passToNextHandler(final Object... datas)
	{
		runOnUIThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				if (getNextHandler() != null) {
					getNextHandler().handleRequest(datas);
				}
			}
		});
	}
	
	protected void runOnUIThread(Runnable runnable)
	{
		INTERNAL_HANDLER.post(runnable);
	}
	
	protected void runOnSubThread(Runnable runnable)
	{
		THREAD_POOL.execute(runnable);
	}
}
