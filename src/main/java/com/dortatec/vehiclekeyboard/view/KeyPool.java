/*
 * Keeps a keyboard's rows and keys at requested counts while reusing key views. Rows and keys
 * taken out of the layout have their KeyViews pushed onto a stack, and new keys are popped from
 * that stack before any new KeyView is created. setRowCount adjusts the KeyRow children of a
 * KeyboardView, and setKeyCount adjusts the KeyView children of one row.
 */
package com.dortatec.vehiclekeyboard.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Stack;

/**
 * 按键，带有缓存池
 */

class KeyPool {
    /**
     * 保存所有的反复使用的KEY
     */
    private final Stack<KeyView> keyPool = new Stack<>();

    /**
     * Removes rows from the top (index 0), or adds rows at index 0, until the child count equals
     * rowCounts; e.g. 5 rows with rowCounts 3 recycles the first two rows.
     */
    void setRowCount(KeyboardView vgRows, int rowCounts) {
        final int childCount = vgRows.getChildCount();
        if (childCount > rowCounts) {
            int count = childCount - rowCounts;
            for (int i = 0; i < count; i++) {
                recycleRow(vgRows, 0);
            }
        } else if (childCount < rowCounts) {
            for (int i = childCount; i < rowCounts; i++) {
                addRow(vgRows);
            }
        }
    }

    private void recycleRow(KeyboardView vgRows, int index) {
        final KeyRow vgRow = (KeyRow) vgRows.getChildAt(index);
        final int childCount = vgRow.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Always takes child 0 because each removal shifts the rest down, so looping
            // childCount times empties the row.
            final KeyView keyView = (KeyView) vgRow.getChildAt(0);
            vgRow.removeViewAt(0);
            recycleKey(keyView);
        }
        vgRows.removeView(vgRow);
    }

    private void addRow(KeyboardView vgRows) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        final KeyRow vgRow = new KeyRow(vgRows.getContext());
        vgRow.setLayoutParams(lp);
        // New rows are inserted at the top, the same end recycleRow removes rows from.
        vgRows.addView(vgRow, 0);
    }


    /**
     * Adds keys from the pool until the row holds keyCount keys, or recycles every key past
     * keyCount.
     */
    void setKeyCount(KeyRow vgRow, int keyCount, View.OnClickListener onClickListener) {
        final int childCount = vgRow.getChildCount();
        if (childCount < keyCount) {
            for (int i = childCount; i < keyCount; i++) {
                final KeyView key = obtainKey(vgRow.getContext(), onClickListener);
                vgRow.addView(key);
            }
        } else if (childCount > keyCount) {
            recycleKeys(vgRow, keyCount, childCount);
        }
    }

    /**
     * Removes the children from start up to end by taking the child at start each time, since
     * every removal shifts later keys left; e.g. trimming 7 keys to 5 removes the keys that were
     * at indexes 5 and 6.
     */
    private void recycleKeys(KeyRow vgRow, int start, int end) {
        for (int i = start; i < end; i++) {
            final KeyView keyView = (KeyView) vgRow.getChildAt(start);
            vgRow.removeViewAt(start);
            recycleKey(keyView);
        }
    }


    /**
     * Only a freshly created key gets this listener and layout params of zero width and parent
     * height; a pooled key keeps the listener and params it was given when first created.
     */
    private KeyView obtainKey(Context context, View.OnClickListener onClickListener) {
        KeyView key;
        if (keyPool.empty()) {
            key = new KeyView(context);
            key.setOnClickListener(onClickListener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            key.setLayoutParams(lp);
        } else {
            key = keyPool.pop();
        }
        return key;
    }

    private void recycleKey(KeyView keyView) {
        keyPool.push(keyView);
    }
}
