/*
 * Each run only asks the held HorizontalListView for a new layout pass.
 */
package com.brinevo.sns.app.sns;

final class HorizontalListLayoutRunnable implements Runnable {

    private HorizontalListView list;

    HorizontalListLayoutRunnable(HorizontalListView list) {
        this.list = list;
    }

    public final void run() {
        this.list.requestLayout();
    }

}
