package com.alterel.junk.engine;

/**
 * Request side of the junk engine: names the kinds of junk data a scan or clean works on.
 */
public interface IJunkRequest {

	/**
	 * Kind of junk data an item holds. The ordinal is also the junk type number that
	 * JunkInfoBase(int) takes.
	 */
	enum EM_JUNK_DATA_TYPE {
		UNKNOWN, SYSCACHE, ADVERTISEMENT
	}
}
