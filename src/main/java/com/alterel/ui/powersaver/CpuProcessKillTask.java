/*
 * Background job posted by PowerSceneDialogActivity.notifyCpuKill when the user confirms the CPU
 * dialog. It reads the activity's sceneType and pkgList when it runs, and acts only for scene 1,
 * the CPU-abnormal scene.
 */
package com.alterel.ui.powersaver;

import android.os.RemoteException;

import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;

class CpuProcessKillTask implements Runnable {
    final PowerSceneDialogActivity activity;
    
    CpuProcessKillTask(PowerSceneDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if( activity.sceneType == 1 ) {
        	// When the process CPU service can't be obtained, the whole task does nothing.
        	IProcessCpuManager mgr = (IProcessCpuManager)IpcServiceManager.getInstance().getService(IpcServiceManager.processCpuServiceName);
            if( mgr != null ) {
                for( String pkg : activity.pkgList ) {
                    try {
                        // Each package is passed to the remote service in turn; a RemoteException
                        // for one package is printed and the loop moves on to the next.
                        mgr.isAbnormalPackage(pkg);
                    } catch (RemoteException e) {
						e.printStackTrace();
					}
                }
            }
        }
    }
}
