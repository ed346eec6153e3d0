/*
 * Deletes the paths of each JunkItem in a list, on whatever thread runs it. For each item it
 * builds a JunkCleanCallback from the owning PathCleanTask's sort setting and PathCleanParams,
 * adds the item's data type and sign code when a callback is set and the extra is a ScanResult,
 * and first tries a bulk SizeFormatter.deletePaths. Only if that returns false does it walk the
 * paths one by one, choosing clear, checked delete or plain delete from bits 2, 4 and 8 of the
 * item's code.
 */
package com.alterel.boost.boostengine.adcache;

import android.annotation.TargetApi;
import android.os.Build;

import com.alterel.base.SizeFormatter;
import com.drarivik.cleaner.bean.AppJunkInfo;
import com.drarivik.cleaner.bean.JunkInfoBase;
import com.drarivik.cleaner.bean.ScanResult;

import java.io.File;
import java.util.List;

class DeleteTask implements Runnable {
	final PathCleanTask owner;
	/**
	 * These fields are overwritten on each loop pass and hold only the current item's values.
	 */
	private List<String> paths;
	private int flags;
	private Object item;
	private ScanResult junkGroup;
	private List<JunkItem> tasks;

	public DeleteTask(PathCleanTask owner_, List tasks_) {
		owner = owner_;
		tasks = tasks_;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void run() {
		for (JunkItem junk : tasks) {
			paths = junk.paths;
			// Items with no paths get no callback and trigger no delete call.
			if (paths.isEmpty()) {
				// nothing to delete
				continue;
			}
			
			flags = junk.code;
			item = junk.extra;

			JunkCleanCallback callback = new JunkCleanCallback(owner);
			int category = 0;
			// The category defaults to 0 for non-ScanResult extras and is passed as the third
			// argument to every fallback delete below.
			if (item instanceof ScanResult) {
				category = ((ScanResult) item).getType();
				callback.setProgress(category);
			}
			callback.setFlagBits(1, owner.sortEnabled);
			callback.setFlagBits(2, true);
			callback.setPaths(((PathCleanParams) owner.data).includedPaths);
			callback.setNames(((PathCleanParams) owner.data).excludedPaths);

			if (owner.callback != null) {
				if (item instanceof ScanResult) {
					junkGroup = (ScanResult) item;
				    JunkInfoBase junkinfo = junkGroup.getInfo();
				    
				    callback.setDataType(junkinfo.getJunkDataType());
				    if (junkinfo instanceof AppJunkInfo) {
				    	callback.setSignCode(((AppJunkInfo) junkinfo).getSignCode());
				    }
				    // queried, but the result is not passed on
				    boolean selected = junkGroup.isChecked();
				}
			}

			// Masking with 14 keeps bits 2, 4 and 8: code 9 gives 8 (extra bit 1), code 7 gives 6
			// (extra bit 2), and code 15 gives 14, which sets no extra bit here but still deletes
			// in the fallback.
			switch (flags & 14) {
			case 8:
				callback.setExtraFlagBits(1, true);
				break;
			case 6:
				callback.setExtraFlagBits(2, true);
				break;
			default:
				break;
			}
			
			// A true result means the bulk delete handled the whole list, so the per-file loop is
			// skipped for this item.
			if (SizeFormatter.deletePaths(paths, callback)) {
				continue;
			}

			for (String path : paths) {
				File file = new File(path);
				switch (flags & 14) {
				case 8:
					SizeFormatter.clearPath(file, null, category);
					break;
				case 6:
					if (SizeFormatter.isDeletable(file)) {
						SizeFormatter.deletePath(file, null, category);
					}
					break;
				// Mask 14 deletes without the isDeletable check that mask 6 applies.
				case 14:
					SizeFormatter.deletePath(file, null, category);
					break;
				default:
					break;
				}
			}
		}
	}
}
