package com.ixvatra.security.update;

/**
 * Takes the bytes of a download as they arrive; write returns 0 to go on, else the error code
 * that ends the download.
 */
interface DataWriter {
	int write(byte[] buf, int len);
}
