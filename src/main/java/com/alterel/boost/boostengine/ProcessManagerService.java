/*
 * IPC process-manager service whose getProcessNames returns the active names from the
 * SceneEngineWrapper singleton; start and stop do nothing.
 */
package com.alterel.boost.boostengine;

import com.alterel.boost.sceneengine.SceneEngineWrapper;
import com.alterel.synipc.IProcessManager;
import com.alterel.synipc.IpcService;

import java.util.List;

public class ProcessManagerService extends IProcessManager.Stub implements IpcService {
	@Override
	public List<String> getProcessNames() {
		return SceneEngineWrapper.getInstance().getActiveNames();
	}
	
	@Override
	public void stop() {
	}
	
	@Override
	public void start() {
	}
}
