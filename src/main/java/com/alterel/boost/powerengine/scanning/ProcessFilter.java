package com.alterel.boost.powerengine.scanning;

/**
 * 该接口用来判断某一个应用是否在白名单上面.
 */
public interface ProcessFilter {
	/**
	 * 判断packagename是否在白名单上面.
	 * 
	 * @param packagename 
	 * @return 返回true：在白名单上；否则不在.
	 */
	boolean isWhitelisted(String packagename);
}
