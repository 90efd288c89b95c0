/*
 * Long-press handler for the conversation list. It opens a one-entry action list dialog for the
 * pressed row, passing code 32 and the notifyAdapter item at that position.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.common.DialogFactory;

import java.util.ArrayList;

final class ConversationLongClickListener implements
		AdapterView.OnItemLongClickListener {
	private RecentContactActivity activity;

	ConversationLongClickListener(RecentContactActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView<?> adaptView, View view,
			int position, long id) {
		ArrayList<String> choices = new ArrayList<String>();
		choices.add("删除");
		DialogFactory.createListDialog(activity, activity.adapterHandler,
				"操作", choices, 32, activity.notifyAdapter
						.getItemAt(position));
		// Returning false leaves the long click unconsumed, so the list may also deliver a normal
		// item click.
		return false;
	}
}
