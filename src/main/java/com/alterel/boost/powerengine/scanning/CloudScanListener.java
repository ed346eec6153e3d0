/*
 * Receives cloud-scan callbacks for one ScanTask and relays them to the callback held in the
 * task's CleanOptions. Each progress item is merged into the process map shared with
 * LocalScanListener while holding that map's lock, and the merged model is added to this
 * listener's own list. Pre-finish puts that list into a ProcessCleanTask buffer and reports it as
 * progress. Finish reports the same buffer as complete.
 */
package com.alterel.boost.powerengine.scanning;

import android.util.Log;

import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.boost.powerengine.engine.CloudScanCallback;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CloudScanListener implements CloudScanCallback {
	final ScanTask owner;
	final List<ProcessModel> models;
	final ProcessCleanTask resultBuffer;
	final HashMap resultMap;
	
	@Override
	public void onScanProgress( Object data )
	{
		if( data == null )
		{
			return;
		}
		// Only powerengine ProcessModel payloads are handled; any other type is dropped without a
		// report.
		if( !( data instanceof com.alterel.boost.powerengine.process.ProcessModel ) )
		{
			return;
		}

		com.alterel.func.process.ProcessModel model = null;
		// The map is shared with the local listener, so the merge locks on it. Only the mapper
		// call is inside the lock.
		synchronized ( resultMap )
		{
			model = ProcessModelMapper.updateModel( resultMap, (com.alterel.boost.powerengine.process.ProcessModel)data );
		}

		// When the mapper returns null, the item is neither collected nor reported.
		if( model != null )
		{
			models.add( model );
			if( this.owner.scanParams != null && this.owner.scanParams.callback != null )
				this.owner.scanParams.callback.onResult( model );
			
			
			// This is debug logging only; a missing cloud reason is logged as an empty string.
			if( ProcCloudDefine.DEBUG )
			{
				String crReason = "";
				if( model.getCloudCheckReason() != null )
					crReason = model.getCloudCheckReason();
				
				Log.d( "cm_power_cloud", "scanPower, cloud_onScanProgress:" + model.getPkgName() + ", checkReason:" + model.getCheckReason() + ", cloudCheckReason:" + crReason );
			}
		}
	}

	@Override
	public void onScanPreFinish( Object data ) {
		// The buffer is filled here and then reused as is by onScanFinish.
		this.resultBuffer.setMode( this.owner.scanParams.mode );
		this.resultBuffer.setItems( this.models );
		if( this.owner.scanParams != null && this.owner.scanParams.callback != null )
			this.owner.scanParams.callback.onProgress( this.resultBuffer );
		
		
		if( ProcCloudDefine.DEBUG )
			Log.d( "cm_power_cloud", "scanPower, cloud_onScanPreFinish:" + this.models.size() );
	}

	@Override
	public void onScanFinish( Object data ) {
		// Completion reports the buffer filled in onScanPreFinish. If pre-finish never ran, the
		// buffer is still as it was constructed.
		if( this.owner.scanParams != null && this.owner.scanParams.callback != null )
			this.owner.scanParams.callback.onComplete( this.resultBuffer );
		
		if( ProcCloudDefine.DEBUG )
			Log.d( "cm_power_cloud", "scanPower, cloud_onScanFinish:" + this.models.size() );
	}
	
	@Override
	public void onScanStart() 
	{
		if( this.owner.scanParams != null && this.owner.scanParams.callback != null )
			this.owner.scanParams.callback.onStart();
		
		if( ProcCloudDefine.DEBUG )
			Log.d( "cm_power_cloud", "scanPower, cloud_onScanStart" );
	}

	
	
	  /**
	   * Each listener owns its own model list and result buffer; only the owner and the map are
	   * shared.
	   */
	  CloudScanListener(ScanTask owner, HashMap resultMap)
	  {
	    this.owner = owner;
	    this.resultMap = resultMap;
	    this.models = new ArrayList<ProcessModel>();
	    this.resultBuffer = new ProcessCleanTask();
	  }
}
