package com.tencent.reading.vertical.portfolio.copy;

import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.reading.vertical.portfolio.data.DownloadPackageReceiver;

public class Application extends android.app.Application {

	private static Application instance = null;

	/**
	 * The instance is set at construction, before onCreate. DisplayUtil's static fields call
	 * getInstance when that class loads.
	 */
	public Application() {
		instance = this;
	}

	public static synchronized Application getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		IntentFilter filter = new IntentFilter();
		filter.addAction(HostReceiver.CHANGE_SERVER_BROAD_CAST);
		registerReceiver(new HostReceiver(), filter);

		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so without this data scheme the filter matches
		// none of them.
		packageFilter.addDataScheme("package");
		registerReceiver(new DownloadPackageReceiver(), packageFilter);
	}

}
