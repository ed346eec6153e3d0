/*
 * Base activity that registers with RequestSender under the "ui" key and moves each model event to
 * the UI thread before calling onEvent. The listener is added in onCreate and onResume and removed
 * in onPause and onDestroy; the pause and resume steps are skipped while eventsEnabled is false.
 * Messages sent to handler reach dispatchMessage, which subclasses override.
 */
package com.alterel.processcleaner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alterel.commonactivity.GATrackedBaseFragmentActivity;

public class EventBasedFragmentActivity extends GATrackedBaseFragmentActivity implements client.core.model.ModelEventListener {

	/**
	 * Keeps a strong reference to the activity, so queued messages keep it reachable until they
	 * are handled.
	 */
	protected Handler handler = new ActivityMessageHandler(this);

	// handle a handler message; return true if it was consumed
	protected boolean dispatchMessage(Message message){
		return false;
	}

	@Override
	public final void onModelEvent(client.core.model.ClientScanItem event) {
		//schedule model event in UI thread
		runOnUiThread(new ActivityEventRunnable(this, event));
	}

	//callback method for subclass override
	protected void onEvent(client.core.model.ClientScanItem event){}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		client.core.RequestSender.getInstance().addListener("ui", this);
	}

	/**
	 * While false, the listener stays registered across pause and resume.
	 */
	boolean eventsEnabled = true;

	@Override
	protected void onPause() {
		super.onPause();
		if(eventsEnabled)
		client.core.RequestSender.getInstance().removeListener("ui", this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(eventsEnabled)
		client.core.RequestSender.getInstance().addListener("ui", this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		client.core.RequestSender.getInstance().removeListener("ui", this);
	}


	protected void setEventsEnabled(boolean eventsEnabled){
		this.eventsEnabled = eventsEnabled;
	}


	@Override
	protected void onStart() {
		super.onStart();
		logLifecycle("onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		logLifecycle("onStop");
	}

	protected void logLifecycle(String method){
		Log.d("BASE", "[ " + getClass() + " ]" + method);
	}

}
