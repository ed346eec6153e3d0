package com.alterel.processcleaner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alterel.commonactivity.BaseTitleActivity;

/**
 * Same listener lifecycle as EventBasedFragmentActivity, for title activities; both onCreate
 * overloads register the listener.
 */
public class EventBasedTitleActivity extends BaseTitleActivity implements client.core.model.ModelEventListener {
    
	protected Handler handler = new ActivityHandler(this);
	
	// handle a handler message; return true if it was consumed
	protected boolean dispatchMessage(Message message){
		return false;
	}
	
	@Override
	public final void onModelEvent(client.core.model.ClientScanItem event) {
		//schedule model event in UI thread
		runOnUiThread(new ActivityRunnable(this, event));
	}
	
	//callback method for subclass override
	protected void onEvent(client.core.model.ClientScanItem event){}
	
	@Override
    protected void onCreate(Bundle savedInstanceState, int titleResId) {
		super.onCreate(savedInstanceState, titleResId);
		client.core.RequestSender.getInstance().addListener("ui", this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		client.core.RequestSender.getInstance().addListener("ui", this);
	}
	
	/**
	 * While true, the listener is removed in onPause and added back in onResume.
	 */
	boolean eventsEnabled = true;

	protected void setEventsEnabled(boolean eventsEnabled){
		this.eventsEnabled = eventsEnabled;
	}
	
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
    
}
