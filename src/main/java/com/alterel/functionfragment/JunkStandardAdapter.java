/*
 * Adapts one flat list of JunkItemHolder entries into an expandable list in which every visible
 * entry is a group row with no children. Entries of kind 0 are drawn as section headers, one per
 * group index, and the others as rows for a file, APK, folder or process record. Hidden entries
 * are skipped by getGroupCount, getGroup and removeGroup, so every position the list view passes
 * in counts visible entries only, and selectType and deselectType collapse and expand a section by
 * flipping that flag. The pinned-header callbacks share the headerGroup field: configureHeader
 * stores the header that onHeaderTouch later acts on. Several mutators do not call
 * notifyDataSetChanged themselves, so their callers must.
 */
package com.alterel.functionfragment;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.boost.boostengine.adcache.BoostItemUtil;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.func.process.ProcessModel;
import com.alterel.model.APKModel;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.junk.JunkWrapLayout;
import com.alterel.ui.widget.ExpandableAdapterCallback;
import com.alterel.base.SizeFormatter;
import com.drarivik.cleaner.bean.AppJunkInfo;
import com.drarivik.cleaner.bean.JunkInfo;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class JunkStandardAdapter extends BaseExpandableListAdapter implements ExpandableAdapterCallback
{
	/**
	 * Every display entry, headers and hidden entries included, in display order; all position
	 * lookups walk this list and skip hidden entries.
	 */
	private List<JunkItemHolder> groups = null;
	/**
	 * Lazily built, 180-degree rotated copy of the up-arrow image, reused until it is recycled.
	 */
	private Bitmap arrowBitmap = null;
	/**
	 * Header last resolved by configureHeader; it stays null until a header is found, and
	 * onHeaderTouch reads it.
	 */
	private JunkItemHolder headerGroup;
	final JunkStandardFragment fragment;
	
	/**
	 * One listener shared by every row's right-hand check area; each row stores its holder as that
	 * area's tag so the listener can tell rows apart.
	 */
	View.OnClickListener clickListener = new ItemCheckClickListener(this);
	
	public JunkStandardAdapter(JunkStandardFragment fragment)
	{
		super();
		this.fragment = fragment;
		// The list is filled once here; later changes only remove entries or change their flags,
		// apart from the merged process entry that mergeMemoryGroups writes in.
		groups = BoostItemUtil.buildDisplayItems(false, true);
	}
	
	public int getGroupTypeCount()
	{
		// Two view types are declared but getGroupType always reports type 1, which is below this
		// count as the adapter contract requires.
		return 2;
	}
	
	public int getGroupType(int arg0)
	{
		return 1;
	}
	
	public boolean canToggle(int groupPosition, int childPosition)
	{
		// A child position of -1 means the group row itself; the result is true only when the item
		// is currently unchecked, and false for a position that resolves to nothing.
		if (childPosition == -1) {
			JunkItemHolder groupItem = (JunkItemHolder)getGroup(groupPosition);
			if (groupItem != null) {
				return !groupItem.isChecked();
			}
			return false;
		}
		AppJunkInfo job = (AppJunkInfo)getChild(groupPosition, childPosition);
		if (job != null) {
			return !job.isCheck();
		}
		return false;
	}

	public int getGroupCount()
	{
		int groupCount = 0;;
		// Counts only visible entries, so collapsing a section with selectType shrinks the count
		// the list view sees.
		for(JunkItemHolder item : groups) {
			if (!item.isHidden())
				++groupCount;
		}
		return groupCount;
	}

	public int getChildrenCount(int arg0)
	{
		// No group ever reports children, so every entry is shown as a single group row and
		// getChildView is never asked for a view.
		return 0;
	}

	/**
	 * Prepares the list for the cleaning view: drops every header, drops entries that have nothing
	 * checked, and unhides the rest. Returns false when at least one entry was dropped for having
	 * nothing checked.
	 */
	public boolean pruneGroups() {
		boolean isOneTypeLeft = false;
		Iterator<JunkItemHolder> it = groups.iterator();
		// Must run before the removals below, because dropping entries would change the checked
		// size summed for group index 9; mergeMemoryGroups later reads cleanedSize.
		fragment.cleanedSize = fragment.junkAdapter.sumGroupSize(9);
		while(it.hasNext()){
			JunkItemHolder gp = it.next();
			if(gp.getKind() == 0) {
				it.remove();
				continue;
			}
			if (gp.isNoneChecked()){
				it.remove();
				isOneTypeLeft = true;
			} else
				gp.setHidden(false);
		}
		return !isOneTypeLeft;
	}
	
	/**
	 * Collapses all entries that carry a process model into one entry of kind 12 at the position
	 * of the first one, sized with fragment.cleanedSize. With [A, P1, B, P2], computedIndex
	 * becomes 1, P2 is removed and the list ends as [A, merged, B].
	 */
	public void mergeMemoryGroups(){
		int index = 0;
		int computedIndex = 0;
		boolean found = false;
		Iterator<JunkItemHolder> it = groups.iterator();
		while(it.hasNext()){
			JunkItemHolder gp = it.next();
			if (gp.getProcessModel() != null) {
				if (!found) {
					found = true;
					// Recorded before any process entry is removed, and later removals all lie
					// after it, so this index still points at the first process entry when set()
					// runs.
					computedIndex = index;
				} else {
					it.remove();
				}
			}
			index++;
		}
		if (found) {
			JunkItemHolder mergedGroup = new JunkItemHolder();
			mergedGroup.setKind(12);
			ProcessModel model = new ProcessModel();
			String name = fragment.getStringRes(R.string.group_name_onekey_memory);
			model.setTitle(name);
			model.setPackageName(name);
			model.setMemorySize(fragment.cleanedSize);
			mergedGroup.setProcessModel(model);
			mergedGroup.setHidden(false);
			groups.set(computedIndex, mergedGroup);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * The index is a child index inside the group at the given visible position; when the last
	 * child goes, the group row is removed as well, and possibly its header.
	 */
	public void removeItemFromGroup(int groupPosition, int index){
		JunkItemHolder group = (JunkItemHolder)getGroup(groupPosition);
		if(group == null) return;
		group.removeChild(index);
		if(group.getChildCount() == 0)
			this.removeGroup(groupPosition);
	}
	
	/**
	 * Headers are skipped; the result is true unless some non-header entry with this group index
	 * is not fully checked, so a group index with no entries counts as all checked.
	 */
	public boolean isGroupAllChecked(int type){
		boolean isAllChecked = true;

		for(JunkItemHolder gp : groups){
			if(gp.getKind() == 0) continue;
			if(gp.getGroupIndex() == type &&
					gp.isAllChecked() == false){
				isAllChecked = false;
				break;
			}
		}
		
		return isAllChecked;
	}
	
	/**
	 * Header entries are not skipped here; null entries are, and the first checked entry with the
	 * given group index ends the scan.
	 */
	private boolean hasCheckedGroup(int type){
		boolean isExisted = false;
		for(JunkItemHolder lip: groups){
			if(lip == null) continue;
			if(lip.getGroupIndex() == type){
				if (lip.isChecked()){
					isExisted = true;
					break;
				}
			}
		}
		return isExisted;
	}
	
	/**
	 * Same scan as hasCheckedGroup, narrowed to entries whose kind also equals listItemType.
	 */
	private boolean hasCheckedItem(int type, int listItemType){
		boolean isExisted = false;
		for(JunkItemHolder lip: groups){
			if(lip == null) continue;
			if (lip.getGroupIndex() == type) {
				if (lip.getKind() == listItemType) {
					if (lip.isChecked()) {
						isExisted = true;
						break;
					}
				}
			}
		}
		return isExisted;
	}
	
	/**
	 * Applies a check state to every non-header entry of one group index, then refreshes the
	 * fragment's scan path view and totals before redrawing the list.
	 */
	protected void setTypeChecked(boolean isChecked, int type){
		for(JunkItemHolder lip: groups){
			if(lip.getKind() == 0) continue;
			if (lip.getGroupIndex() == type) {
				lip.setChecked(isChecked);
			}
		}
		fragment.scanPathLayout.refresh();
		fragment.updateTotalFound(false);
		this.notifyDataSetChanged();
	}
	
	public long getGroupSize(int groupPosition){
		JunkItemHolder group = (JunkItemHolder)getGroup(groupPosition);
		if(group == null) return 0;
		return group.getTotalSize();
	}
	
	/**
	 * Sums the counts each entry reports for its checked items, hidden entries included.
	 */
	public int getCheckedCount(){
		int count = 0;
		for(JunkItemHolder gp : groups){
			count += gp.getCountByCheck(true);
		}
		return count;
	}
	
	/**
	 * Same walk as getCheckedCount but sums checked sizes; hidden entries still count toward the
	 * total.
	 */
	public long getCheckedSize(){
		long size = 0;
		for(JunkItemHolder gp : groups)
			size += gp.getSizeByCheck(true);
		return size;
	}
	
	public List<JunkItemHolder> getCheckedGroups(){
		List<JunkItemHolder> checked = new ArrayList<JunkItemHolder>();
		for(JunkItemHolder gp : groups)
		{
			if (gp.isChecked()) {
				checked.add(gp);
			}
		}
		return checked;
	}

	/**
	 * Maps a visible position to its entry by counting only non-hidden entries; a position past
	 * the end, or a negative one, gives null.
	 */
	public Object getGroup(int groupPosition) {
		int index = 0;
		for(JunkItemHolder item: groups){
			if (item.isHidden()) continue;
			if (index++ == groupPosition)
				return item;
		}
		return null;
	}
	
	public long getGroupId(int arg0)
	{
		// Ids are just positions, which fits hasStableIds returning false.
		return arg0;
	}

	/**
	 * Returns the kind-0 entry for a group index, or null once that header has been removed.
	 */
	public JunkItemHolder findHeaderGroup(int type){
		for(JunkItemHolder item: groups){
			if (item.getKind() == 0 && item.getGroupIndex() == type)
				return item;
		}
		return null;
	}
	
	/**
	 * Returns the first entry with the group index, header or not; callers only test the result
	 * for null.
	 */
	private JunkItemHolder findGroupByType(int type){
		for(JunkItemHolder item: groups){
			if (item.getGroupIndex() == type)
				return item;
		}
		return null;
	}
	
	/**
	 * Counts the rows a group index still holds, headers excluded, and removeGroup and
	 * removeApksByPath use a zero result to drop the orphaned header. An entry with three children
	 * adds 3; one with null or empty children adds 1.
	 */
	private int countItems(int type){
		int size = 0;
		for(JunkItemHolder gp : groups){
			if (gp.getKind() == 0) continue;
			if (gp.getGroupIndex() == type){
				// count the sub items, or one for a group without any
				if (gp.getChildren() != null){
					size += gp.getChildren().size() > 0 ? gp.getChildren().size(): 1;
				} else {
					size += 1;
				}
			}
		}
		return size;
	}
	
	/**
	 * Sums total sizes, checked or not, of the non-header entries with this group index and
	 * formats the sum for the header's size text.
	 */
	private String formatGroupSize(int type){
		long theSize = 0;
		for(JunkItemHolder gp : groups){
			if(gp.getKind() == 0) continue;
			if(gp.getGroupIndex() == type)
				theSize += gp.getTotalSize();
		}
		String ret = SizeFormatter.formatSize(theSize);
		return ret;
	}
	
	/**
	 * Unlike formatGroupSize, adds only checked sizes and returns the raw byte count.
	 */
	final long sumGroupSize(int type){
		long theSize = 0;
		for(JunkItemHolder gp : groups){
			if(gp.getKind() == 0) continue;
			if(gp.getGroupIndex() == type)
				theSize += gp.getSizeByCheck(true);
		}
		return theSize;
	}
	
	/**
	 * Like sumGroupSize but also requires the entry's kind to equal the given type.
	 */
	final long sumSizeByType(int groupType, int type){
		long theSize = 0;
		for(JunkItemHolder gp : groups){
			if(gp.getKind() == 0) continue;
			if (gp.getKind() != type) continue;
			if(gp.getGroupIndex() == groupType)
				theSize += gp.getSizeByCheck(true);
		}
		return theSize;
	}

	
	/** Remove group at <i>Index</i> position in the group list
	 * @param index The index number of the group, index number in the group list is the index number in the group view */
	public void removeGroup(int index){
		// Counts visible entries only, matching getGroup, so the removed entry is the one the list
		// shows at that index; the caller must notify the list.
		int x = 0;
		Iterator<JunkItemHolder> it = groups.iterator();
		while (it.hasNext()) {
			JunkItemHolder gp = it.next();
			if (gp.isHidden()) continue;
			if (x++ == index) {
				it.remove();
				// After the removal, if no non-header entries remain for this group index, its
				// header goes as well.
				if (countItems(gp.getGroupIndex()) == 0)
					removeHeaderGroup(gp.getGroupIndex());
				break;
			}
		}
	}
	
	/**
	 * Drops every visible entry, headers included, and keeps only the hidden ones; no notify is
	 * issued here.
	 */
	public void removeNonHiddenGroups(){
		Iterator<JunkItemHolder> it = groups.iterator();
		while(it.hasNext()){
			if (!it.next().isHidden())
				it.remove();
		}
	}
	
	public void removeHeaderGroup(int groupType){
		Iterator<JunkItemHolder> it = groups.iterator();
		while(it.hasNext()){
			JunkItemHolder gp = it.next();
			// Removes only the first header with this group index.
			if(gp.getKind() == 0 && gp.getGroupIndex() == groupType) {
				it.remove();
				break;
			}
		}
	}
	
	private Bitmap getArrowBitmap(){
		// Rebuilt when the cached copy was recycled, since drawing a recycled Bitmap fails.
		if (arrowBitmap == null || arrowBitmap.isRecycled()){
			Matrix matrix = new Matrix();
			matrix.postRotate(180);
			Bitmap org = ((BitmapDrawable)fragment.getResources().getDrawable(R.drawable.cm_trash_list_arrow_up)).getBitmap();
			arrowBitmap = Bitmap.createBitmap(org, 0, 0, org.getWidth(), org.getHeight(), matrix, false);
		}
		return arrowBitmap;
	}
	
	public Object getChild(int arg0, int arg1)
	{
		// Resolves the group by visible position and returns null when the position has no entry.
		JunkItemHolder gp = (JunkItemHolder)getGroup(arg0);
		if(gp == null) return null;
		return gp.getChild(arg1);
	}

	public long getChildId(int arg0, int arg1)
	{
		return 0;
	}

	public boolean hasStableIds()
	{
		return false;
	}

	/**
	 * Builds or reuses a row and fills it in one of two ways: header rows show the section name,
	 * icon, size, arrow and all-checked box, while item rows show the first non-null record among
	 * file item, APK, folder and process, in that order.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		JunkItemHolder group = (JunkItemHolder)getGroup(groupPosition);
        // Returning the recycled view, which may be null, when the position has no entry leaves
        // that row without content.
        if (group == null) {
            return convertView;
        }
		
		View view = convertView;
		GroupViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(MoSecurityApplication.getInstance()).inflate(R.layout.junk_standard_item_group, null);
			JunkWrapLayout layout = (JunkWrapLayout)view;
			holder = new GroupViewHolder();
			holder.icon = (ImageView)layout.findViewById(R.id.junk_icon);
			holder.label = (TextView)layout.findViewById(R.id.junk_label);
			holder.junkSize = (TextView)layout.findViewById(R.id.junk_size);
			holder.attr = (TextView)layout.findViewById(R.id.junk_attr);
			holder.fileSize = (TextView)layout.findViewById(R.id.file_size);
			
			holder.headerLayout = layout.findViewById(R.id.header_layout);
			holder.mainLayout = layout.findViewById(R.id.main_layout);
			holder.advancedLayout = layout.findViewById(R.id.advanced_layout_for_group);
			holder.checkBox = (CheckBox)view.findViewById(R.id.image_sdcard_check);
			holder.rightIconLayout = (RelativeLayout)view.findViewById(R.id.right_icon_layout);
			holder.frontLayout = layout.findViewById(R.id.front_layout);
			holder.arrowIcon = layout.findViewById(R.id.arrow_icon);
			// here we add the item holder to make the quick access
			// to single group item
			
			view.setTag(R.id.junk_standard_id, holder);
		} else {
			holder = (GroupViewHolder)view.getTag(R.id.junk_standard_id);
		}
		
		// A reused view that is not a JunkWrapLayout, or that carries no holder, is returned
		// without being filled.
		if (!(view instanceof JunkWrapLayout)) return view;
		if(holder == null) return view;
		
		JunkWrapLayout layout = (JunkWrapLayout)view;
		// Recycled views keep their last state, so the swipe flag, arrow and attribute text are
		// reset before each fill.
		layout.setMoveable(false);
		holder.arrowIcon.setVisibility(View.GONE);
		holder.attr.setText("");
		holder.attr.setVisibility(View.GONE);
		
		// With getChildrenCount always returning 0, the child selector background is the one
		// applied.
		if (getChildrenCount(groupPosition) == 0) {
			holder.frontLayout.setBackgroundResource(R.drawable.list_group_child_selector);
		} else {
			holder.frontLayout.setBackgroundResource(R.drawable.list_expand_group_selector);
		}

		// While the fragment is cleaning, the check area stays in the layout but is invisible, so
		// rows keep their width.
		if (fragment.cleaning){
			holder.rightIconLayout.setVisibility(View.INVISIBLE);
		} else {
			holder.rightIconLayout.setVisibility(View.VISIBLE);
		}
		holder.checkBox.setClickable(false);
		holder.checkBox.setChecked(group.isChecked());
		holder.rightIconLayout.setTag(group);
		holder.rightIconLayout.setOnClickListener(clickListener);
		
		AppJunkInfo jo = group.getFileItem();
		JunkInfo jr = group.getGroupItem();
		APKModel apk = group.getApkModel();
		ProcessModel mp = group.getProcessModel();
		
		if (group.getKind() == 0) { // is group header
			// Headers clear the plain tag; only group index 9 sets a header ItemTag below.
			view.setTag(null);
			holder.headerLayout.setVisibility(View.VISIBLE);
			holder.mainLayout.setVisibility(View.GONE);
			holder.advancedLayout.setVisibility(View.GONE);
			ImageView image = (ImageView)holder.headerLayout.findViewById(R.id.header_icon);
			ImageView imageArrow = (ImageView)holder.headerLayout.findViewById(R.id.arrow_iocn);
			TextView text = (TextView)holder.headerLayout.findViewById(R.id.header_name);
			TextView countText = (TextView)holder.headerLayout.findViewById(R.id.header_count);
			
			CheckBox checkBox = (CheckBox)holder.headerLayout.findViewById(R.id.header_check);
			RelativeLayout checkBoxLayout = (RelativeLayout)holder.headerLayout.findViewById(R.id.header_check_layout);
			ImageView imageViewLine = (ImageView)holder.headerLayout.findViewById(R.id.header_seperator_line);
			String groupName = null;
			int idxImg = 0;
			
			String countString = formatGroupSize(group.getGroupIndex());
			countText.setText(countString);
			countText.setVisibility(View.VISIBLE);
			if (group.getGroupIndex() == 1) {
				groupName = fragment.getStringRes(R.string.group_name_cache_stand);
				idxImg = R.drawable.cm_trash_ico_item_temp;
			} else if (group.getGroupIndex() == 3) {
				groupName = fragment.getStringRes(R.string.group_item_apk_name);
				idxImg = R.drawable.cm_trash_ico_item_apk;
			} else if (group.getGroupIndex() == 9) {
				ItemTag tag = new ItemTag(fragment);
				tag.groupPosition = groupPosition;
				tag.childPosition = -1;
				tag.isHeader = true;
				view.setTag(tag);
				groupName = fragment.getStringRes(R.string.group_name_onekey_memory);
				idxImg = R.drawable.cm_trash_ico_item_memo;
			} else if (group.getGroupIndex() == 7) {
				// Group index 7 gets a header entry but its header layout stays hidden, and its
				// check box is hidden below.
				holder.headerLayout.setVisibility(View.GONE);
			}
			
			// Expanded headers get the rotated arrow and a full-width separator; collapsed ones
			// keep the up arrow and an inset separator.
			RelativeLayout.LayoutParams lineLayoutParam = (RelativeLayout.LayoutParams)imageViewLine.getLayoutParams();
			if (group.isExpanded()){
				imageArrow.setImageBitmap(getArrowBitmap());
				lineLayoutParam.setMargins(0, 0, 0, 0);
			} else {
				imageArrow.setImageResource(R.drawable.cm_trash_list_arrow_up);
				int margin = fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.junk_list_item_separator_margin);
				lineLayoutParam.setMargins(margin, 0, margin, 0);
			}
			imageViewLine.setLayoutParams(lineLayoutParam);
			
			imageViewLine.setVisibility(View.VISIBLE);
			
			text.setText(groupName);
			
			if(idxImg != 0)
				image.setImageResource(idxImg);
			if (group.getGroupIndex() != 7) {
				// At position 0 the lookup of position -1 returns null, so the top separator is
				// left untouched; it shows only when the previous visible row is not a header and
				// this is not position 1.
				if(getGroup(groupPosition - 1) != null) {
					if(((JunkItemHolder)getGroup(groupPosition - 1)).getKind() != 0 && groupPosition != 1) {
						holder.headerLayout.findViewById(R.id.header_seperator_line_top).setVisibility(View.VISIBLE);					
					}else {
						holder.headerLayout.findViewById(R.id.header_seperator_line_top).setVisibility(View.GONE);
					}
				}
				checkBoxLayout.setVisibility(View.VISIBLE);
				// The box shows the all-checked state and is not clickable itself; taps go to the
				// surrounding layout's listener.
				checkBox.setChecked(isGroupAllChecked(group.getGroupIndex()));
				checkBox.setClickable(false);
				
				checkBoxLayout.setOnClickListener(new FreqStartNotifyItem(this, group, checkBox));
			} else {
				checkBoxLayout.setVisibility(View.GONE);
			}
		} else {
			if (jo != null) {
				ItemTag tag = new ItemTag(fragment);
				tag.groupPosition = groupPosition;
				tag.childPosition = -1;
				tag.data = group;
				view.setTag(tag);
				holder.headerLayout.setVisibility(View.GONE);
				holder.mainLayout.setVisibility(View.VISIBLE);
				holder.advancedLayout.setVisibility(View.GONE);
				
				ApplicationInfo app = jo.getApplicationInfo();
				// Entries with application info load the installed app's icon; otherwise file
				// types 0 and 3 use fixed icons, and other types keep whatever icon the reused
				// view had.
				if (app != null) {
					BitmapLoader.getInstance().loadIcon(holder.icon, app.packageName,
							BitmapLoader.TaskType.INSTALLED_APK);
				} else {
					if (jo.getType() == 0) {
						holder.icon
								.setImageResource(R.drawable.system_cache_icon);
					} else if (jo.getType() == 3) {
						holder.icon.setImageResource(R.drawable.big_file_default);
					}
				}

				if (jo.getType() == 0) {
					holder.label.setText(jo.getName());
				} else if (jo.getType() == 3) {
					holder.label.setText(jo.getName());
				} else {
					String pack = fragment.getStringRes(R.string.junk_cahce_postfix);
					String result = jo.loadLabel(fragment.packageManager) + " "
							+ pack;
					holder.label.setText(result);
				}
				String sizeRet = SizeFormatter
						.formatSize(group.getTotalSize());
				holder.fileSize.setVisibility(View.VISIBLE);
				holder.fileSize.setText(sizeRet);
				String clean_advise = group
						.getCleanAdvice();
				// An empty or null advice string falls back to the default clean advice resource.
				if (TextUtils.isEmpty(clean_advise)) {
					clean_advise = fragment.getActivity().getString(
							R.string.junk_clean_advice);
				}
				holder.junkSize.setText(clean_advise);
				holder.junkSize.setVisibility(View.VISIBLE);
			} else if (apk != null) {
				ItemTag tag = new ItemTag(fragment);
				tag.groupPosition = groupPosition;
				tag.childPosition = -1;
				tag.data = apk;
				view.setTag(tag);
				holder.headerLayout.setVisibility(View.GONE);
				holder.mainLayout.setVisibility(View.VISIBLE);
				holder.advancedLayout.setVisibility(View.GONE);

				// A broken APK always gets the broken-file icon; otherwise type 4 loads its icon
				// from the file path and other types from the installed package name.
				if (apk.isBroken()){
					holder.icon.setImageResource(R.drawable.broken_file_icon);
				} else {
					if (apk.type == 4) {
						BitmapLoader.getInstance().loadIcon(
								holder.icon, apk.getPath(),
								BitmapLoader.TaskType.UNINSTLLED_APK);
					} else {
						BitmapLoader.getInstance().loadIcon(holder.icon,
								apk.getPackageName(),
								BitmapLoader.TaskType.INSTALLED_APK);
					}
				}
				
				int resId = 0;
				// Backup APKs take precedence over the type checks; when none of the three cases
				// match, the attribute stays hidden from the reset above.
				if (apk.isBackup()) {
					resId = R.string.fm_list_apk_type_backup;
					holder.attr.setTextColor(Color.rgb(0x35, 0x9a, 0xff));
				} else if (4 == apk.type) {
					resId = R.string.fm_list_apk_type_not_installed;
					holder.attr.setTextColor(Color.parseColor("#273238"));
				} else if (2 == apk.type) {
					resId = R.string.fm_list_apk_type_installed;
					holder.attr.setTextColor(Color.parseColor("#273238"));
				}
				if (resId != 0) {
					holder.attr.setText(fragment.getActivity().getString(resId));
					holder.attr.setVisibility(View.VISIBLE);
				}
				holder.fileSize.setVisibility(View.VISIBLE);
				holder.fileSize.setText(SizeFormatter
						.formatSize(apk.getSize()));
				holder.junkSize.setVisibility(View.VISIBLE);
				holder.junkSize.setText("(" + apk.getVersion() + ")");
				holder.label.setText(apk.getTitle());

			} else if (jr != null) {
				holder.headerLayout.setVisibility(View.GONE);
				holder.mainLayout.setVisibility(View.VISIBLE);
				holder.advancedLayout.setVisibility(View.GONE);
				ItemTag tag = new ItemTag(fragment);
				tag.groupPosition = groupPosition;
				tag.childPosition = -1;
				tag.data = jr;
				view.setTag(tag);
				holder.icon
						.setImageResource(R.drawable.big_file_folder);
				holder.label.setText(jr
						.getDisplayName());
				holder.fileSize.setVisibility(View.VISIBLE);
				holder.fileSize.setText(SizeFormatter
						.formatSize(jr.getSize()));
				holder.junkSize.setVisibility(View.VISIBLE);
				holder.junkSize.setText(R.string.junk_clean_advice);
			} else if (mp != null) {
				holder.headerLayout.setVisibility(View.GONE);
				holder.mainLayout.setVisibility(View.VISIBLE);
				holder.advancedLayout.setVisibility(View.GONE);
				ItemTag tag = new ItemTag(fragment);
				tag.groupPosition = groupPosition;
				tag.childPosition = -1;
				tag.data = mp;
				view.setTag(tag);
				// While cleaning, process rows show a fixed boost icon in place of the per-app
				// icon.
				if (fragment.cleaning){
					holder.icon.setImageResource(R.drawable.junk_clean_mem_boost);
				} else {
					BitmapLoader.getInstance().loadIcon(holder.icon,
							mp.getPackageName(),
							BitmapLoader.TaskType.INSTALLED_APK);
				}
				holder.label.setText(mp.getTitle());
				holder.fileSize.setVisibility(View.VISIBLE);
				holder.fileSize.setText(SizeFormatter
						.formatSize(mp.getMemorySize()));
				holder.junkSize.setVisibility(View.VISIBLE);
				holder.junkSize.setText(R.string.junk_process_clean_advice);
			}
		}
		// Every filled row tells the wrapper layout its name and position; child position -1 marks
		// it as a group row.
		layout.setItemName(String.valueOf(holder.label.getText()));
		layout.setGroupPosition(groupPosition);
		layout.setChildPosition(-1);
		layout.setEnableDelete(true);
		return view;
	}

	/**
	 * Never reached because no group reports children.
	 */
	public View getChildView(int arg0, int arg1, boolean arg2, View arg3, ViewGroup arg4)
	{
		return null;
	}

	public boolean isChildSelectable(int arg0, int arg1)
	{
		return true;
	}
	
	@Override
	public int getHeaderState(int groupPosition, int childPosition) 
	{
		int theType;
		if (fragment.listView.getPinnedHeaderView() != null && fragment.listView.isPinnedHeaderVisible()){
			JunkItemHolder group = (JunkItemHolder)getGroup(groupPosition);
			if (group == null) {
				theType = 1;
			} else {
				if (fragment.junkAdapter.getGroupCount() == 0) {
					theType = 0;
				} else {
					if (group.getKind() == 0) {
						theType = 2;
					} else {
						theType = 1;
					}
				}
			}
		} else {
			theType = 0;
		}
		return theType;
	}

	@Override
	public void configureHeader(View headerView, int groupPosition)
	{
		if (headerView != null) {
			JunkItemHolder itemHolder = (JunkItemHolder)getGroup(groupPosition);
			JunkItemHolder newHolder = null;
			if (itemHolder != null)
				newHolder = fragment.junkAdapter.findHeaderGroup(itemHolder.getGroupIndex());
			if (newHolder != null) {
				headerGroup = newHolder;
				ImageView image = (ImageView)headerView.findViewById(R.id.header_icon);
				ImageView imageArrow = (ImageView)headerView.findViewById(R.id.arrow_iocn);
				TextView text = (TextView)headerView.findViewById(R.id.header_name);
				TextView countText = (TextView)headerView.findViewById(R.id.header_count);
				
				headerView.findViewById(R.id.header_seperator_line).setVisibility(View.VISIBLE);
				CheckBox checkBox = (CheckBox)headerView.findViewById(R.id.header_check);
				RelativeLayout checkBoxLayout = (RelativeLayout)headerView.findViewById(R.id.header_check_layout);
				String groupName = null;
				int idxImg = 0;
				
				// newHolder was found by itemHolder's group index, so both indexes are equal here.
				String countString = formatGroupSize(itemHolder.getGroupIndex());
				if (newHolder.getGroupIndex() == 1) {
					groupName = fragment.getStringRes(R.string.group_name_cache_stand);
					idxImg = R.drawable.cm_trash_ico_item_temp;
				} else if (newHolder.getGroupIndex() == 3) {
					groupName = fragment.getStringRes(R.string.group_item_apk_name);
					idxImg = R.drawable.cm_trash_ico_item_apk;
				} else if (newHolder.getGroupIndex() == 9) {
					groupName = fragment.getStringRes(R.string.group_name_onekey_memory);
					idxImg = R.drawable.cm_trash_ico_item_memo;
				}
				
				if(idxImg != 0)
					image.setImageResource(idxImg);				
				text.setText(groupName);
				if (newHolder.isExpanded()){
					imageArrow.setImageBitmap(getArrowBitmap());
				} else {
					imageArrow.setImageResource(R.drawable.cm_trash_list_arrow_up);
				}
				countText.setVisibility(View.VISIBLE);
				countText.setText(countString);
				checkBoxLayout.setVisibility(View.VISIBLE);
				checkBox.setClickable(false);
				// The header box mirrors whether every entry of the section is checked, as in
				// getGroupView.
				checkBox.setChecked(fragment.junkAdapter.isGroupAllChecked(itemHolder.getGroupIndex()));
			}
			
		}
	}

	@Override
	public void onHeaderTouch(View headerView, float x, float y)
	{
		JunkItemHolder header = this.headerGroup;
		int tag = (Integer)headerView.getTag();

		switch(tag){
		case R.layout.junk_item_group_header:
			RelativeLayout checkBoxLayout = (RelativeLayout)headerView.findViewById(R.id.header_check_layout);
			Rect area = new Rect();
			if (checkBoxLayout != null) {
				checkBoxLayout.getHitRect(area);
				// Setting top to 0 stretches the hit area to the header's top edge; y is shifted
				// by fragment.pendingCount before the test.
				area.top = 0;
				if (area.contains((int) x, (int) (y - fragment.pendingCount))) {
					CheckBox ckeckBox = (CheckBox) headerView
							.findViewById(R.id.header_check);
					ckeckBox.setChecked(!ckeckBox.isChecked());
					boolean isChecked = !ckeckBox.isChecked();
					// The first time a box ends up unchecked for a group index other than 9, a
					// setting is stored and a toast is shown, so it appears only once.
					if (header.getGroupIndex() != 9
							&& !AppSettings
									.getInstance(fragment.managerActivity)
									.isJunkStandardUnchecked()
							&& !ckeckBox.isChecked()) {
						AppSettings.getInstance(
								fragment.managerActivity)
								.setJunkStandardUnchecked(true);
						fragment.showUncheckToast();
					}
					fragment.junkAdapter.setTypeChecked(isChecked, header.getGroupIndex());
				} else {
					// A touch outside the box toggles the section: a collapsed header unhides its
					// rows through deselectType, an expanded one hides them through selectType,
					// and the expanded flag is then flipped.
					if (header != null) {
						if (header.getKind() == 0) {
							if (!header.isExpanded()) {
								fragment.junkAdapter.deselectType(header.getGroupIndex());
								
							} else {
								fragment.junkAdapter.selectType(header.getGroupIndex());
							}
							header.setExpanded(!header.isExpanded());							
						}
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Unhides every entry with this group index, its header included, then redraws.
	 */
	public void deselectType(int type){
		for(JunkItemHolder gp : groups)
			if (gp.getGroupIndex() == type)
				gp.setHidden(false);
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * Hides only the non-header entries, so the section's header row stays visible while
	 * collapsed.
	 */
	public void selectType(int type){
		for(JunkItemHolder gp : groups){
			if(gp.getKind() == 0) continue;
			if (gp.getGroupIndex() == type)
				gp.setHidden(true);
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns false when no entry has the group index, otherwise whether any entry with it, header
	 * included, is checked.
	 */
	public boolean isGroupTypeChecked(int type){
		boolean isTypeChecked = false;
		
		JunkItemHolder gp = findGroupByType(type);
		if (gp == null) return isTypeChecked;
		
		boolean hasChecked = false;
		hasChecked = hasCheckedGroup(type);
		if (hasChecked)
			isTypeChecked = true;
		
		return isTypeChecked;
	}
	
	/**
	 * Returns false when no entry has the group index, otherwise whether any entry with both the
	 * index and the item kind is checked.
	 */
	public boolean isItemChecked(int type, int itemType){
		boolean isItemChecked = false;
		JunkItemHolder gp = findGroupByType(type);
		if (gp == null) return isItemChecked;
		
		boolean hasChecked = false;
		hasChecked = hasCheckedItem(type, itemType);
		if (hasChecked)
			isItemChecked = true;
		return isItemChecked;
	}

	/**
	 * Removes every APK entry whose path starts with targetPath and returns the summed size of
	 * those that were checked. With a checked 2 MB and an unchecked 5 MB APK under the prefix,
	 * both go and 2 MB is returned. An empty or null prefix returns 0 and removes nothing; the
	 * list is not notified.
	 */
	public long removeApksByPath(String targetPath){
		long counted = 0;
		if (TextUtils.isEmpty(targetPath)) return counted;
		Iterator<JunkItemHolder> it = groups.iterator();
		while(it.hasNext()){
			JunkItemHolder item = it.next();
			if (item == null || item.getApkModel() == null) continue;
			APKModel model = item.getApkModel();
			if (model.getPath() == null) continue;
			if (model.getPath().startsWith(targetPath)){
				if (model.isCheck()){
					counted += model.getSize();
				}
				it.remove();
			} 
		}
		// Group index 3 holds the APK rows, and its header is dropped once none remain.
		if (this.countItems(3) ==0)
			this.removeHeaderGroup(3);
		return counted;
	}
	
}
