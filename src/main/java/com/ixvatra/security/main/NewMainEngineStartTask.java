/*
 * Deferred start of the main scan engine, which runs only while AppStateChecker still finds the
 * activity valid. It marks the activity as started, stamps the scan start time and resets
 * MainResultHolder. It then configures and starts MainActEngine, keeps the screen on and opens a
 * TimeStamp for timing marks.
 */
package com.ixvatra.security.main;

import android.view.WindowManager;

import client.core.model.TimeStamp;

import com.alterel.ui.app.util.AppStateChecker;
import com.alterel.ui.resultpage.MainResultHolder;
import com.ixvatra.security.main.engine.MainActEngine;

class NewMainEngineStartTask implements Runnable{

	final MainEngineStarter starter;

	NewMainEngineStartTask( final MainEngineStarter starter )
	{
		this.starter = starter;
	}

	@Override
	public void run() {
		if( !AppStateChecker.isInvalid( starter.activity ) ){

			starter.activity.engineStarted = true;
			starter.activity.scanStartTime = System.currentTimeMillis();

			MainResultHolder.getInstance().reset();
			//start main engine
			MainActEngine.getInstance().setEnabled(!starter.activity.standbyEnabled);
			MainActEngine.getInstance().start();

			if( starter.activity.getWindow() != null )
				starter.activity.getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

			starter.activity.timeStamp = new TimeStamp( "NewMainActivity" );
			starter.activity.timeStamp.mark( "MainActEngineManager start" );
		}
	}

}
