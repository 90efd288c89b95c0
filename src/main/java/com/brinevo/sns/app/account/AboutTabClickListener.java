/*
 * Switches the about screen group to its first tab. On click it gives the first button the
 * selected background and white text, and resets the other two buttons to normal backgrounds with
 * black text. It then replaces the group's container content with the decor view of
 * AboutZSBActivity, started through the group's local activity manager.
 */
package com.brinevo.sns.app.account;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.brinevo.sns.app.R;

final class AboutTabClickListener implements View.OnClickListener {

	private AboutFatherActivityGroup group;
	private Button tab1Button;
	private Button tab2Button;
	private Button tab3Button;

	AboutTabClickListener(AboutFatherActivityGroup group, Button tab1Button, Button tab2Button, Button tab3Button){
		this.group = group;
		this.tab1Button = tab1Button;
		this.tab2Button = tab2Button;
		this.tab3Button = tab3Button;
	}

	@Override
	public final void onClick(View arg0) {
		tab1Button.setBackgroundResource(R.drawable.btn_tab1_sel);
		tab2Button.setBackgroundResource(R.drawable.btn_tab2);
		tab3Button.setBackgroundResource(R.drawable.btn_tab3);

		tab1Button.setTextColor(Color.WHITE);
		tab2Button.setTextColor(Color.BLACK);
		tab3Button.setTextColor(Color.BLACK);

		// Clearing first leaves only one tab's view in the container; the string id keys the
		// embedded activity inside the local activity manager.
		group.container.removeAllViews();
		group.container.addView(group.getLocalActivityManager()
				.startActivity("AboutZSBActivity",
						new Intent(group, AboutZSBActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView());
	}

}
