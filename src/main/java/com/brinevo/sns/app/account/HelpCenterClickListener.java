/*
 * Switches the about screen group to its second tab. On click it gives the second button the
 * selected background and white text, and resets the first and third buttons to normal backgrounds
 * with black text. It then replaces the group's container content with the decor view of
 * AboutHelpCenterActivity, started through the group's local activity manager.
 */
package com.brinevo.sns.app.account;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.brinevo.sns.app.R;

final class HelpCenterClickListener implements View.OnClickListener {

	private AboutFatherActivityGroup group;
	private Button tab1Button;
	private Button tab2Button;
	private Button tab3Button;

	HelpCenterClickListener(AboutFatherActivityGroup group, Button tab1Button, Button tab2Button, Button tab3Button){
		this.group = group;
		this.tab1Button = tab1Button;
		this.tab2Button = tab2Button;
		this.tab3Button = tab3Button;
	}

	@Override
	public final void onClick(View arg0) {
		tab1Button.setBackgroundResource(R.drawable.btn_tab1);
		tab2Button.setBackgroundResource(R.drawable.btn_tab2_sel);
		tab3Button.setBackgroundResource(R.drawable.btn_tab3);

		tab1Button.setTextColor(Color.BLACK);
		tab2Button.setTextColor(Color.WHITE);
		tab3Button.setTextColor(Color.BLACK);

		// Clearing first leaves only this tab's view in the container; the string id keys the
		// embedded activity in the manager.
		group.container.removeAllViews();
		group.container.addView(group.getLocalActivityManager()
				.startActivity("AboutHelpCenterActivity",
						new Intent(group, AboutHelpCenterActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView());		
		
	}

}
