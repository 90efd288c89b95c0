package com.brinevo.sns.app.sns;

import android.widget.TextView;

/**
 * Holds the three text views of an item view
 */
final class ItemViewHolder5 {
    /**
     * The fields are filled by the owning adapter when it creates an item view.
     */
    public TextView nameView;
    public TextView statusView;
    public TextView cityView;
    private BankAccountAdapter owner;

    ItemViewHolder5(BankAccountAdapter owner) {
        this.owner = owner;
    }
}
