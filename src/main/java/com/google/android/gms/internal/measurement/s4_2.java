package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.TypedValue;
import android.view.View;

import androidx.documentfile.provider.DocumentFile;

/**
 * R8-merged static helpers: j picks the first non-null value, l reads a color attribute of a
 * view's theme, and o (the app's) finds the document for a file path under a granted SD-card tree.
 */
public final class s4_2 {
    public static Object j(Object first, Object second) {
        if (first != null) {
            return first;
        }
        if (second != null) {
            return second;
        }
        throw new NullPointerException("Both parameters are null");
    }

    public static int l(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(view.getClass().getCanonicalName()
                    + " requires a value for the attribute " + view.getResources().getResourceName(attr));
        }
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /**
     * The document of path (for example /storage/1234-5678/Movies/a.mp4) inside treeUri (a tree on
     * volume 1234-5678, possibly of a sub folder), walked folder by folder from the top of the tree.
     * Null when the path is not inside the tree or a part of it is missing.
     */
    public static DocumentFile o(Context context, Uri treeUri, String path) {
        String treeId = DocumentsContract.getTreeDocumentId(treeUri);
        int colon = treeId.indexOf(':');
        String volume = colon < 0 ? treeId : treeId.substring(0, colon);
        String base = colon < 0 ? "" : treeId.substring(colon + 1);
        int start = path.indexOf("/" + volume + "/");
        if (start < 0) {
            return null;
        }
        String relative = path.substring(start + volume.length() + 2);
        if (!base.isEmpty()) {
            if (!relative.startsWith(base + "/")) {
                return null;
            }
            relative = relative.substring(base.length() + 1);
        }
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        for (String name : relative.split("/")) {
            if (document == null) {
                return null;
            }
            if (!name.isEmpty()) {
                document = document.findFile(name);
            }
        }
        return document;
    }
}
