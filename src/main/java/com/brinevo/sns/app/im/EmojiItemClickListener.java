/*
 * Handles taps in the emoji grid: the tapped item's tag text becomes smiley spans inserted at the
 * chat input's cursor, and then the input layout is restored and the assist panel hidden.
 */
package com.brinevo.sns.app.im;

import android.view.View;
import android.widget.AdapterView;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    private ChatActivity chatActivity;

    EmojiItemClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Each grid item view must carry its emoji code as its tag; a null tag throws here.
      String strPart = view.getTag().toString();
      // Inserting at the selection start leaves the text after the cursor in place, and the spans
      // make the code show as an image.
      chatActivity.messageInput.getText().insert(chatActivity.messageInput.getSelectionStart(), SmileyParser.getInstance(chatActivity).addSmileySpans((CharSequence) strPart));
      chatActivity.restoreInputLayout();
            chatActivity.assistPanel.setVisibility(View.GONE);
    }
}
