/*
 * Routes clicks on the meteor choice screen. The start button reads both spinner choices and opens
 * PreviewDialog with them; back closes the screen, and the records button opens the recent contact
 * list.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.R;

final class MeteorChoiceClickListener implements View.OnClickListener {
	private SnsMeteorChoiceApp owner;

	MeteorChoiceClickListener(SnsMeteorChoiceApp smca) {
		owner = smca;
	}

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_scatter:
                // The trimmed spinner texts are kept on the owner as selectedNum and
                // selectedGender. They are also passed as the "num" and "gender" extras.
                this.owner.selectedNum = this.owner.numAdapter.getItem(
                        this.owner.numSpinner.getSelectedItemPosition()).toString().trim();
                this.owner.selectedGender = this.owner.genderAdapter.getItem(
                        this.owner.genderSpinner.getSelectedItemPosition()).toString().trim();
                Intent intent = new Intent(this.owner, PreviewDialog.class);
                Bundle bundle = new Bundle();
                bundle.putString("num", this.owner.selectedNum);
                bundle.putString("gender", this.owner.selectedGender);
                intent.putExtras(bundle);
                this.owner.startActivity(intent);
                return;
            case R.id.tl_back:
                this.owner.finish();
                return;
            case R.id.tl_records:
                this.owner.startActivity(new Intent(this.owner.context, RecentContactActivity.class));
                return;
            default:
                return;
        }
    }
}
