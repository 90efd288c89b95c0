/*
 * Copies the gender radio choice into the profile being filled in. The boy button stores "1", the
 * girl button stores "2", and any other id keeps the last stored value, which then goes to
 * personalInfo.role.
 */
package com.brinevo.sns.app.sns;

import android.widget.RadioGroup;

import com.brinevo.sns.app.R;

final class MeFullfill2GenderListener implements android.widget.RadioGroup.OnCheckedChangeListener {
	
	private MeFullfill2Activity activity;
	
	MeFullfill2GenderListener(MeFullfill2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup arg0, int select) {
		if(select == R.id.me_fillfull_boyRadio) {
			activity.savedText = "1";
		}else if(select == R.id.me_fillfull_girlRadio) {
			activity.savedText = "2";
		}
		
		activity.personalInfo.role = activity.savedText;
		// If savedText is still empty, role falls back to "2" while savedText itself stays empty.
		if("".equals(activity.personalInfo.role)) {
			activity.personalInfo.role = "2";
		}
	}

}
