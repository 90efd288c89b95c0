/*
 * Copies spinner selections into PersonalInfo: the age spinners store the option at the chosen
 * position, and the activity spinner stores its text or, for the custom option, opens an edit
 * dialog instead.
 */
package com.brinevo.sns.app.call;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.R;

final class SpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {
	SpinnerItemSelectListener(final PersonalInfo info) {
		this.personalInfo = info;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		switch (parent.getId()) {


		case R.id.fromage:
			this.personalInfo.interestAgeFrom = this.personalInfo.fromAgeOptions[position];
			break;

		case R.id.toage:
			this.personalInfo.interestAgeTo = this.personalInfo.toAgeOptions[position];
			break;
		case R.id.dosomething:
			try {
				if (this.personalInfo.doSomethingOptions[position].equals("自定义")) {

					this.personalInfo.showEditDialog(R.id.hobbies, "去做什么", "",
							this.personalInfo);
				} else {
					this.personalInfo.interestEvent = this.personalInfo.doSomethingOptions[position];
				}
			} catch (final Exception e) {
				this.personalInfo.interestEvent = (String) this.personalInfo.doSomethingList.get(position);
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing is cleared, so the previous interest values stay.
	 */
	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}

	private PersonalInfo personalInfo;
}
