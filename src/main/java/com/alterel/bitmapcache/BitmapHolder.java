/*
 * Tracks which positions and views currently show one bitmap, and recycles the bitmap once nothing
 * uses it. bindView detaches a view from the holder its tag points to, shows this bitmap and
 * records a Binding. unbind and unbindIndex drop bindings and blank their ImageViews.
 * recycleIfUnused recycles only when no bindings are left, while clear releases every view and
 * recycles unconditionally.
 */
package com.alterel.bitmapcache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.List;

public class BitmapHolder {

	private List<Binding> bindings = new LinkedList<Binding>();
	private Bitmap bitmap = null;
	private String key = "";

	/**
	 * The initial binding has a null target; a negative index adds no binding at all.
	 */
	public BitmapHolder(Bitmap bm, int index, String cacheKey) {
		addBinding(index, null);
		bitmap = bm;
		key = cacheKey;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Ignores negative indexes and views whose Activity is finishing. An earlier target-less
	 * binding at the same index gives way to the view: with [(3,null)], addBinding(3, v) removes
	 * it and appends (3,v). An exact match stops the scan and adds nothing.
	 */
	void addBinding(int index, Object target) {

		if (index < 0 || isViewOwnerFinishing(target)) {
			return;
		}

		int bindingSize = bindings.size();
		int i = 0;
		int vtop = -1;

		Binding oldBinding = null;

		for (; i < bindingSize; i++) {
			oldBinding = bindings.get(i);
			if (oldBinding == null) {
				// error place
				continue;
			}
			if (target != null && index == oldBinding.index
					&& null == oldBinding.target) {
				// a binding of the same index without a view is replaced by this view
				vtop = i;
			}

			if (index == oldBinding.index && target == oldBinding.target) {
				// binding already exists
				break;
			}

		}
		if (vtop >= 0) {
			bindings.remove(vtop);
		}

		if (i >= bindingSize) {
			// no binding exist, create new binding
			bindings.add(new Binding(this, index, target));
		}
	}

	private boolean isViewOwnerFinishing(Object target) {
		if (null != target && target instanceof View) {
			View view = (View) target;
			Context context = view.getContext();
			if (null != context && context instanceof Activity) {
				Activity activity = (Activity) context;
				if (activity.isFinishing()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Removes every binding at index and blanks its views. Returns true once no binding remains,
	 * which is the point where recycleIfUnused will free the bitmap.
	 */
	boolean unbindIndex(int index) {

		if (index < 0) {
			return false;
		}

		int i = 0;
		while (i < bindings.size()) {
			Binding binding = bindings.get(i);
			if (binding == null) {
				// error place
				bindings.remove(i);
				continue;
			}

			if (index == binding.index) {
				// clear the view so it no longer shows this bitmap
				releaseView(binding.target);

				bindings.remove(i);
			} else {
				i++;
			}
		}

		return bindings.size() <= 0;
	}

	void recycleIfUnused() {
		if (bindings.size() > 0) {
			return;
		}
		// this bitmap has not been use any more
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * Removes only the first binding at index whose target is this one or null, and returns false
	 * on every path.
	 */
	boolean unbind(int index, Object target) {

		if (index < 0) {
			return false;
		}

		int i = 0;
		while (i < bindings.size()) {
			Binding binding = bindings.get(i);
			if (binding == null) {
				// error place
				bindings.remove(i);
				continue;
			}

			if (index == binding.index
					&& (target == binding.target || binding.target == null)) {

				// clear the view so it no longer shows this bitmap
				releaseView(binding.target);

				bindings.remove(i);
				break;
			} else {
				i++;
			}
		}

		return false;
	}

	/**
	 * Unlike recycleIfUnused, this recycles even while bindings existed, after first detaching
	 * their views.
	 */
	public void clear() {
		// clear the binding objects and recycle the bitmap as soon as possible
		int i = 0;
		while (i < bindings.size()) {
			Binding binding = bindings.get(i);
			if (binding == null) {
				// error place
				bindings.remove(i);
				continue;
			}

			releaseView(binding.target);

			bindings.remove(i);
		}

		// recycle the bitmap if not used anymore
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public void bindView(AppIconImageView view, int position) {
		if (view == null || position < 0) {
			return;
		}

		// The tag names the holder that last bound this view; if that holder has a different
		// bitmap, it must first drop the view at this position.
		BitmapHolder holder = (BitmapHolder) view.getTag(0x7f000000);
		if (holder != null && holder.bitmap != bitmap) {
			holder.unbind(position, view);
		}

		view.setIconBitmap(bitmap);
		if (bitmap == null) {
			view.setIconBitmap((Bitmap) null);
		}

		view.setTag(0x7f000000, this);

		addBinding(position, view);
	}

	public int getHeight() {
		if (bitmap == null) {
			return 0;
		}
		return bitmap.getHeight();
	}

	public int getRowBytes() {
		if (bitmap == null) {
			return 0;
		} else {
			return bitmap.getRowBytes();
		}
	}

	/**
	 * After recycleIfUnused or clear has run, bitmap is null, so this reports false rather than
	 * true.
	 */
	public boolean isRecycled() {
		if (bitmap == null) {
			return false;
		}
		return bitmap.isRecycled();
	}

	private void releaseView(Object target) {

		if (target != null && target instanceof ImageView) {
			ImageView imageView = (ImageView) target;
			imageView.setImageBitmap(null);
			imageView.setTag(0x7f000000, null);
		}
	}

}
