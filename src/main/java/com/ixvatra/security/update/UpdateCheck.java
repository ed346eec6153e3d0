/*
 * Fetches update metadata for the app package and for the data files, depending on the mode, and
 * turns it into an UpdateInfo. run wraps checkUpdate between progress steps 1 and 2. checkUpdate
 * downloads version indexes through downloadIni, compares them with the local files and, when
 * needed, fetches the matching info index. Parsed indexes are kept in static fields, so every
 * UpdateCheck shares them, and later checks use them to skip re-fetching an unchanged info index.
 * Whichever way checkUpdate leaves, its finally block builds the UpdateInfo when the error code is
 * 0.
 */
package com.ixvatra.security.update;

import android.text.TextUtils;

import com.alterel.net.ServerParams;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.AppUtils;
import com.ixvatra.security.MoSecurityApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取更新信息
 */
public class UpdateCheck extends UpdateTask{
	/**
	 * 1, 2 and 4 fetch the app index; 1, 3 and 5 fetch the data index; other values fetch neither.
	 */
	private int mode                  	= 0;     // 检查时的工作模式

	/**
	 * Set to null at the start of each checkUpdate and replaced only when buildUpdateInfo
	 * completes, so it stays null after a failed check.
	 */
	private UpdateInfo updateInfo      = null;                                // 更新信息
	
	/**
	 * Static, so the last accepted app indexes survive between checks; isSameAs against this value
	 * decides whether info.ini must be fetched again.
	 */
	private static BaseResultItem alteRelVersionIni    = null;                // version.ini返回结果
	private static BaseResultItem alteRelInfoIni       = null;                // info.ini返回结果
	/**
	 * In checkUpdate a local variable with the same name hides this field, so the field is written
	 * there through this.dataVersionIni.
	 */
	private static BaseResultItem dataVersionIni           = null; 
	private static BaseResultItem dataInfoIni              = null;
	
	/**
	 * 构造函数
	 */
	public UpdateCheck(int mode)
    {
        super(mode);
        this.mode = mode;
    }
	
	/**
	 * 获取更新信息
	 * @return 更新信息
	 */
	public UpdateInfo getUpdateInfo()
	{
		// Null if the check has not run or ended with an error.
		return updateInfo;
	}
	
	/**
	 * 获取清理大师版本信息
	 * @return 清理大师版本信息
	 */
	public BaseResultItem getAlteRelVersionIni()
	{
		return alteRelVersionIni;
	}
	
	/**
	 * 获取清理大师详细下载信息
	 * @return 清理大师详细下载信息
	 */
	public BaseResultItem getAlteRelInfoIni()
	{
		return alteRelInfoIni;
	}
	
	/**
	 * 获取数据文件版本信息
	 */
	public BaseResultItem getDataVersionIni() {
		return dataVersionIni;
	}

	/**
	 * 获取数据文件的详细更新信息
	 */
	public BaseResultItem getDataInfoIni() {
		return dataInfoIni;
	}	
	
	/**
	 * 运行
	 */
	@Override
	public void run()
	{
		setStatus(0);
		setProgressStep(1);	
		
		//检查升级
		checkUpdate();
		setProgressStep(2);
		
	}

	/**
	 * True only when a cached version index exists and UpdateHelper reports switch 5 for the local
	 * app path; checkUpdate then makes no network request.
	 */
	private static boolean isAlteRelUpToDate(String alteRelPath) {
		return (null != alteRelVersionIni)
				&& (5 == UpdateHelper
						.getSwitch(alteRelVersionIni, alteRelPath));
	}
	
	/*
	 * 检查升级
	 */
	private void checkUpdate()
	{
		// Both switches stay 0 unless assigned below. The finally block passes their current
		// values to buildUpdateInfo, even after an early return.
		int updateAlteRelSwitch = 0;
		int updateDataSwitch = 0;
		updateInfo = null;
		
		
		try
		{			
			UpdateConfig instance = UpdateConfig.getInstance();

			String alteRelPath = instance.getAlteRelFilePath();
			// This return still runs the finally block, so buildUpdateInfo is called with app
			// switch 5 and data switch 0.
			if (isAlteRelUpToDate(alteRelPath)) {	// 已缓存的版本信息表明应用无需更新
				updateAlteRelSwitch = 5; 
				return;
			}
			
			// The server base URL is the host for every download here and also part of the cache
			// key.
			String productName = instance.getServerBaseUrl();
			
			if (2 == mode 
					|| 1 == mode
					|| 4 == mode){
				DownloadRequest dr = new DownloadRequest();
				dr.urlPrefix = instance.getAlteRelUrlPrefix() ;
				dr.urlPrefix += ServerParams.getApkUrlSuffix();
				
				// checkDefaultMD5 false always downloads the version index again, because the
				// cache test is skipped.
				BaseResultItem info = downloadIni(productName, dr, false);
				// Every null result from downloadIni follows a nonzero setStatus, so the finally
				// block only logs it.
				if (null == info) {
					return;
				}

				updateAlteRelSwitch = UpdateHelper.getSwitch(info,alteRelPath);
				if (updateAlteRelSwitch == 5){
					return;
				}
				UpdateLogger.getInstance().debug("the switch is = "+updateAlteRelSwitch);
				// In mode 4, switch values 2 and 3 become 5, so no app update is offered.
				if (4 == mode
						&& (updateAlteRelSwitch == 2
							|| updateAlteRelSwitch == 3)) {
					updateAlteRelSwitch = 5;
					return;
				}
				// Switch 1 marks a forced update in UpdateConfig, and the normal update path then
				// continues.
				if (updateAlteRelSwitch == 1) {
					UpdateLogger.getInstance().debug(" -------set Fore Update-");
					instance.markForeUpdate();
				}
				if (canUpdateAlteRel(updateAlteRelSwitch)) 
				{
					// When the local package needs no update, the new index is cached and no
					// info.ini is fetched.
					if (!needsFileUpdate(info, "alterel.apk", alteRelPath)) {
						alteRelVersionIni = info;
						//当不需要apk更新的时候，重置该标记
						AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setCmHaveNewApkByAutoUpdate(0L);
					} 
					else if (null == alteRelVersionIni || !alteRelVersionIni.isSameAs(info))
					{
						// 获取详细信息（info.ini）
						dr.resolveFile(info, "info");
						
						// Reached only when there is no cached index or it differs from the new
						// one. With checkDefaultMD5 true, a valid cache entry is parsed without
						// downloading.
						BaseResultItem infoIni = downloadIni(productName, dr, true);
						if (null == infoIni) {
							return;
						}
						// Both fields are stored only after info.ini has parsed, so the static
						// pair always comes from the same check.
						alteRelVersionIni = info;
						alteRelInfoIni = infoIni;
					}
				}
			}

			if (1 == mode
					|| 3 == mode 
					|| 5 == mode) {
					// get data version
					UpdateLogger.getInstance().info(
							"--- auto check for db ----");
					final DownloadRequest dr = new DownloadRequest();
					dr.reset();
					dr.urlPrefix = instance.getDataUrlPrefix();
					dr.urlPrefix += ServerParams.getDataUrlSuffix();
					BaseResultItem dataVersionIni = downloadIni(productName, dr, false);
					UpdateLogger.getInstance().info(
							"--- after version_data.ini download 111----");
					
					if (null == dataVersionIni) {
						UpdateLogger.getInstance().info(
								"dataVersionIni == null");
						return;
					}
					final String dataPath = instance.getDataFilePath();
					// The data switch is read from the data_switch key of the version section,
					// independently of needsFileUpdate.
					updateDataSwitch = UpdateHelper.parseSwitch(
							dataVersionIni.getValue("version", "data_switch"));
					UpdateLogger.getInstance().info(
							"update data module  the updateDataSwitch = "
									+ updateDataSwitch);
					
					// do/while(false) runs once and lets each decision leave with break.
					do {
						if (!needsFileUpdate(dataVersionIni,
								"data", dataPath)) {
							// Local data is already current: keep the new index and skip info.ini.
							this.dataVersionIni = dataVersionIni;
							break;
						}

						// Same index as the cached one: the stored info index still applies, so
						// nothing more is fetched.
						if (null != this.dataVersionIni
								&& this.dataVersionIni.isSameAs(dataVersionIni)) {
							break;
						}

						// 获取详细信息（info.ini）
						dr.resolveFile(dataVersionIni,
								"info");

						// Because checkDefaultMD5 is true, this may be served from the cache when
						// its check values match.
						BaseResultItem dataInfoIni = downloadIni(
								productName, dr, true);
						UpdateLogger.getInstance().info(
								"--- after data_info.ini download 222----");
						if (null == dataInfoIni) {
							UpdateLogger.getInstance().info(
									" UpdateCheck dataInfoIni == null");
							return;
						}

						this.dataVersionIni = dataVersionIni;
						this.dataInfoIni = dataInfoIni;
					} while (false);
			} else {
				// Modes 2 and 4 and any unlisted mode stop here. The finally block still builds
				// the UpdateInfo if the error code is 0.
				return;
			}
		}catch (Exception e) {			
			setStatus(1);
		}
		finally
		{
			// Only a zero error code leads to buildUpdateInfo; any other code is only logged.
			final int returnCode = getErrorCode();
			if (0 == returnCode) {
				buildUpdateInfo(updateAlteRelSwitch,updateDataSwitch);
			}else {
				UpdateLogger.getInstance().info( " updatecheck error = " + returnCode);
			}
		}
	}
	
	/*
	 * 下载文件，并分析
	 * checkDefaultMD5 为true时，若缓存有效则直接使用缓存文件，不再下载
	 */
	private BaseResultItem downloadIni(String serverHost, DownloadRequest dr, boolean checkDefaultMD5)
	{
		
		// Downloads an index into a cache file named from the host plus the URL prefix, then
		// parses it either as a plain file or, when dr.isZip is set, from the first zip entry.
		// Returns null after setting a nonzero status: the downloader's code, 3 for a parse
		// failure, 9 for a zip MD5 mismatch, 4 for an empty zip, 1 for an exception.
		try {
			DownloadCache cache = DownloadCache.getInstance();
			final String key = cache.getCacheKey(serverHost + dr.urlPrefix);
			String file = cache.getCachePath(key);
			
			// The cache is used only when checkDefaultMD5 is true and isCacheValid accepts
			// dr.checkValue and dr.checkMd5; otherwise a new download overwrites the file.
			if (!(checkDefaultMD5 && cache.isCacheValid(key, dr.checkValue, dr.checkMd5))) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(file);
					StreamWriter writer = new StreamWriter(this, fos);
					int ret = downloadFile(serverHost, dr, writer);
					
					if (0 != ret) {
						setStatus(ret);
						return null;
					}
				}
				finally {
					// The stream is closed on both success and failure, before the file is read
					// back.
					if (fos != null) {
						fos.close();
					}
				}
			}
			
			if(!dr.isZip)
			{
				BaseResultItem resultItem = new BaseResultItem();
				
				if (!resultItem.load(new File(file))) {
					setStatus(3);
					return null;
				}
				
				return resultItem;
			}
			else {
				ZipFile zf = null;
				InputStream is = null;
				
				try {
					zf = new ZipFile(file);
					
					Enumeration<? extends ZipEntry> zipEntries = zf.entries();
					// Only the first entry is read; any further entries are ignored.
					if(zipEntries.hasMoreElements()) {
						
						ZipEntry zipEntry = zipEntries.nextElement();
						is = zf.getInputStream(zipEntry);
						
						MessageDigest md = null;
						// The digest is computed only when dr.zipMd5 is non-empty, and it covers
						// the uncompressed bytes of the entry.
						if(!HashUtil.isEmpty(dr.zipMd5)) {
							md = MessageDigest.getInstance("MD5");
						}
						byte[] buffer = new byte[4096];
						int len = 0;
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// The entry is buffered whole in memory and hashed in the same pass.
						while ((len = is.read(buffer, 0, 4096)) > 0) {
							baos.write(buffer, 0, len);
							
							if(md != null) {
								md.update(buffer, 0, len);
							}
						}
						// The hex comparison ignores case, so upper-case and lower-case digests in
						// the index both match.
						if(md != null && HashUtil.toHex(md.digest()).compareToIgnoreCase(dr.zipMd5) != 0) {
							setStatus(9);
							return null;
						}
						
						BaseResultItem resultItem = new BaseResultItem();
						if (!resultItem.load(baos.toByteArray())) {
							setStatus(3);
							return null;
						}
						
						return resultItem;						
					}
					else
					{
						setStatus(4);
						return null; 
					}
				}
				finally
				{					
					// 关闭流
					if(is != null) {
						is.close();
					}
					
					// 关闭zip
					if(zf != null) {
						zf.close();
					}
				}
			}
		}
		catch (Exception e)
		{
			setStatus(1);
			return null;
		}
	}
	
	/*
	 * 总结升级所需信息
	 */
	private void buildUpdateInfo(int updateAlteRelSwitch,int updateDataSwitch)
	{
		// Builds a new UpdateInfo from the static indexes and publishes it only at the end. An
		// exception, for example a non-numeric size, leaves updateInfo null and sets status 3.
		try {
			UpdateInfo updateInfo = new UpdateInfo();
			UpdateConfig instance = UpdateConfig.getInstance();

			// App fields are filled only when the switch allows an update and the local package is
			// outdated; otherwise they stay null and 0.
			if (canUpdateAlteRel(updateAlteRelSwitch)) {

				String alteRelFilePath = instance.getAlteRelFilePath();
				if (needsFileUpdate(alteRelVersionIni,
						"alterel.apk", alteRelFilePath)) {
					// UpdateHelper picks the info.ini section from the local app path, and that
					// section's size key gives alteRelSize.
					final String alteRelSectionName = UpdateHelper
							.getSectionName(alteRelInfoIni,
									"alterel.apk",
									alteRelFilePath);

					updateInfo.alteRelVersion = alteRelVersionIni
							.getValue("version",
									"alterel.apk");
					updateInfo.alteRelSize = Integer.parseInt(
							alteRelInfoIni.getValue(alteRelSectionName,
									"size"));
					updateInfo.alteRelDescription = alteRelInfoIni
							.getValue("global",
									"description");
				}
			}
			
			if (canUpdateData(updateDataSwitch)) 
			{
				final String dataFilePath = instance.getDataFilePath();
				if (needsFileUpdate(dataVersionIni,
						"data", dataFilePath)) {
					
					UpdateLogger.getInstance().info(
							" needToUpdate return true");
					// The three lists are parallel: index i of fileUrls, fileIds and fileSizes
					// describes the same file.
					updateInfo.fileUrls = new ArrayList<String>();
					updateInfo.fileIds  = new ArrayList<String>();
					updateInfo.fileSizes= new ArrayList<Integer>();
					
					final int versionCode = AppUtils
							.getVersionCode(MoSecurityApplication.getInstance());
					
					// Each key of the version section is a file id; ids that UpdateConfig does not
					// know are skipped.
					for (String s : dataVersionIni.getSectionKeys("version")) 
					{
						if(!instance.hasFileId(s))
						{
							UpdateLogger.getInstance().info(
									" updateMgr did not have the  "+s);
							continue;
						}
						// -1 means no minimum, so a missing or unparsable minvercode admits every
						// app version. For example, minvercode 300 with installed versionCode 250
						// skips that file.
						int tempVersionCode = -1;
						String minversion = dataVersionIni.getValue("version",
								s + "_minvercode");
						
						if(null != minversion)
					    {
						    try
						    {
						    	tempVersionCode = Integer.parseInt(minversion);
						    }
						    catch(NumberFormatException e)
						    {}
					    }
						
						if (versionCode >= tempVersionCode) 
						{
							final String oldVersionFilePath = instance
									.getLocalFileVersion(s);
							String value = dataVersionIni.getValue(
									"version", s);
							
							// A file is listed only if its remote version is newer than the local
							// one. A file without a size entry is dropped without an error.
							if (VersionCompare.compare(value, oldVersionFilePath) > 0) 
							{
								final String alteRelSectionName = UpdateHelper
										.getSectionName(dataInfoIni, s,
												instance.getLocalFileVersion(s));
								String sizeValue = dataInfoIni.getValue(
										alteRelSectionName,
										"size");
								
								if(!TextUtils.isEmpty(sizeValue))
								{
									// dataSize sums the listed files; sizes 1200 and 800 give
									// 2000.
									int size = Integer.parseInt(sizeValue);
									updateInfo.dataSize += size;
									updateInfo.fileUrls.add(instance.getFileUrlFor(s));
									updateInfo.fileIds.add(s);
									updateInfo.fileSizes.add(size);
								}
							}
						}
					}
					
					// Set whenever the data set is outdated, even if no file passed the filters
					// and the lists are empty.
					updateInfo.dataVersion = dataVersionIni.getValue(
							"version",
							"data");
					updateInfo.dataDescription = dataInfoIni.getValue(
							"global",
							"description");
	
				} else {
					UpdateLogger.getInstance().info(
							" needToUpdate return false");
				}
			} else {
				UpdateLogger.getInstance().info(
						" canUpdateData return false");
			}
			
			// updateType holds the raw app switch, including 0 or 5 when no app update applies.
			updateInfo.updateType = updateAlteRelSwitch;
			this.updateInfo = updateInfo;
		}catch (Exception e) {
			
			setStatus(3);
		}
	}
}
