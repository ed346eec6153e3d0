/*
 * Downloads the data files named in a version index and installs them in two phases. The caller
 * passes the version and info indexes through setIniFiles. run then confirms the data set is
 * outdated, sizes the needed files and applies the disk-space and network checks. Next it
 * downloads each file through DataStreamWriter while updating the shared DownloadProgress. Finally
 * updateDatabase prepares every file before replacing any. On success it stores the new data
 * version and feature values and sends a data-updated notice; failures are reported through
 * setStatus.
 */
package com.ixvatra.security.update;

import android.content.Context;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.UpdateNotifier;
import com.ixvatra.security.update.log.ErrorLog;
import com.ixvatra.security.util.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * 下载数据特征码等
 */
public class UpdateData extends UpdateTask {

	/**
	 * Shared with DataStreamWriter, which advances the byte counters; fileId, fileSize, fileUrl
	 * and downloaded are reset here for each file.
	 */
	DownloadProgress progress        = new DownloadProgress();    //升级进度
	
	private final boolean ready            = true;
	/**
	 * Set when any prepared file has forceFlag 1; cleared at the start of each run.
	 */
	private boolean forceUpdate            = false;                     //是不是需要强制升级
	
	/**
	 * Must be set through setIniFiles before run; without it, prepareDataIni logs an error and
	 * nothing is downloaded.
	 */
	private BaseResultItem versionIni      = null;                      //版本文件
	private BaseResultItem infoIni         = null;                      //信息文件

	private String dataPath                = "";                        //数据文件的路径
	private String dataVersion             = "";                        //数据文件的版本
	
	/**
	 * Null until the first file is prepared, and cleared at each updateDatabase call. Ids are
	 * added during preparation, before any replacement happens.
	 */
	private HashSet<String> replacedFileIds= null;                      //已经替换好的文件Id
			
	/**
	 * constructor
	 */
	public UpdateData()
	{	
		super(3);
	}
	
	/**
	 * 设置版本文件和信息文件
	 * @param versionIni 版本文件
	 * @param infoIni 信息文件
	 */
	public void setIniFiles(BaseResultItem versionIni, BaseResultItem infoIni)
	{
		this.versionIni = versionIni;
		this.infoIni    = infoIni;
	}
	
	@Override
	public void run()
	{	
		setStatus(0);
		setProgressStep(3);
		
		// A stopped task skips all work but still reports step 8.
		if(!isStopped())
		{			
			forceUpdate = false;
			setDataVersion("");    // 初始化版本为空
			setDataPath("");
			downloadDataFiles();
		}
		
		setProgressStep(8);
	}
	
	/*
	 * 校验文件是否已经下载（MD5一致） true：文件已经存在；不一致时删除该文件
	 */
	public boolean verifyFile(String id, DownloadRequest dr) {

		// True only when a non-empty dr.checkMd5 equals the MD5 of the file at the id's local
		// path. A missing file, an empty checksum or any exception gives false.
		boolean result = false;
		String checkMD5 = dr.checkMd5;

		String path = UpdateConfig.getInstance().getLocalFilePath(id);

		try {
			if (dr.checkMd5 != null && dr.checkMd5.length() > 0) 
			{
				File f = new File(path);
				if (f.exists()) {
					MessageDigest md5er = MessageDigest.getInstance("MD5");
					FileInputStream in = new FileInputStream(f);
					
					InputStream dis = new DigestInputStream(in, md5er);
					byte[] buf = new byte[1024];
					
					// The loop body is empty because reading through DigestInputStream feeds every
					// byte to md5er.
					while (dis.read(buf) > 0) {	
					}
					
					// Case-sensitive comparison against the HashUtil.toHex output.
					if (checkMD5.equals(HashUtil.toHex(md5er.digest()))) {
						result = true;
					}
					else {
						f.delete();
					}
					dis.close();
                }
			}

		} catch (Exception e) {
		}
		return result;
	}
	
	/*
	 * 下载数据文件
	 */
	private void downloadDataFiles() 
	{
		// A first pass sums the sizes of outdated files and records their local versions, then the
		// space and network checks run, then a second pass downloads, and updateDatabase installs.
		// Any exception sets status 3.
		try
		{
			if (prepareDataIni() == true) 
			{
				// download
				DownloadRequest dr = new DownloadRequest();
				UpdateConfig instance = UpdateConfig.getInstance();

				// Maps each outdated id to its local version; only ids in this map are downloaded
				// and installed later.
				Map<String, String> versionMap = new HashMap<String, String>();
				// 统计需要更新的文件
				Collection<String> sectionKeys = versionIni
						.getSectionKeys("version");
				int totalSize = 0;
				Iterator<String> it = sectionKeys.iterator();
				
				while (it.hasNext()) 
				{
					String currentId = it.next();

					if(!instance.hasFileId(currentId))
					  continue;

					final String currentFilePath = instance.getLocalFileVersion(currentId);
					
					if (needsFileUpdate(versionIni, currentId,currentFilePath)) 
					{
						versionMap.put(currentId, currentFilePath);
						final String fileName = getDataFilePath(currentId);
						dr.resolveFile(infoIni, fileName);
						// The single dr is refilled by resolveFile for each file before getSize is
						// read.
						totalSize += dr.getSize();
					}
				}

				// The space check uses the total of all outdated files; three files of 400 each
				// need room for 1200.
				if (!instance.hasEnoughSpace(totalSize)) {
					setStatus(8);
					return ;
				}

				long lastUseTime = AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getDbStartUseTime();
				long currentTime = System.currentTimeMillis()/1000;
			
				//非wifi下，距上次开始使用不足15天则不更新
				boolean isMoreThanTwoWeek = (currentTime < (lastUseTime + 15 * 24*60*60));				
				if(!NetworkUtil.isWifiConnected(MoSecurityApplication.getInstance().getApplicationContext())
				         && isMoreThanTwoWeek)
				{
					setStatus(10);
					UpdateLogger.getInstance().info(
							" not wifi any more");
					return ;
				}
				
				// The second pass walks the same keys again, and isStopped is checked before each
				// file.
				it = sectionKeys.iterator();				
				final String urlPrefix = instance.getDefaultDownloadKey();
				
				while (it.hasNext() && !isStopped()) {
					String currentId = it.next();
					
					if(!instance.hasFileId(currentId))
					  continue;
					
					String version = versionMap.get(currentId);
					
					// needsFileUpdate is asked again with the version recorded in the first pass.
					if (version == null
							|| !needsFileUpdate(versionIni, currentId, version))
						continue;
	
					final String fileName = getDataFilePath(currentId);
					dr.resolveFile(infoIni, fileName);
					dr.versionValue = versionIni.getValue("version", currentId);

					// A file that already has a matching MD5 is not fetched again.
					if (verifyFile(currentId, dr)) {
						UpdateLogger.getInstance().info(
								"fileid="+currentId+"   is already exist!");
						continue;
					}

					progress.fileId = currentId;
					// fileSize takes dr.checkValue as set by resolveFile for this file.
					progress.fileSize = dr.checkValue;
					progress.downloaded = 0;
					progress.fileUrl = instance.getFileUrlFor(currentId);
					
					setProgressStep(4);
					FileOutputStream fos = null;
					
					try
					{
						final String outFile = instance.getLocalFilePath(currentId);
						fos = new FileOutputStream(outFile);
						DataStreamWriter writer = new DataStreamWriter(this, fos);
						setProgressStep(5);
						// The default download key goes where UpdateCheck passes the server base
						// URL.
						final int writerRet = downloadFile(urlPrefix, dr,writer);
						
						// A nonzero result becomes the status and ends the run, after the finally
						// block has run.
						if(writerRet != 0){
							setStatus(writerRet);
							return ;
						}							
					}
					finally {
						if (null != fos) {
							fos.close();
						}
						
						// After any recorded error, the partial file is deleted so none remains at
						// the local path.
						int rl = getErrorCode();
						if (rl != 0) {
							File tmpf = new File(instance
									.getLocalFilePath(currentId));
							if (tmpf.exists()) {
								tmpf.delete();
							}
						}
					}
					setProgressStep(7);
				}

				// 更新数据库
				if (updateDatabase(sectionKeys.iterator(), versionMap)) {
					// Reached only when updateDatabase returns true, which also happens when every
					// file was skipped as already present.
					final String dataVersion = versionIni.getValue("version",
							"data");
					UpdateLogger.getInstance().info(" set dataversion = "+dataVersion);
					instance.setLocalDataVersion(dataVersion);	
					AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setDbUpdateNeedFullString(false);
					AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setDbStartUseTime(System.currentTimeMillis()/1000);
					UpdateNotifier.notifyDataUpdated();		//数据更新成功后通知
				}
			}
		}
		catch (Exception e) 
		{
			setStatus(3);
		}
		
	}
	
	/**
	 * Chooses the file name from info.ini by local version: auto mode or the stored full-string
	 * flag selects getFileNameVersion, otherwise getFileNameInfo. The flag is cleared after each
	 * successful update.
	 */
	private String getDataFilePath(String id) {
		UpdateConfig instance = UpdateConfig.getInstance();
		boolean isAutoMode = instance.isAutoUpdateMode();
		boolean isNeedFullString = AppSettings.getInstance(MoSecurityApplication
				.getInstance().getApplicationContext()).isDbUpdateNeedFullString();
		if(isAutoMode||isNeedFullString)
		{
		    return UpdateHelper.getFileNameVersion(infoIni, id, instance.getLocalFileVersion(id));
		}
		else
		{			
		    return UpdateHelper.getFileNameInfo(infoIni, id, instance.getLocalFileVersion(id));
		}		
	}

	/**
	 * UpdateConfig.downloadDataFile first prepares each outdated id into its own FileReplaceItem,
	 * and the files are moved with PathResolver.replaceFile only after all succeed. The first
	 * preparation failure stores its code, sets the updating flag and returns false before
	 * anything is replaced.
	 */
	private boolean updateDatabase(Iterator<String> sectionKeysIt,Map<String, String> versionMap) {
		DownloadRequest dr = new DownloadRequest();
		UpdateConfig instance = UpdateConfig.getInstance();

		if (replacedFileIds != null) {
			replacedFileIds.clear();
		}
		
		ArrayList<FileReplaceItem> fileItems = new ArrayList<FileReplaceItem>();
		// Keyed by item identity, since FileReplaceItem does not override equals or hashCode;
		// items of file type 2 or 3 get no entry and therefore no feature value.
		Map<FileReplaceItem, String> featureIds = new HashMap<FileReplaceItem, String>();
		while (sectionKeysIt.hasNext()) 
		{
			String currentId = sectionKeysIt.next();
			
			if(!instance.hasFileId(currentId))
			  continue;
			
			String version = versionMap.get(currentId);
			if (version == null
					|| !needsFileUpdate(versionIni, currentId, version))
				continue;

			final String fileName = getDataFilePath(currentId);
			dr.resolveFile(infoIni, fileName);

			dr.versionValue = versionIni.getValue("version", currentId);
			FileReplaceItem item = new FileReplaceItem(this);

			if(1 == dr.forceFlag)
			{
				forceUpdate = true;
			}

			final int errorCode = instance.downloadDataFile(currentId, dr , item);
			
			if (errorCode != 0) {
				setStatus(errorCode);
				UpdateLogger.getInstance().info(
						" 数据库更新失败 file id = "+currentId);
				
				instance.setUpdatingFlag(true);

				return false;
			}
			
			if (replacedFileIds == null) {
				replacedFileIds = new HashSet<String>();
			}

			replacedFileIds.add(currentId);
			
			fileItems.add(item);
			
			int nullFeatureFlag  = instance.getFileType(currentId);

			if((nullFeatureFlag == 2)
				||(nullFeatureFlag == 3))
		    {
				// Do nothing here....
		    }
			else
			{
				 featureIds.put(item, currentId);
			} 
		}

		// Replacements run in preparation order. A failed one sets status 3 and stops, and earlier
		// replacements stay in place.
		Iterator<FileReplaceItem> it = fileItems.iterator();
		while(it.hasNext())  //先全部下载好文件，然后统一替换
		{
			FileReplaceItem item = it.next();
			UpdateLogger.getInstance().info(
					" replace src= "+item.srcPath+"  des = "+item.desPath);
			
			if(!PathResolver.replaceFile(item.srcPath, item.desPath))
			{
				UpdateLogger.getInstance().info(
						" file replace failure, ......");
				setStatus(3);
				return false;
			}

			final String featureId = featureIds.get(item);
			if (featureId != null)
			{
				 final String tmpVersion = versionIni.getValue(
										"version",
										featureId);

				 AppSettings.getInstance(MoSecurityApplication.getInstance()).setFeatureValue(
										featureId, tmpVersion);
			}
		}			
		
		// Reached only after every file was replaced; each failure path returns before this line.
		instance.setUpdatingFlag(false);	
		
		return true;
	}
		
	
	
	/**
	 * Records the data path and the remote data version. Returns true only when a version index
	 * exists and needsFileUpdate reports the data entry as outdated.
	 */
	private boolean prepareDataIni() {
		
		if(null != versionIni)
		{
    		UpdateConfig instance = UpdateConfig.getInstance();
    		final String dataPath = instance.getDataFilePath();
    
    		final String dataVersion = versionIni.getValue("version",
    				"data");
    		setDataPath(dataPath);
    		setDataVersion(dataVersion);
    
    		if (needsFileUpdate(versionIni, "data",dataPath)) {
    			return true;
    		}
		}
		else
		{
			ErrorLog.getInstance().logError("error UpdateData versionIni == null");
			UpdateLogger.getInstance().info(
					"error UpdateData versionIni == null");
		}
		
		return false;
	}
		
	/**
	 * Null if no file has been prepared yet.
	 */
	public HashSet<String> getReplacedFileIds()
	{
		return replacedFileIds;
	}

	public void checkWifiState() {
		Context ctx = MoSecurityApplication.getInstance().getApplicationContext();
		if (!NetworkUtil.isWifiConnected(ctx)) {
			if (NetworkUtil.isNetworkAvailable(ctx)) {
			}
		}
	}
	
	
	/**
	 * Null is ignored, so the previous value stays.
	 */
	private void setDataPath(String dataPath) {
		if(null != dataPath)
		   this.dataPath = dataPath;
	}

	private void setDataVersion(String dataVersion) {
		if(null != dataVersion)
		   this.dataVersion = dataVersion;
	}

}
