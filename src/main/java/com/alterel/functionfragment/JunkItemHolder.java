/*
 * Row model for the junk list. A holder wraps one source item (an app junk file, a junk group, an
 * APK or a process) or, when its kind is GROUP_CHILD, a list of app junk children. It answers
 * check state, sizes and counts from whichever of these is set. Many methods test the source
 * fields in a fixed order and use the first non-null one. create makes a GROUP_NODE holder with
 * only its indexes set, and holders sort by total size, largest first.
 */
package com.alterel.functionfragment;

import com.alterel.func.process.ProcessModel;
import com.alterel.model.APKModel;
import com.drarivik.cleaner.bean.AppJunkInfo;
import com.drarivik.cleaner.bean.JunkInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Implements raw Comparable, so compareTo accepts any Object and casts it; an argument that is not
 * a holder throws ClassCastException.
 */
public class JunkItemHolder implements Comparable {

    /**
     * GROUP_NODE (0) or GROUP_CHILD (1); create sets GROUP_NODE.
     */
    private int kind;


    private int groupIndex;
    private int childIndex ;

    private boolean expanded = false;

    /**
     * Source items; the check and size methods each read the first non-null one in their own
     * order.
     */
    private AppJunkInfo fileItem;
    private JunkInfo groupItem;

    private APKModel apkItem;
    private ProcessModel processItem;
    /**
     * Used when kind is GROUP_CHILD; most methods treat null and empty the same, as having no
     * children.
     */
    private List<AppJunkInfo> children;

    private boolean hidden = false;

    private String name = null;
    private String label = null;

    @Override
    public int compareTo(Object arg0) {
        if(arg0 != null){
            JunkItemHolder data = (JunkItemHolder)arg0;
            return this.compareBySize(data);
        }
        return 0;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The row's own clean advice, or null, and the list then shows the general advice.
     */
    public String getCleanAdvice() {
        return this.label;
    }

    /**
     * For GROUP_CHILD this is true only when every child is checked, and an empty or null list
     * gives false. Other kinds read groupItem, then apkItem, then processItem; fileItem is not
     * consulted.
     */
    public boolean isAllChecked() {
        if (kind == GROUP_CHILD) {
            if (children != null && children.size() > 0) {
                for (AppJunkInfo item : children) {
                    if (!item.isCheck()) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            if (groupItem != null) {
                return groupItem.isCheck();
            } else if (apkItem != null) {
                return apkItem.isChecked();
            } else if (processItem != null) {
                return processItem.isChecked();
            }
        }
        return false;
    }

    /**
     * fileItem is checked first, so a GROUP_CHILD holder with a fileItem reports the file's state,
     * not its children's.
     */
    public boolean isChecked(){
        if (fileItem != null) {
            return fileItem.isCheck();
        } else if (groupItem != null) {
            return groupItem.isCheck();
        }else if (apkItem != null) {
            return apkItem.isChecked();
        }else if (processItem != null) {
            return processItem.isChecked();
        }
        return false;
    }


    /**
     * For GROUP_CHILD, children [checked, unchecked, checked] end up as two children and the
     * result is false; an empty or null list returns true. Other kinds negate the first set item's
     * check state.
     */
    public boolean isNoneChecked() {
        boolean noneChecked = true;
        if (kind == GROUP_CHILD) {
            if (children != null && children.size() > 0) {
                // unchecked children are dropped from the list
                Iterator<AppJunkInfo> itr = children.iterator();
                while (itr.hasNext()) {
                    AppJunkInfo child = itr.next();
                    if(child.isCheck())
                        noneChecked = false;
                    else
                        itr.remove();
                }
            }
        } else {
            if (fileItem != null) {
                noneChecked = !fileItem.isCheck();
            } else if (groupItem != null) {
                noneChecked = !groupItem.isCheck();
            } else if (apkItem != null) {
                noneChecked = !apkItem.isChecked();
            }else if (processItem != null){
                noneChecked = !processItem.isChecked();
            }
        }
        return noneChecked;
    }


    /**
     * fileItem takes priority over kind, so a GROUP_CHILD holder with a fileItem reports only the
     * file. Otherwise children return true at the first checked one, and a null or empty list
     * gives false.
     */
    public boolean hasAnyChecked() {
        boolean anyChecked = false;
        if (fileItem != null) {
            anyChecked = fileItem.isCheck();
        } else if (kind == GROUP_CHILD) {
            if (children != null && children.size() > 0) {
                for (AppJunkInfo item : children) {
                    if (item.isCheck()) {
                        return true;
                    }
                }
            }
        } else {
            if (groupItem != null) {
                return groupItem.isCheck();
            }else if (apkItem != null) {
                return apkItem.isChecked();
            }else if (processItem != null){
                return processItem.isChecked();
            }
        }
        return anyChecked;
    }


    /**
     * Passes the current state to setChecked, which stores its negation; for example, a checked
     * row becomes unchecked.
     */
    public void toggleCheck(){
        boolean isChecked = isChecked();
        setChecked(isChecked);
    }


    /**
     * The argument is the current state, not the target: every branch stores !isChecked. For
     * GROUP_CHILD all children are flipped and then fileItem, so fileItem must be non-null there
     * or a NullPointerException is thrown. Processes also get setSelected, and fileItem comes last
     * in the order for other kinds.
     */
    public void setChecked(boolean isChecked) {
        if (kind == GROUP_CHILD) {
            if (children != null && children.size() > 0) {
                for (AppJunkInfo item : children) {
                    item.setCheck(!isChecked);
                }
            }

            fileItem.setCheck(!isChecked);
        } else {
            if (groupItem != null) {
                groupItem.setCheck(!isChecked);
            } else if (apkItem != null) {
                apkItem.setChecked(!isChecked);
            }else if (processItem != null){
                processItem.setChecked(!isChecked);
                processItem.setSelected(!isChecked);
            }else {
                if (fileItem != null) {
                    fileItem.setCheck(!isChecked);
                }
            }

        }
    }

    /**
     * Sums the sizes of items whose check state equals checked, and a GROUP_NODE always gives 0.
     * Children take priority over single items, and processes count their memory size. For
     * example, children of 10 (checked) and 20 (unchecked) give 10 for true.
     */
    public long getSizeByCheck(boolean checked) {
        long size = 0;
        if (kind != GROUP_NODE) {
            if (children != null && children.size() > 0) {
                for (AppJunkInfo item : children) {
                    if (item.isCheck() == checked) {
                        size += item.getSize();
                    }
                }
            } else if (fileItem != null) {
                if (fileItem.isCheck() == checked) {
                    size += fileItem.getSize();
                }
            } else if (groupItem != null) {
                if (groupItem.isCheck() == checked) {
                    size += groupItem.getSize();
                }
            } else if (apkItem != null) {
                if (apkItem.isChecked() == checked) {
                    size += apkItem.getSize();
                }
            }else if (processItem != null){
                if (processItem.isChecked() == checked) {
                    size += processItem.getMemorySize();
                }
            }
        }
        return size;
    }

    /**
     * Uses the same selection as getSizeByCheck but counts items. A single item gives 0 or 1, and
     * a holder with only a fileItem gives 0.
     */
    public long getCountByCheck(boolean checked) {
        long count = 0;
        if (kind != GROUP_NODE) {
            if (children != null && children.size() > 0) {
                for (AppJunkInfo item : children) {
                    if (item.isCheck() == checked) {
                        count++;
                    }
                }
            } else if (groupItem != null) {
                if (groupItem.isCheck() == checked) {
                    count = 1;
                }
            } else if (apkItem != null) {
                if (apkItem.isChecked() == checked) {
                    count = 1;
                }
            }else if (processItem != null){
                if (processItem.isChecked() == checked) {
                    count = 1;
                }
            }
        }
        return count;
    }


    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }



    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }
    public void setChildIndex(int pos){
        this.childIndex = pos;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public AppJunkInfo getFileItem() {
        return fileItem;
    }

    public void setFileItem(AppJunkInfo fileItem) {
        this.fileItem = fileItem;
    }

    public JunkInfo getGroupItem() {
        return groupItem;
    }

        public ProcessModel getProcessModel() {
        return processItem;
    }
    public void setProcessModel(ProcessModel processItem) {
        this.processItem = processItem;
    }

    public void setGroupItem(JunkInfo groupItem) {
        this.groupItem = groupItem;
    }

    public APKModel getApkModel() {
        return apkItem;
    }

    public void setApkModel(APKModel apkItem) {
        this.apkItem = apkItem;
    }

    public List<AppJunkInfo> getChildren() {
        return children;
    }

    public void setChildren(List<AppJunkInfo> children) {
        this.children = children;
    }

    /**
     * Returns null when there are no children or pos is past the end; a negative pos is not
     * guarded and throws.
     */
    public Object getChild(int pos) {
        if (children != null && pos < children.size()) {
            return children.get(pos);
        }
        return null;
    }

    /**
     * Like getChild, returns null when there are no children or pos is past the end; later
     * children shift down by one after a removal.
     */
    public AppJunkInfo removeChild(int pos) {
        AppJunkInfo child = null;
        if (children != null && pos < children.size()) {
            child = children.remove(pos);
        }
        return child;
    }

    /**
     * For GROUP_CHILD this is the sum of child sizes, or 0 when there are none. Otherwise it is
     * the size of the first set file, group, APK or process, with processes using their memory
     * size.
     */
    public long getTotalSize(){
        long totalSize = 0;
        if (kind == GROUP_CHILD) {
            if (children != null && children.size() > 0) {
                for (AppJunkInfo item : children) {
                    totalSize += item.getSize();
                }
            }
        } else {
            if (fileItem != null) {
                totalSize = fileItem.getSize();
            } else if (groupItem != null) {
                totalSize = groupItem.getSize();
            }else if (apkItem != null){
                totalSize = apkItem.getSize();
            }else if (processItem != null){
                totalSize = processItem.getMemorySize();
            }
        }
        return totalSize;
    }

    public int getChildCount() {
        if (children != null) {
            return children.size();
        }
        return 0;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * No source item is set, so sizes, counts and check states stay 0 or false until setters fill
     * them in.
     */
    public static JunkItemHolder create(int group, int index
) {
        JunkItemHolder holder = new JunkItemHolder();


        holder.setKind(GROUP_NODE);

        holder.setGroupIndex(group);
        holder.setChildIndex(index);


        return holder;
    }

    /**
     * Kind values; GROUP_NODE holders report 0 from getSizeByCheck and getCountByCheck.
     */
    private final static int GROUP_NODE = 0;
    private final static int GROUP_CHILD = 1;

    // larger items sort first
    public int compareBySize(JunkItemHolder another) {
        // Compares getTotalSize values, which are recomputed on each call. Equal sizes or a null
        // argument give 0, and 500 against 200 returns -1.
        int result = 0;
        if(another != null){
            if(getTotalSize() > another.getTotalSize()){
                result = -1;
            }else if(getTotalSize() < another.getTotalSize()){
                result = 1;
        }
    }
        return result;
    }





}
