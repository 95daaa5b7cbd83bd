/*
 * Sets up the app's shared services once per process in a fixed order. Host configuration comes
 * first, since the network setup later reads its API key. Performance monitoring, the location and
 * map SDKs, the image loader, the user store, the log writer, the network layer and payment
 * follow. Host, log and network settings are supplied as anonymous callback objects whose getters
 * query User and BDLocationManager on each call. Concrete subclasses supply getAppName.
 */
package com.velralio.android.hybird.application;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.crash.support.ILogSupport;
import com.dp.android.elong.crash.support.LogConfig;
import com.dp.android.elong.mantis.HostConfig;
import com.dp.android.elong.mantis.IHostConfig;
import com.velralio.android.hybird.payment.PaymentHelper;
import com.velralio.android.hybird.utils.Utils;
import com.velralio.framework.netmid.NetConfig;
import com.velralio.framework.netmid.process.ISessionClient;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.networkbench.agent.impl.NBSAppAgent;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public abstract class HyBirdApplication extends Application {
	public static final String TAG = "HyBirdApplication";
	@Override
	public void onCreate() {
		super.onCreate();
		initHostConfig();

		// Starts the performance-monitoring agent with location reporting enabled.
		NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY")
				.withLocationServiceEnabled(true).start(this);
		// baidu SDK 初始化
		BDLocationManager.getInstance().init(this);
		// The location manager is initialized before the log writer, whose callbacks read its fix,
		// city and address.
		SDKInitializer.initialize(this);
		
		// 初始化ImageLoader
		ImageLoaderConfiguration config =initImageLoader();
		ImageLoader.getInstance().init(config);
		//user数据初始化
		User.init(this);
		
		// Runs after User.init because its callbacks read the user's phone number, session token,
		// card number and login state.
		initLogWriter();
		
		initNetConfig();
		
		PaymentHelper.initPayment(this);
	}

	/**
	 * Only the session token and device id are supplied to the network layer; every trace, channel
	 * and source getter returns null, and both coordinates return 0.
	 */
	private void initNetConfig() {
		NetConfig.init(this);
		// apikey
		NetConfig.setApiKey(HostConfig.getHostConfig().getAPIKey());
		NetConfig.setSessionClient(new ISessionClient() {
			@Override
			public String getUserTraceId() {
				return null;
			}
			
			@Override
			public String getSession() {
				return User.getInstance().getSessionToken();
			}
			
			@Override
			public String getOuterFrom() {
				return null;
			}
			
			@Override
			public String getMvtInfo() {
				return null;
			}
			
			@Override
			public double getLongitude() {
				return 0;
			}
			
			@Override
			public double getLatitude() {
				return 0;
			}
			
			@Override
			public String getInnerFrom() {
				return null;
			}
			
			@Override
			public String getDeviceId() {
				return Utils.getDeviceID(HyBirdApplication.this);
			}
			
			@Override
			public String getChanneldId() {
				return null;
			}
			
			@Override
			public String getChannel() {
				return null;
			}
		});
	}

	// 初始化imageLoader
	private ImageLoaderConfiguration initImageLoader() {
		// Decode threads run two levels below normal priority, the memory cache size is 2 * 1024 *
		// 1024 = 2,097,152 bytes, only one size of each image stays in memory, disk-cache files
		// are named by MD5, and the newest queued task runs first.
		return new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(2 * 1024 * 1024).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache()).build();
	}

	/**
	 * 初始化公共接口文件
	 */
	private void initHostConfig() {
		// Every getter returns a fixed value; setCountlyRootText stores nothing, so
		// getCountlyRootText returns its literal regardless of what was set.
		HostConfig.initHostConfig(new IHostConfig() {

			@Override
			public String getAPIKey() {
				//整个项目后台接口所使用的公共APIKey
				return "YOUR_API_KEY";
			}

			@Override
			public String getWechatKey() {
				return null;
			}

			@Override
			public boolean isDebugOn() {
				return false;
			}

			@Override
			public boolean isCrashDefaulUnChecked() {
				return false;
			}

			@Override
			public void setCountlyRootText(String rootText) {

			}

			@Override
			public String getCountlyRootText() {
				return "contly";
			}

			@Override
			public int getIndexContainerId() {
				return 0;
			}
			
		});
	}
	/**
	 * 日志上传设置
	 */
	private void initLogWriter(){
		// The coordinate getters read mCurrentLocation only when BDLocationManager reports a
		// successful fix and return 0.0 otherwise.
		LogWriter.init(this, new ILogSupport() {
			
			@Override
			public String getUserPhoneNo() {
				return User.getInstance().getPhoneNo();
			}
			
			@Override
			public String getSessionToken() {
				return User.getInstance().getSessionToken();
			}
			
			@Override
			public double getLongitude() {
				return BDLocationManager.getInstance().isLocateSuccess() ? BDLocationManager.getInstance().mCurrentLocation.getLongitude() : 0.0d;
			}
			
			@Override
			public double getLatitude() {
				return BDLocationManager.getInstance().isLocateSuccess() ? BDLocationManager.getInstance().mCurrentLocation.getLatitude() : 0.0d;
			}
			
			@Override
			public String getDeviceId() {
				return null;
			}
			
			@Override
			public long getUserCardNo() {
				return User.getInstance().getCardNo();
			}
			
			@Override
			public Activity getTopActivity() {
				return Utils.getTopActivity();
			}
			
			@Override
			public boolean isLogin() {
				return User.getInstance().isLogin();
			}
			
			@Override
			public boolean isLocateSuccess() {
				return BDLocationManager.getInstance().isLocateSuccess();
			}
			
			@Override
			public String getCityName() {
				return BDLocationManager.getInstance().mCityName;
			}
			
			@Override
			public String getAddressName() {
				return BDLocationManager.getInstance().mAddressName;
			}
			
			@Override
			public String getNewApiKey() {
				return "YOUR_NEW_API_KEY";
			}
			
			@Override
			public String getPluginsVersionInfo() {
				return null;
			}
		
		});
		//初始化配置
		LogConfig logConfig = new LogConfig();
		// The config is applied after LogWriter.init has registered the support callbacks; the
		// monitoring and HTTP-exception switches follow AppConstants flags.
		logConfig.openAutoTest = false;
		logConfig.openDebug = true;//是否在debug模式中
		logConfig.openMonitor = AppConstants.isMonitor;
		logConfig.openSendHttpException = AppConstants.isSendHttpsExceptionOpen;
		logConfig.WRITE_LOG_TO_WHERE = 3;
		LogWriter.config(logConfig);
	}
	
	protected abstract String getAppName();
}
