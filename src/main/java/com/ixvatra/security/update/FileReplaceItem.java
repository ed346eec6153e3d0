/*
 * Source and destination paths of one prepared data file; the replacement happens only after every
 * file has been prepared.
 */
package com.ixvatra.security.update;

/**
 * 待替换文件的路径
 */
public class FileReplaceItem {
	
	public String srcPath;
	public String desPath;
	
	final UpdateData owner;
	
	public FileReplaceItem(UpdateData owner)
	{
		this.owner = owner;
	}
}
