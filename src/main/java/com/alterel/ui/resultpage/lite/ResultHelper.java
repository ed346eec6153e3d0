/*
 * Assembles the grouped item lists for each result page. Each build method fills ResultList groups
 * with factory-made items and passes them through addItem, which drops empty groups. The junk,
 * boost and clean pages then call SortAndTop.sortGroups with page types 1, 2 and 3 so the item
 * order rotates across visits. The process and abnormal pages put the presenter's items into one
 * type-0 group and do not sort. buildMainResultList combines an optional force-boost group, groups
 * filled from a MainResult, and an SD card group. The click-handler factories pass this helper to
 * each handler they create.
 */
package com.alterel.ui.resultpage.lite;

import android.app.Activity;
import android.util.Log;

import client.core.model.TimeStamp;

import com.alterel.acc.client.AccSupportChecker;
import com.alterel.acc.charge.StandbyReporter;
import com.alterel.autostarts.core.AutoStartItem;
import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.functionactivity.JunkManagerActivity;
import com.alterel.process.abnormaldetection.AbnormalProcessRecorder;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.boost.BoostMainActivity;
import com.alterel.ui.boost.BoostUiHelper;
import com.alterel.ui.process.AccCloudConfig;
import com.alterel.ui.process.CpuNormalPresenter;
import com.alterel.ui.process.QCameraConfig;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.ui.space.info.SpaceInfo;
import com.alterel.ui.space.info.SpaceInfoLoader;
import com.ixvatra.security.MoSecurityApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ResultHelper {
	
		/**
		 * Set by setInitialized. The synchronized check-then-set means only the first call changes
		 * it.
		 */
		volatile boolean initialized = false;
		
		/**
		 * Junk page: an apps group (type 2), then a type-3 group of CPU, abnormal and rocket items
		 * driven by the BoostUiHelper summary. The CPU item gets a count of 0 when the summary is
		 * not enabled.
		 */
		public List<ResultList> buildJunkResultList(JunkManagerActivity activity) {
			List<ResultList> groups = new ArrayList<ResultList>();
			ResultList appdivider = new ResultList();
			appdivider.setType(2);
			appdivider.setTitle(MoSecurityApplication.getInstance().getResources().getString(R.string.result_page_clean_junk_more_r1));
			appdivider.addItem(AppsResultItem.updateDividers());
			
			ResultSummaryConfig info = BoostUiHelper.buildBoostResultInfo(activity) ; 
			
			ResultList slowdivider = new ResultList();
			slowdivider.setType(3);
			slowdivider.setTitle(MoSecurityApplication.getInstance().getResources().getString(R.string.result_page_clean_more_r1));
			slowdivider.addItem(CoolResultItem.createCpuNormalItem(info.enabled ? info.count : 0));
			slowdivider.addItem(AbnormalResultItem.createJunkAbnormalItem(info.names));			
			slowdivider.addItem(RocketResultItem.updateDividers());
		
			addItem(groups, appdivider);
			addItem(groups, slowdivider);
			
			// Page type 1 selects this page's saved rotation, stored under keys such as "1,2" and
			// "1,3".
			SortAndTop.sortGroups(groups, 1);
			return groups;
		}

		


		/**
		 * Boost page. The type-4 group is filled only when info.enabled is set; otherwise it stays
		 * empty and addItem drops it, leaving the type-3 and type-2 groups.
		 */
		public List<ResultList> buildBoostResultList(ResultFilterConfig info,Activity activity) {
		   
	        logResultInfo(info);
	        
			List<ResultList> groups = new ArrayList<ResultList>();
			
			ResultList slowdivider = new ResultList();
			//CPU与温度
			if(info.enabled){
    			slowdivider.setType(4);
    			slowdivider.setTitle(MoSecurityApplication.getInstance().getResources().getString(R.string.result_page_boost_clean_first));
    			// level holds the drop and flags the temperature now, so the reading before is their sum.
    			slowdivider.addItem(CoolResultItem.createCoolDownItem(info.level + info.flags, info.flags));
    			// includeList goes to exactly one abnormal item: to this solved item when hidden
    			// is set, otherwise to the abnormal-app item in the next group.
    			slowdivider.addItem(AbnormalResultItem.createSolvedAbnormalItem(info.hidden ? info.includeList : null)); 
			}
			
			ResultList cunningdivider = new ResultList();
			cunningdivider.setType(3);
			// Type 0 uses the plain title. Any other value is formatted into the string and
			// followed by "%", so type 30 yields a title ending in "30%".
			if(info.type == 0)
			{
				cunningdivider.setTitle(MoSecurityApplication.getInstance().getResources().getString(R.string.result_page_clean_more));
			}
			else
			{
				String text = MoSecurityApplication.getInstance().getResources().getString(R.string.result_page_boost_clean_more, info.type) + "%";
				cunningdivider.setTitle(text);
			}
			cunningdivider.addItem(AbnormalResultItem.createAbnormalAppItem(info.hidden ? null : info.includeList));
			// Flags reach the CPU cool item only when the cool-down group above was not built and
			// checked is set; in every other case it gets 0.
			cunningdivider.addItem(CoolResultItem.createCpuCoolItem(!(info.enabled) && info.checked ? info.flags : 0));
		
			addItem(groups, slowdivider);
			addItem(groups, cunningdivider);
			
			ResultList appdivider = new ResultList();
			appdivider.setType(2);
			appdivider.setTitle(MoSecurityApplication.getInstance().getResources().getString(R.string.result_page_clean_junk_more));
			appdivider.addItem(AppsResultItem.createJunkItem());
			appdivider.addItem(SlimSpaceResultItem.createAppMgrItem());
		
			addItem(groups, appdivider);
			// Page type 2 keeps this page's rotation separate from the junk and clean pages, even
			// for the same group types.
			SortAndTop.sortGroups(groups, 2);
			return groups;
		}

		/**
		 * Clean page: a type-3 group of process cool and abnormal items, then a type-2 group of
		 * trash and app-manager items, sorted under page type 3.
		 */
		public List<ResultList> buildCleanResultList(Activity activity) {
			List<ResultList> groups = new ArrayList<ResultList>();
			

			final ResultSummaryConfig info = BoostUiHelper.buildBoostResultInfo(activity);
			ResultList cpuEnLaggingdivider = new ResultList();
			cpuEnLaggingdivider.setType(3);
			cpuEnLaggingdivider.setTitle(MoSecurityApplication.getInstance().getResources().getString(R.string.result_page_clean_more));
			cpuEnLaggingdivider.addItem(CoolResultItem.createProcessCoolItem(info.enabled ? info.count : 0));
			cpuEnLaggingdivider.addItem(AbnormalResultItem.createProcessAbnormalItem(info.names));		
			addItem(groups, cpuEnLaggingdivider);
		    
			ResultList garbageDivider = new ResultList();
			garbageDivider.setType(2);
			garbageDivider.setTitle(MoSecurityApplication.getInstance().getResources().getString(R.string.result_page_clean_junk_more));
			garbageDivider.addItem(AppsResultItem.createTrashItem());
			garbageDivider.addItem(SlimSpaceResultItem.createAppMgrItem());
			
			addItem(groups, garbageDivider);
			SortAndTop.sortGroups(groups, 3);
			return groups;
		}

		/**
		 * Wraps the presenter's items in one type-0 group without sorting. If ResultList reports
		 * that group as empty, addItem drops it and the returned list is empty.
		 */
		public List<ResultList> buildProcessResultList(CpuNormalPresenter presenter, ResultView view, int percent, boolean isShowProcess) {
			List<ResultList> groups = new ArrayList<ResultList>();
			
			List<ResultItemBase> list = presenter.buildItems(view, percent, isShowProcess);
			final ResultList aCategory = new ResultList();
			aCategory.setType(0);
			aCategory.addAll(list);
			addItem(groups, aCategory);
			return groups;
		}

        public List<ResultList> buildAbnormalResultList(CpuNormalPresenter presenter, boolean isShowProcess, AbnormalProcessRecorder recorder) {
			List<ResultList> groups = new ArrayList<ResultList>();
			List<ResultItemBase> list = presenter.buildItems(isShowProcess, recorder);
			final ResultList aCategory = new ResultList();
			aCategory.setType(0);
			aCategory.addAll(list);
			addItem(groups, aCategory);
			return groups;
		}		

		/**
		 * Main page. TimeStamp marks the start and end, and the dump goes to logPackageName, whose
		 * body is empty. With null info, only the force-boost and SD card groups can appear.
		 */
		public List<ResultList> buildMainResultList(MainResult info,Activity activity) {
			TimeStamp stamp = new TimeStamp();
			stamp.mark("forMainResult");
			List<ResultList> groups = new ArrayList<ResultList>();
			// The force-boost group needs both the support check and the cloud switch. The
			// entrance is reported each time the group is added.
			if(AccSupportChecker.isSupported() && AccCloudConfig.isAccResultEntryEnabled()){
	            final ResultList stub = new ResultList();
	            stub.setType(9);
	            stub.setTitle(MoSecurityApplication.getInstance().getResources().getString(R.string.main_result_force_boost_header_title));
	            stub.addItem(LiteResultItem.createForceBoostItem(activity));
	            addItem(groups, stub);
	            StandbyReporter.reportStandbyEntrance(1, 1);
			}			
			if(info != null)
			{
				final ResultList aCategory = new ResultList();
				aCategory.setType(5);
				// The percent text is empty when mBoostPercent is 0 or less; 25 gives "25%".
				String percent = info.mBoostPercent > 0 ? info.mBoostPercent + "%" : "";
				aCategory.setTitle(MoSecurityApplication.getInstance().getResources().getString(R.string.result_main_group_auto, percent));
				aCategory.setIcon(MoSecurityApplication.getInstance().getResources().getDrawable(R.drawable.cm_result_main_ico_title_check));
				aCategory.addItem(AppListResultItem.createSlowItem(
				        info.getLaggingList(),
				        0));
				aCategory.addItem(LiteResultItem.createProcessItem(info.mCleanedMemorySize));
				
				aCategory.addItem(LiteResultItem.createCoolItem(info.mBoostedTemp, info.mCurTemp));

				// The camera item is added only when the quick-camera config is on, and shows the
				// stored photo total.
				if(QCameraConfig.isQCameraEnabled()){
	                aCategory.addItem(CameraResultItem.createCameraItem(AppSettings.getInstance(activity).getSumQuickCameraPhotos()));
				}
                addItem(groups, aCategory);

	            final ResultList category = new ResultList();
	            category.setType(6);
	            category.setTitle(MoSecurityApplication.getInstance().getResources().getString(
	                    R.string.result_main_group_slow, SizeFormatter.formatSize(info.mCleanedJunkSize)));
	            category.setIcon(MoSecurityApplication.getInstance().getResources().getDrawable(
	                    R.drawable.cm_result_main_ico_title_check));
	            category.addItem(LiteResultItem.createJunkItem(info.mCleanedJunkSize));
	            addItem(groups, category);
				
			}
			
			// The loader fills a fresh map. Only the entry under key 1 is used, and the SD card
			// group is skipped when that entry is absent.
			LinkedHashMap<Integer, SpaceInfo> map = new LinkedHashMap<Integer, SpaceInfo>();
			SpaceInfoLoader.load(map, true);
			SpaceInfo space = map.get(1);
			if (space != null) {
				final ResultList aCategory = new ResultList();
				aCategory.setType(8);
				aCategory.setTitle(MoSecurityApplication.getInstance().getString(
						R.string.sdcard_info_activity_title));
				// The item gets the free share: 70 percent used gives 30.
				aCategory.addItem(DescResultItem.createSdcardItem(100- space.getUsedPercent()));
				addItem(groups, aCategory);
			}
	    	
            stamp.mark("end");
            logPackageName(stamp.dump());
			return groups;
		}

		
		/**
		 * Skips null or empty groups and a null container, so the build methods can add every
		 * group without checking first.
		 */
		private void addItem(List<ResultList> container, ResultList item) {
			if (item == null || item.isEmpty() ) return;
			if (container != null) container.add(item);
		}
		
		/**
		 * The percent argument is not read. After the first call every call returns at once.
		 */
		public synchronized void setInitialized(int percent) {
			if (initialized) return;
			initialized = true;
		}

		/**
		 * Each factory hands this helper and the given activity to a new click handler.
		 * createJunkListener takes a view but does not pass it on.
		 */
		public ResultItemClickListener createBoostMainListener(BoostMainActivity activity) {
			return new BoostItemClickHandler(this, activity);
		}
		
		public ResultItemClickListener createCleanListener(Activity activity) {
			return new JunkItemClickHandler(this, activity);
		}
		
		public ResultItemClickListener createJunkListener(Activity activity, ResultView view) {
			return new ProcessItemClickHandler(this, activity);
		}
		
		public void release() {
		}
		
        /**
         * Writes each filter field to the debug log under the tag "test". A null info logs
         * nothing.
         */
        private void logResultInfo(ResultFilterConfig info)
        {
            if(info != null){
                    Log.d("test", "-----------mIsFirstEnter:" + info.enabled);
                    Log.d("test", "-----------mBoostMemoryPercent:" + info.memoryPercent);
                    Log.d("test", "-----------mTempCool:" + info.level);
                    Log.d("test", "-----------mTempCurrent:" + info.flags);
                    Log.d("test", "-----------mIsTempAbnormal:" + info.checked);
                    Log.d("test", "-----------mFixedLaggingList:" + info.includeList);
                    Log.d("test", "-----------mLaggingFixed:" + info.hidden);
                    Log.d("test", "-----------mFixedAutoStartList:" + info.excludeList);
                    Log.d("test", "-----------mAutoStartFiexed:" + info.locked);
                    Log.d("test", "-----------mCanBoostPercent:" + info.type);
            }
        }
        
        /**
         * The body is empty, so the calls from getLaggingList and buildMainResultList have no
         * effect.
         */
        public static void logPackageName(String name)
        {
        }

    /**
     * Serializable carrier of one cleanup run's results (lists, sizes, temperatures and boost
     * percent), read by buildMainResultList.
     */
    public static class MainResult implements Serializable {
        private static final long serialVersionUID = 1L;

        public List<AutoStartItem> stubbornDisableAutoStartList = null;
        public List<AutoStartItem> commonDisableAutoStartList = null;

    	public List<FreqStartApp> laggingAutoStartList = null;
    	public List<String> laggingCPUList = null;
    	public long mCleanedMemorySize = 0;
    	public int mBoostPercent = 0;
    	public long mCleanedJunkSize = 0;
    	public int mBoostedTemp = 0;
    	public int mCurTemp = 0;

        /**
         * Returns a new list with the CPU names first, then each auto-start app's package name.
         * Null lists are skipped and duplicates kept, so ["a"] plus app "b" gives ["a","b"], and
         * with no data the result is an empty list, not null.
         */
        public  List<String> getLaggingList()
        {
            List<String> list = new ArrayList<String>();
            if(laggingCPUList != null) list.addAll(laggingCPUList);
            if(laggingAutoStartList != null && !laggingAutoStartList.isEmpty()){
                for(FreqStartApp item : laggingAutoStartList){
                    list.add(item.pkgName);
                    ResultHelper.logPackageName(item.pkgName);
                }
            }
            return list;
        }

        /**
         * Clears the lists in place, so holders of the same list objects see them empty. Null
         * lists stay null, and every number returns to 0.
         */
        public void reset() {
            if(stubbornDisableAutoStartList != null) stubbornDisableAutoStartList.clear();
            if(commonDisableAutoStartList != null) commonDisableAutoStartList.clear();
            if(laggingAutoStartList != null) laggingAutoStartList.clear();
            if(laggingCPUList != null) laggingCPUList.clear();
            mCleanedMemorySize = 0;
            mCleanedJunkSize = 0;
            mBoostedTemp = 0;
            mCurTemp = 0;
            mBoostPercent = 0;
        }

    }

}
