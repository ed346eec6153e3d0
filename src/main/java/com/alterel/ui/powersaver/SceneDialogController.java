/*
 * Decides whether a scene dialog may appear and keeps its persisted counters in AppSettings. The
 * constructor loads the ignore count for its type; canShowDialog checks the master switch, the
 * ignore count, a six-hour gap, screen state, the launcher and priority. markShown and
 * updateIgnoreCount then write the show time, last-shown type and count back to AppSettings.
 */
package com.alterel.ui.powersaver;

import android.text.TextUtils;

import com.alterel.common.TopAppProvider;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.process.PowerSaverSceneConfig;
import com.alterel.util.ForegroundAppUtil;
import com.ixvatra.security.MoSecurityApplication;

public class SceneDialogController {
    /**
     * Controller types: 2 reads the CPU settings, 1 the GPS settings and 3 the battery-charging
     * settings.
     */
    private int sceneType = 0;
    /**
     * Loaded only for types 2 and 1; type 3 starts at 0.
     */
    private int ignoreCount = 0;
    
    private AppSettings statsStore;
    
    public SceneDialogController(int sceneType) {
        this.sceneType = sceneType;
        this.statsStore = AppSettings.getInstance(MoSecurityApplication.getInstance());
        
        if( this.sceneType == 2 ) {
            ignoreCount = statsStore.getPowerSceneCpuDialogIgnoreCount();
        } else if( this.sceneType == 1 ) {
            ignoreCount = statsStore.getPowerSceneGpsDialogIgnoreCount();
        }
    }
    
    /** 根据条件决定弹不弹窗 */
    public boolean canShowDialog(boolean isScreenOn) {
        // Stays false unless every check in the block below passes.
        boolean canShow = false;

    	// 是否已过6小时
    	long sixHoursInMillis = 6 * 60 * 60 * 1000L;
        // 是否忽略过
        int count = ignoreCount;
        // 上次弹窗时间
        long time = 0L;
        // 总开关
        boolean swithcOn = true;
        
        if( sceneType == 2 ) {
            time = statsStore.getPowerSceneCpuDialogShowTime();
            swithcOn = PowerSaverSceneConfig.isCpuAbnormalSceneDialogOn();
        } else if( sceneType == 1 ) {
            time = statsStore.getPowerSceneGpsDialogShowTime();
            swithcOn = PowerSaverSceneConfig.isGpsAbnormalSceneDialogOn();
        } else if ( sceneType == 3 ) {
        	time = statsStore.getPowerSceneBatteryChargingDialogShowTime();
            swithcOn = PowerSaverSceneConfig.isBatteryChargingSceneDialogOn();
        }
        
        // The do-while(false) runs once, and each break skips to the return with canShow still
        // false.
        timelogic:do {
            // 总开关
            if( !swithcOn ) break;
            // 看看是否已忽略3次, 以及6小时内是否弹过窗了
            if( count >= 3 || System.currentTimeMillis() - time <= sixHoursInMillis ) {
                logSkip("canShowDialog : ignoreCount=" + count + " & showtime=" + (System.currentTimeMillis() - time <= sixHoursInMillis) );
                break;
            }
            // 锁屏状态下不弹窗
            if( !isScreenOn ) {
                logSkip("canShowDialog : screen off");
                break;
            }
            // 看看topapp是不是launcher
            {
	        	String topApp = ForegroundAppUtil.getTopPackage();
	        	String defaultLauncher = TopAppProvider.getInstance().getDefaultLauncher(false);
	        	
	        	// The dialog appears only while the default launcher is in front; no known
	        	// launcher blocks it.
	        	if( TextUtils.isEmpty(defaultLauncher) || !defaultLauncher.equals(topApp) ) {
	        		logSkip("canShowDialog : do not on Launcher");
	        		break ;
				}
            }
            // 看看已弹窗的类型, 同等级或更高的才能弹
            if( !checkPriority() ) {
                logSkip("canShowDialog : checkShowDialogPriority");
                break;
            }

            canShow = true;
        } while( false );
        
        return canShow;
    }
    
	/**
	 * Records the current time as the last show for this type, then stores this type as the
	 * last-shown type that checkPriority compares against.
	 */
	public void markShown() {
        long curTime = System.currentTimeMillis();

        if( sceneType == 2 ) {
            statsStore.setPowerSceneCpuDialogShowTime(curTime);
        } else if( sceneType == 1 ) {
            statsStore.setPowerSceneGpsDialogShowTime(curTime);
        } else if ( sceneType == 3 ) {
        	statsStore.setPowerSceneBatteryChargingDialogShowTime(curTime);
		}
        
        // 保存当前弹窗类型
        saveSceneType();
	}
    
    /**
     * With an action the stored count resets to 0; without one, ignoreCount rises, e.g. 2 becomes
     * 3, which blocks canShowDialog for this type.
     */
    public void updateIgnoreCount(boolean hasAct) {
        if( sceneType == 2 ) {
            statsStore.setPowerSceneCpuDialogIgnoreCount( hasAct ? 0 : ++ignoreCount );
        } else if( sceneType == 1 ) {
            statsStore.setPowerSceneGpsDialogIgnoreCount( hasAct ? 0 : ++ignoreCount );
        } else if ( sceneType == 3 ) {
            statsStore.setPowerSceneBatteryChargingDialogIgnoreCount( hasAct ? 0 : ++ignoreCount );
		}
    }
    
    public void saveSceneType() {
        if( statsStore != null ) {
            statsStore.setPowerSceneLastShowDialogType(sceneType);
        }
    }
    
    /**
     * Despite the name, this clears only the last-shown dialog type to 0.
     */
    public void resetIgnoreCount() {
        if( statsStore != null ) {
            statsStore.setPowerSceneLastShowDialogType(0);
        }
    }
    
    private boolean checkPriority() {
        int lastShowDialogType = statsStore.getPowerSceneLastShowDialogType();
        // For example, a last type of 2 blocks type 1 but allows types 2 and 3; 0 allows all.
        return lastShowDialogType == 0 || sceneType >= lastShowDialogType;
    }
    
    private void logSkip(String msg) {

    }
}
