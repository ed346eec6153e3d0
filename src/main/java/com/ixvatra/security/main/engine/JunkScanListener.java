/*
 * Handles junk scan callbacks for one JunkScanner.startScan run. Each result with a size adds to a
 * running sum and publishes the new total. Every third accepted result publishes a path. Each
 * finished type bumps a counter shared for the run, and the last one publishes the final total.
 */
package com.ixvatra.security.main.engine;

import com.alterel.security.debug.DebugLog;
import com.alterel.boost.boostengine.adcache.BoostItemUtil;
import com.alterel.boost.boostengine.scan.ScanListener;
import com.alterel.func.process.ProcessModel;
import com.drarivik.cleaner.bean.JunkInfoBase;
import com.ixvatra.security.main.boost.event.JunkPathEvent;
import com.ixvatra.security.main.boost.event.JunkScanEvent;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

class JunkScanListener implements ScanListener {
	final JunkScanner scanner;
	final AtomicLong sizeSum;
	final AtomicInteger doneCounter;
	final int typeTotal;

	JunkScanListener(final JunkScanner scanner, final AtomicLong sizeSum,
			final AtomicInteger done, final int typeTotal) {
		this.scanner = scanner;
		this.sizeSum = sizeSum;
		this.doneCounter = done;
		this.typeTotal = typeTotal;
	}

	@Override
	public void onStart(int type) {
	}

	@Override
	public void onResult(int type, Object object) {
		// Null or non-JunkInfoBase objects return here, so they neither add size nor advance the
		// path tick.
		if (null == object || !(object instanceof JunkInfoBase))
			return;

		final JunkInfoBase info = (JunkInfoBase) object;
		if (info.getSize() != 0) {
			scanner.totalSize = sizeSum.addAndGet(info.getSize());
			MainActEngine.dispatchResult(true,
					new JunkScanEvent(false, scanner.totalSize), false, false);
		}

		// 每三项发布一次当前路径
		scanner.tick = (scanner.tick + 1) % 3;
		if (scanner.tick == 0) {
			String path;
			// Type 1 results are read as ProcessModel and show their label; other types show their
			// name.
			if (type == 1)
				path = ((ProcessModel) info).getLabel();
			else
				path = info.getName();

			MainActEngine.dispatchResult(true, new JunkPathEvent(path, true),
					false, false);
		}
	}

	@Override
	public void onProgress(int type, Object object) {
	}

	@Override
	public void onComplete(int type, Object object) {
		DebugLog.logDebug("junk scan type(" + type + ") finished");

		// Integer division sets the step: with typeTotal 3, progress is 33, then 66, then 100 at
		// the third call. Calls past typeTotal do nothing, and with typeTotal 0 neither branch
		// runs.
		int finished = doneCounter.addAndGet(1);
		if (finished < typeTotal) {
			scanner.setProgress(finished * (100 / typeTotal));
		} else if (finished == typeTotal) {
			// The final total comes from BoostItemUtil's selected size, not the running sum, so it
			// can differ from the last streamed total.
			scanner.totalSize = BoostItemUtil.totalSelectedSize(true);
			DebugLog.logDebug("junk scan all finished " + scanner.totalSize);

			scanner.setProgress(100);
			scanner.finished = false;
			MainActEngine.publishResult(true, new JunkScanEvent(true,
					scanner.totalSize), false);
		}
	}
}
