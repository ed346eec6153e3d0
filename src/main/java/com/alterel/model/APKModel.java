package com.alterel.model;

import com.alterel.junk.engine.IJunkRequest.EM_JUNK_DATA_TYPE;
import com.drarivik.cleaner.bean.JunkInfoBase;

import java.io.File;

/**
 * An APK file found on the storage: where it is, which app and version it holds, whether that
 * app is installed, and whether the file is a broken archive or a backup of an installed app.
 */
public class APKModel extends JunkInfoBase {
	/** 2: the APK of an installed app, 4: of an app that is not installed, 0: no readable archive. */
	public int type;
	private final String path;
	private String packageName;
	private String title;
	private String version;
	private int versionCode;
	private boolean broken;
	private boolean backup;
	private long modifyTime;

	public APKModel(String path) {
		super(EM_JUNK_DATA_TYPE.UNKNOWN);
		this.path = path;
		File file = new File(path);
		setSize(file.length());
		this.modifyTime = file.lastModified();
	}

	public String getPath() {
		return path;
	}

	public String getFileName() {
		return new File(path).getName();
	}

	/** The app's label, or the file name when the archive has none. */
	@Override
	public String getName() {
		return title != null ? title : getFileName();
	}

	public String getTitle() {
		return getName();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersion() {
		return version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersion(String version, int versionCode) {
		this.version = version;
		this.versionCode = versionCode;
	}

	public boolean isInstalled() {
		return type == 2;
	}

	public boolean isBroken() {
		return broken;
	}

	public void setBroken(boolean broken) {
		this.broken = broken;
	}

	public boolean isBackup() {
		return backup;
	}

	public void setBackup(boolean backup) {
		this.backup = backup;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public boolean isChecked() {
		return isCheck();
	}

	public void setChecked(boolean checked) {
		setCheck(checked);
	}

	/** Newest files first. */
	@Override
	public int compareTo(JunkInfoBase another) {
		long other = another instanceof APKModel ? ((APKModel) another).modifyTime : 0;
		return modifyTime > other ? -1 : (modifyTime < other ? 1 : 0);
	}
}
