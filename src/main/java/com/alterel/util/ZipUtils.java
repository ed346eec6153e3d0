/*
 * Writes zip archives. zipFiles stores a flat list of files under their base names, skips missing
 * ones and reports success as a boolean. zipDirectory walks a folder recursively through addToZip,
 * keeps entry paths relative to the folder's parent and throws IO errors to the caller. Each
 * method closes its streams in finally blocks.
 */
package com.alterel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
	public static boolean zipFiles(File[] fileLists, File outFile) {

		boolean bRet = false;
		try {
			byte[] byBuffer = new byte[1024];

			ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(
					outFile));
			try {

			for (int i = 0; i < fileLists.length; i++) {
				// Files that do not exist are skipped silently and leave no entry.
				if(fileLists[i].exists()){
					FileInputStream fileIn = new FileInputStream(fileLists[i]);
					try {
					// The entry name is the base name only, so directory structure is not kept.
					zipOut.putNextEntry(new ZipEntry(fileLists[i].getName()));
					int nRead = 0;
					for (;;) {
						nRead = fileIn.read(byBuffer, 0, 1024);
						if (nRead <= 0) {
							break;
						}
						zipOut.write(byBuffer, 0, nRead);
					}
					} finally {
						fileIn.close();
					}
				}
			}
			zipOut.flush();
			} finally {
				zipOut.close();
			}
			// Reached only when every existing file was copied and the archive closed; a file or
			// IO error leaves the result false.
			bRet = true;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return bRet;
	}

	/**
	 * 压缩文件夹
	 * 
	 * @param dirpath
	 *            文件夹路径
	 * @throws IOException
	 */
	public static void zipDirectory(String dirpath, String targetpath)
			throws IOException {
		if (dirpath == null || targetpath == null) {
			return;
		}

		ZipOutputStream zipOutStream = new ZipOutputStream(
				new FileOutputStream(targetpath));
		try {

		// The absolute path makes getParent non-null even for relative input, so entries start
		// with the folder's own name; for example, /sdcard/logs gives entries such as logs/a.txt.
		File srcFile = new File(dirpath).getAbsoluteFile();
		addToZip(srcFile.getParent() + File.separator, srcFile.getName(),
				zipOutStream);

		zipOutStream.flush();
		} finally {
			zipOutStream.close();
		}
	}

	/**
	 * 递归压缩文件
	 * 
	 * @param parentPath
	 *            压缩文件的父目录
	 * @param filename
	 *            除了父目录的压缩文件路径
	 * @param zipOutStream
	 *            压缩输出流
	 * @throws IOException
	 */
	private static void addToZip(String parentPath, String filename,
			ZipOutputStream zipOutStream) throws IOException {
		if (zipOutStream == null) {
			return;
		}
		File file = new File(parentPath + filename);
		if (file.isFile()) {
			ZipEntry zipEntry = new ZipEntry(filename);
			FileInputStream fileInputStream = new FileInputStream(file);
			try {
			zipOutStream.putNextEntry(zipEntry);

			int len;
			byte[] buffer = new byte[1024];
			// Copies in 1 KB chunks until the stream reports end of file.
			while ((len = fileInputStream.read(buffer, 0, 1024)) != -1) {
				zipOutStream.write(buffer, 0, len);
			}

			} finally {
				fileInputStream.close();
			}
		} else {
			// A null listing ends this branch with nothing added for the folder.
			StringList fileList = FileSizeCalc.listFileNames(file.getPath());
			if (fileList == null) {
				if (fileList != null) {
					fileList.clear();
				}
				return;
			}
			try {
				int size = fileList.size();
				// 没有子文件和压缩
				// 如果是空文件夹那么创建它
				if (size <= 0) {
					// An empty folder becomes an entry whose name ends in the separator, so the
					// folder itself appears in the archive.
					ZipEntry zipEntry = new ZipEntry(filename + File.separator);
					zipOutStream.putNextEntry(zipEntry);
				}
				// 如果有子文件递归下去
				for (int i = 0; i < size; i++) {
					// Each recursive call keeps the same parentPath, so every entry name stays
					// relative to it.
					addToZip(parentPath, filename + File.separator
							+ fileList.get(i), zipOutStream);
				}
			} finally {
				// The list is cleared after use, even when a nested call throws.
				if (fileList != null) {
					fileList.clear();
				}

			}
		}
	}
}
