/*
 * Relays adapter changes to HorizontalListView: onChanged marks the data changed while holding the
 * list's monitor, the same lock the gesture listener takes for nextX, and onInvalidated resets the
 * list; both then invalidate and request a new layout.
 */
package com.brinevo.sns.app.sns;

import android.database.DataSetObserver;

final class HorizontalListDataObserver extends DataSetObserver {

    private HorizontalListView list;

    HorizontalListDataObserver(HorizontalListView list) {
        this.list = list;
    }

    public final void onChanged() {
        synchronized (this.list) {
            this.list.markDataChanged();
        }

        this.list.invalidate();
        this.list.requestLayout();
    }

    public final void onInvalidated() {
        this.list.reset();
        this.list.invalidate();
        this.list.requestLayout();
    }

}
