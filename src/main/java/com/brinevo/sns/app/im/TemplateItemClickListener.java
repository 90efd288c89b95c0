/*
 * Appends the tapped template's text to the chat input, moves the cursor to the end and closes the
 * template dialog.
 */
package com.brinevo.sns.app.im;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinevo.sns.app.R;

final class TemplateItemClickListener
	implements AdapterView.OnItemClickListener
{
	TemplateItemClickListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String value = this.activity.messageInput.getText() + ((TextView)view.findViewById(R.id.chat_template_content)).getText().toString();
		this.activity.messageInput.setText(value);
		// Example: input "Hi " plus template "ok" gives "Hi ok" with the cursor at 5.
		this.activity.messageInput.setSelection(value.length());

		this.activity.templateDialog.dismiss();
	}

	private ChatActivity activity;
}
