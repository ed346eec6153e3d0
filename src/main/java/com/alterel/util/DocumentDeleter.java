package com.alterel.util;

import android.content.ContentResolver;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.IOException;

/**
 * Deletes a file on a removable volume (/storage/VOLUME/...) through the document provider, using
 * a folder the user granted the app write access to.
 */
class DocumentDeleter {
    private final ContentResolver resolver;
    private final File file;

    DocumentDeleter(ContentResolver resolver, File file) {
        this.resolver = resolver;
        this.file = file;
    }

    /**
     * False when the file is not on a volume or no granted folder holds it; IOException when the
     * provider cannot find or delete it.
     */
    boolean delete() throws IOException {
        String[] parts = file.getAbsolutePath().split("/", 4);
        if (parts.length < 4 || !"storage".equals(parts[1])) {
            return false;
        }
        String volume = parts[2];
        String relative = parts[3];
        for (UriPermission permission : resolver.getPersistedUriPermissions()) {
            if (!permission.isWritePermission()) {
                continue;
            }
            Uri tree = permission.getUri();
            String treeId = DocumentsContract.getTreeDocumentId(tree);
            String treePath = treeId.substring(treeId.indexOf(':') + 1);
            if (!treeId.startsWith(volume + ":")
                    || !(treePath.isEmpty() || relative.equals(treePath) || relative.startsWith(treePath + "/"))) {
                continue;
            }
            Uri document = DocumentsContract.buildDocumentUriUsingTree(tree, volume + ":" + relative);
            try {
                return DocumentsContract.deleteDocument(resolver, document);
            } catch (RuntimeException e) {
                throw new IOException("cannot delete " + file, e);
            }
        }
        return false;
    }
}
