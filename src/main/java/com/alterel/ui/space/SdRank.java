package com.alterel.ui.space;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Random;

/**
 * Rates the storage card: reads its identity (maker, name, CID, CSD, date ...) from the card's
 * device folder and times random 4 KB reads and writes on a test file in the external storage
 * folder. Runs on its own thread and reports each stage, then one result line
 * "key:value|key:value" with the read and write speeds in KB/s.
 */
class SdRank {
	/** The card's device folder, where the kernel shows its registers one file each. */
	static String cardInfoDir = "/sys/block/mmcblk0/device";

	private static final int BLOCK = 4096;
	private static final int BLOCKS = 256;

	/** Card register file and the key the result line gives it. */
	private static final String[][] FIELDS = {
			{ "manfid", "man" }, { "name", "name" }, { "oemid", "oem" }, { "serial", "serialNum" },
			{ "hwrev", "hwrev" }, { "fwrev", "fwrev" }, { "date", "manufactureData" },
			{ "csd", "csd" }, { "cid", "cid" }, { "type", "type" } };

	void start(final SdcardScanCallback callback) {
		new Thread("SdRank") {
			@Override
			public void run() {
				rank(callback);
			}
		}.start();
	}

	final void rank(SdcardScanCallback callback) {
		String info = readCardInfo();
		File dir = Environment.getExternalStorageDirectory();
		File test = new File(dir, ".sdrank.tmp");
		boolean ready = dir != null && (dir.isDirectory() || dir.mkdirs());
		callback.onFinished(ready);
		String speedW = null;
		String speedR = null;
		if (ready) {
			speedW = measure(test, true);
			callback.onVisibilityChanged(speedW != null);
			speedR = speedW != null ? measure(test, false) : null;
			callback.onStatusChanged(speedR != null);
		}
		callback.onPending(!test.exists() || test.delete());
		callback.onItemUpdated(true, info, speedR, speedW);
	}

	/**
	 * The card's registers as "key:value" pairs joined by "|", or "null" when the folder is
	 * missing. The date file holds "MM/yyyy".
	 */
	private String readCardInfo() {
		File dir = new File(cardInfoDir);
		if (!dir.isDirectory()) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (String[] field : FIELDS) {
			String value = readLine(new File(dir, field[0]));
			if (!TextUtils.isEmpty(value)) {
				if (sb.length() > 0) {
					sb.append('|');
				}
				sb.append(field[1]).append(':').append(value);
			}
		}
		return sb.length() > 0 ? sb.toString() : "null";
	}

	private static String readLine(File file) {
		if (!file.isFile()) {
			return null;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line = reader.readLine();
			return line != null ? line.trim() : null;
		} catch (IOException e) {
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Writes (or reads back) BLOCKS blocks at random places of the test file, syncing each write,
	 * and gives the speed in KB/s with two decimals, or null when the file can't be used.
	 */
	private static String measure(File file, boolean write) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, write ? "rws" : "r");
			if (write) {
				raf.setLength((long) BLOCK * BLOCKS);
			}
			byte[] buf = new byte[BLOCK];
			Random random = new Random();
			random.nextBytes(buf);
			long start = System.nanoTime();
			for (int i = 0; i < BLOCKS; i++) {
				raf.seek((long) random.nextInt(BLOCKS) * BLOCK);
				if (write) {
					raf.write(buf);
				} else {
					raf.readFully(buf);
				}
			}
			long nanos = Math.max(1, System.nanoTime() - start);
			double kbPerSecond = (BLOCK / 1024.0) * BLOCKS * 1e9 / nanos;
			return String.format(java.util.Locale.US, "%.2f", kbPerSecond);
		} catch (IOException e) {
			return null;
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
