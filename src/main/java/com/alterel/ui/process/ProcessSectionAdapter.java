package com.alterel.ui.process;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * Flattens sections of children, each optionally led by a header row, into the single position
 * range a ListView expects. Subclasses supply section and child counts, child objects and child
 * views, and may turn headers on. The final getCount, getItem, getView, getItemViewType and
 * onItemClick all turn a flat position back into a section and child through getSectionOffset. As
 * a result, every lookup rescans the sections from the start.
 */
public abstract class ProcessSectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * section header를 가지고 있나
	 */
	public boolean hasHeader(int section) {
		return false;
	}

	public View getHeaderView(int section, View convertView, ViewGroup parent) {
		return null;
	}

	public Object getHeaderItem(int section) {
		return null;
	}

	/**
	 * section header의 view 유형 갯수
	 */
	public int getHeaderViewTypes() {
		return 1;
	}

	public int getChildViewTypeCount() {
		return 0;
	}

	public int getChildViewType(int section, int child) {
		return 0;
	}

	public abstract View getChildView(int section, int child, View convertView, ViewGroup parent);

	public int getHeaderViewType(int section) {
		return 0;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A header position reaches onChildClick with child index -1, because the header row sits
		// exactly at the section offset; isEnabled reports headers as disabled.
		onChildClick(parent, view, getSectionIndex(position), getChildIndex(position), id);
	}

	/**
	 * ListView::onItemClickListener()에서 이 함수를 사용한다. 이 함수를 사용하기 위해서는
	 * ListView::setOnItemClickListener(this)를 설정해야 한다.
	 */
	public void onChildClick(AdapterView<?> parent, View view, int section, int child, long id) {
	}

	public abstract int getSectionCount();

	public abstract int getSectionChildCount(int section);

	public final int getCount() {
		// The offset just past the last section equals the total row count, because
		// getSectionOffset clamps its loop to getSectionCount.
		return getSectionOffset(getSectionCount());
	}

	public boolean isEmpty() {
		return (getCount() == 0);
	}

	public abstract Object getChild(int section, int child);

	public final Object getItem(int position) {
		Object object = null;

		int sectionIndex = getSectionIndex(position);

		if (this.isHeaderPosition(position)) {
			object = (this.hasHeader(sectionIndex) ? this.getHeaderItem(sectionIndex) : null);
		} else {
			object = this.getChild(sectionIndex, getChildIndex(position));
		}

		return object;
	}

	public long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		int sectionIndex = getSectionIndex(position);

		if (this.isHeaderPosition(position)) {
			view = (this.hasHeader(sectionIndex) ? this.getHeaderView(sectionIndex, convertView, parent) : null);
		} else {
			view = this.getChildView(sectionIndex, this.getChildIndex(position), convertView, parent);
		}

		return view;
	}

	/**
	 * position에서 section index를 구하는 함수 position 위치에 있는 아이템이 몇번째 섹션에
	 * 있는지 구함
	 */
	protected int getSectionIndex(int position) {
		int sectionIndex = 0;
		// Counts up until a section's start offset passes position, then steps back one. With
		// headers and sections of 3 and 2 children, the offsets are 0, 4 and 7, so position 5
		// gives section 1. Position must be below getCount(): offsets stop growing after the last
		// section, so the loop would not end. An empty section without a header shares its offset
		// with the next section and is skipped.
		while (getSectionOffset(sectionIndex) <= position) {
			sectionIndex++;
		}
		return (sectionIndex - 1);
	}

	/**
	 * position에서 child index를 구하는 함수 position 위치에 있는 아이템이 몇번째 아이템인지 구함
	 */
	protected int getChildIndex(int position) {
		int sectionIndex = getSectionIndex(position);
		int childIndex = position - getSectionOffset(sectionIndex);
		// Subtracts one for the header row; in the example above, position 5 gives 5 - 4 - 1 =
		// child 0.
		return (this.hasHeader(sectionIndex) ? (childIndex - 1) : childIndex);
	}

	/**
	 * position이 Header인지 여부를 반환 header 인지 판정
	 */
	protected boolean isHeaderPosition(int position) {
		int sectionIndex = this.getSectionIndex(position);
		return (this.hasHeader(sectionIndex) && (this.getSectionOffset(sectionIndex) == position));
	}

	/**
	 * 실제 ListView에서의 시작 위치를 반환
	 */
	protected int getSectionOffset(int section) {
		int offset = 0;
		int sectionSize = getSectionCount();
		for (int i = 0; i < Math.min(sectionSize, section); i++) {
			// Each section adds one row for its header, if it has one, plus its children.
			offset += (this.hasHeader(i) ? 1 : 0) + this.getSectionChildCount(i);
		}
		return offset;
	}

	public final int getItemViewType(int position) {
		int sectionIndex = getSectionIndex(position);
		// Header types are shifted up by getHeaderViewTypes, so they sit above the child type
		// values.
		return (this.isHeaderPosition(position) ? (this.getHeaderViewType(sectionIndex) + this.getHeaderViewTypes())
				: this.getChildViewType(sectionIndex, this.getChildIndex(position)));
	}

	public final int getViewTypeCount() {
		return (this.getHeaderViewTypes() + this.getChildViewTypeCount());
	}

	public boolean isEnabled(int position) {
		return !isHeaderPosition(position);
	}
}
