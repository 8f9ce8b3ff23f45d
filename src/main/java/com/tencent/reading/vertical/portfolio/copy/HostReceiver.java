package com.tencent.reading.vertical.portfolio.copy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HostReceiver extends BroadcastReceiver
{
	/**
	 * Senders must use exactly this action string, since matching uses equals.
	 */
	public final static String CHANGE_SERVER_BROAD_CAST = "readingdl.extra.change_server";
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
		// The constant comes first, so a null action gives false instead of throwing.
		if (CHANGE_SERVER_BROAD_CAST.equals(action))
		{

		}
	}
}
