/*
 * On a long press of a recent-contact row, opens a list dialog whose only entry is 删除, passing the
 * adapter's handler, the code 16 and the contact at this row's position.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;

import java.util.ArrayList;

final class DeleteLongClickListener implements View.OnLongClickListener {
    private RecentContactAdapter owner;
    private int position;

    DeleteLongClickListener(RecentContactAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public final boolean onLongClick(View view) {
        ArrayList<String> s = new ArrayList<String>();
        s.add("删除");
        DialogFactory.createListDialog(this.owner.context, this.owner.handler, "操作", s, 16, this.owner.getContact(this.position));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
