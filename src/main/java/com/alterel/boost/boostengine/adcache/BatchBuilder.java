package com.alterel.boost.boostengine.adcache;

import com.ixvatra.security.update.PathResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

class BatchBuilder {
    final PathCleanTask owner;
    PathSource source;

    Queue<List<JunkItem>> batches;

    public BatchBuilder(PathCleanTask owner) {
        super();
        this.owner = owner;

        source = owner.itemSource instanceof PathSource ? (PathSource)owner.itemSource : null;

        batches = new LinkedList<List<JunkItem>>();
        // All batches are built here, which drains the source completely.
        buildBatches();
    }

    /**
     * Method used by the constructor to collect all entries and group
     * them into batches of paths that share a common root. Each batch
     * is then taken from the resulting queue.
     */
    private void buildBatches() {
        List<JunkItem> allEntries = new ArrayList<JunkItem>(), current = null;
        JunkItem entry;

        for (entry = nextEntry(); entry != null; entry = nextEntry()) {
            allEntries.add(entry);
        }

        // Sorting by path puts entries that share a root next to each other, so they land in one
        // batch. In single-thread mode the source order is kept.
        if (!owner.singleThread) {
            Collections.sort(allEntries, new PathEntryComparator(this));
        }

        String parent = null, file = null, oldFile = null;

        for (JunkItem model: allEntries) {
            boolean newBatch = false;
            file = model.getPath();

            // Entries with a null path are skipped and never batched.
            if (parent == null || file == null) {
                if (file != null) {
                    newBatch = true;
                }
            } else if ((!file.startsWith(oldFile)) || current == null) {
                newBatch = true;
            } else {
                current.add(model);
            }

            if (newBatch) {
                parent = PathResolver.getRoot(file);
                oldFile = PathResolver.getPrefix(parent);
                current = new ArrayList<JunkItem>();
                current.add(model);
                batches.add(current);
            }
        }
    }

    /**
     * Obtains an entry from the item source, or builds one from the
     * next path of the task's source.
     * @return A JunkItem for this item, or null if no such item
     *         could be found.
     */
    private JunkItem nextEntry() {
        JunkItem entry = null;

        if (source != null) {
            entry = source.nextItem();
            // An entry with an empty paths list ends collection just as a null entry does, so
            // later items are not read.
            if (entry == null || entry.paths.isEmpty()) {
                return null;
            }

            // Fall back to the task's sort mode.
            if (entry.code == null) {
                entry.code = owner.data.sortMode;
            }

            // With the default sortMode of -1, -1 & 16 is 16, so type is kept.
            boolean empty = (entry.code & 16) == 0;
            if (empty) {
                entry.type = 0;
            }
        } else {
            String path = owner.itemSource.currentPath();

            entry = path == null ? null
                    : new JunkItem(path, null, 0, owner.data.sortMode);
        }

        return entry;
    }

    /**
     * Obtains the next batch of paths we'll be clearing from the disk.
     * @return A task deleting the next batch, or null if there aren't
     *         any further batches.
     */
    public DeleteTask nextBatch() {
        // Batches come out in the order they were built, and each becomes one DeleteTask.
        List<JunkItem> entry = batches.isEmpty() ? null : batches.poll();
        return entry != null ? new DeleteTask(owner, entry) : null;
    }
}
