/*
 * One use of a BitmapHolder's bitmap: a position index plus an optional target object.
 */
package com.alterel.bitmapcache;

// 绑定信息
class Binding {

	final BitmapHolder owner;
	public int index = -1;
	public Object target = null;

	public Binding(BitmapHolder holder, int index, Object target) {
		this.owner = holder;
		this.index = index;
		this.target = target;
	}

}
