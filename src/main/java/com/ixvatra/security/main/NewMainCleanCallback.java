/*
 * Receives clean-widget events for NewMainActivity and turns them into activity state, engine
 * calls and statistics. A clean click reports first, then switches the activity to cleaning,
 * starts MainActEngine.clean and sets the flags other tasks read. One of these is hasReported,
 * which NewMainDelayedCheckTask needs before it offers the rate dialog. The other callbacks lock
 * item clicks, show the result fragment or cover layout, or set showScanResults and refresh the
 * items.
 */
package com.ixvatra.security.main;

import android.view.WindowManager;

import com.alterel.functionactivity.report.FunctionEventReporter;
import com.alterel.kinfoc.InfocReporter;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.widget.CleanActionListener;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.main.engine.MainActEngine;

class NewMainCleanCallback implements CleanActionListener {

	final NewMainActivity activity;

	NewMainCleanCallback( final NewMainActivity activity )
	{
		this.activity = activity;
	}
	@Override
	public void onCleanClick() {
		// Elapsed time and scan completion are read before setCleaningState runs, so the report
		// describes the page as it was at the click.
		activity.perfTracker.setElapsedTime( activity.getElapsedSinceStart() )
				.setScanCompleted( activity.isScanCompleted() ).report();
		activity.reportRecord.recordStep( "a" );
		activity.logLifecycle( "onClickToClean" );

		activity.setCleaningState();
		MainActEngine.getInstance().clean();
		activity.reportRecord.setCleanType( 2 );
		activity.elapsedTime = System.currentTimeMillis();

		activity.finishPending = true;
		activity.cleaningInProgress = true;

		// getWindow can return null, so the keep-screen-on flag is only added when a window
		// exists.
		if ( activity.getWindow() != null )
		{
			activity.getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		}
		activity.hasReported = true;
		AppSettings.getInstance( MoSecurityApplication.getInstance() ).markUsedOneTapMainPage();

		InfocReporter.getInstance().reportEvent( "click_main_clean" );
	}

	@Override
	public void onLockItems() {
		activity.setItemsClickable( false );
	}

	@Override
	public void onCleanFinished() {
		activity.showResultFragment();
	}

	@Override
	public void onMarkState() {
		activity.reportRecord.recordStep( "g" );
	}

	@Override
	public void onScanResultShown() {
		activity.showScanResults = true;
		activity.refreshItems();

		new FunctionEventReporter().setAction(6).setScanCompleted(activity.scanCompleted).setResumed(activity.resumed).report();
		activity.reportRecord.recordStep( "f" );
	}

	@Override
	public void onShowCover() {
		activity.showCoverLayout();
	}

	@Override
	public void onScanResultRefresh() {
		activity.showScanResults = true;
		activity.refreshItems();
	}

}
