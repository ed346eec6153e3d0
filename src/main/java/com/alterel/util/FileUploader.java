/*
 * Posts one file to a URL as a single multipart/form-data part, with the given file name in the
 * part header. It returns true only when the server's first response line, trimmed, equals "0".
 * Any exception, including a timeout, is printed and gives false.
 */
package com.alterel.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUploader {

	private final static String BOUNDARY = "7d51e5840296";
	private final static String PREFIX = "--";
	private final static String LINE_END = "\r\n";

	public static boolean uploadFile(String fileName, String actionUrl,
			File file) {
		boolean ret = false;
		try {
			byte[] buffer = new byte[1024];
			int nRead = 0;
			URL url = new URL(actionUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Ten-second connect and read timeouts limit how long the calling thread can block.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data; "
					+ "boundary=" + BOUNDARY);
			conn.setRequestProperty(
					"User-Agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 1.1.4322;");

			DataOutputStream dos = new DataOutputStream(
					conn.getOutputStream());
			dos.writeBytes(PREFIX + BOUNDARY + LINE_END);
			dos.writeBytes("Content-Disposition: form-data; name=\"filename\"; filename="
					+ '"' + fileName + '"' + LINE_END);
			// This blank line ends the part headers, and the raw file bytes follow right after it.
			dos.writeBytes(LINE_END);

			dos.flush();

			FileInputStream is = new FileInputStream(file);
			try {
			// Copies the file in 1 KB chunks; a read that returns 0 or -1 ends the loop.
			for (;;) {
				nRead = is.read(buffer, 0, 1024);
				if (nRead <= 0) {
					break;
				}
				dos.write(buffer, 0, nRead);
			}
			} finally {
				is.close();
			}
			dos.writeBytes(LINE_END);
			// The closing boundary carries trailing dashes, which mark the end of the multipart
			// body.
			dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
			dos.flush();
			dos.close();

			// Asking for the input stream completes the request and waits for the server's reply.
			DataInputStream iss = new DataInputStream(conn.getInputStream());
			String result = iss.readLine();
			if (result == null || !result.trim().equals("0")) {
				ret = false;
			} else {
				ret = true;
			}

			iss.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
