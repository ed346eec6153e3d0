/*
 * Answers whitelist checks by passing each package name to a ProcessWhitelist built once from the
 * context, with true as its second argument.
 */
package com.alterel.boost.powerengine.scanning;

import android.content.Context;

import com.alterel.func.process.ProcessWhitelist;

public class ProcessNameFilter implements  ProcessFilter {

	private ProcessWhitelist processFilter = null;
	
	public ProcessNameFilter(Context context) {
		processFilter = new ProcessWhitelist(context, true);
	}
	/*
	 * packagename是否在白名单上面
	 */
	@Override
	public boolean isWhitelisted(String packagename) {
		return processFilter.isWhitelisted(packagename);
	}
	
}
