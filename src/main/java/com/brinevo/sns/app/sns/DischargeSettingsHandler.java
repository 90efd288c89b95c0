/*
 * Turns four kinds of request results into screen updates: message 4352 carries a
 * PermitTimeRequest, 4384 a PermitStatusRequest, 4368 a VerifyRequest and 4400 a PasswordRequest.
 * Each of the two fetch results sets its own done flag, and only when both are set is loading
 * cleared and the loading dialog dismissed. A successful fetch checks one of three time rows
 * (items 0–2) or one of three filter rows (items 3–5), and a failed fetch shows a retry alert. The
 * two save results share lastSetting and the tipDone/dataDone flags, and the toast appears once
 * both results have arrived.
 */
package com.brinevo.sns.app.sns;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.request.PasswordRequest;
import alvoVan.max.request.PermitStatusRequest;
import alvoVan.max.request.PermitTimeRequest;
import alvoVan.max.request.VerifyRequest;

import java.util.Map;

final class DischargeSettingsHandler extends Handler {
	/**
	 * The screen this handler updates; the retry and cancel listeners reach the activity through
	 * this field.
	 */
	final DischargeSettingsActivity activity;
	/** The retry alert of a failed fetch; either retry fetches both settings, so one is enough. */
	private AlertDialog fetchAlert;

	DischargeSettingsHandler(DischargeSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		PermitTimeRequest permitTimeRequest;
		PermitStatusRequest permitStatusRequest;
		VerifyRequest verifyRequest;
		PasswordRequest passwordRequest;
		CustomDialog dialog;

		SettingsItem item, item2, item3;

		switch (msg.what) {
			// Result of the permit-time fetch.
			case 4352:
				// Whichever fetch reports second ends the loading state, so the dialog is not
				// dismissed while the other fetch is still running.
				activity.repeatDone = true;
				if (activity.repeatDone && activity.filterDone) {
					// stop animation
					activity.loading = false;
					dialog = activity.loadingDialog;
					if (dialog != null) {
						// Dismissing over a window token that is no longer valid throws
						// BadTokenException, which is logged here instead of crashing the handler.
						try {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						} catch (WindowManager.BadTokenException e) {
							e.printStackTrace();
						}
					}
				}
				permitTimeRequest = (PermitTimeRequest) msg.obj;
				if (permitTimeRequest.isSuccess()) {
					// answerStart and answerEnd are read without a null check, so a successful
					// result must hold both keys.
					Map<String, String> answers = permitTimeRequest.getPermitTimes();
					String startTimes = answers.get("answerStart");
					String endTimes = answers.get("answerEnd");

					int firstAnswer, secondAnswer, answer;

					// The two preset windows map to fixed timeRule strings. For example,
					// 18:00–00:00 selects item 1 and 08:00–18:00 selects item 0. Any other pair is
					// taken as a custom range: it is written to the start and end views and item 2
					// is selected.
					if (startTimes.equals("18:00") && endTimes.equals("00:00")) {
						activity.timeRule = "repeatCycle:1|answerStart:18:00|answerEnd:00:00";
						firstAnswer = 1;
						secondAnswer = 0;
						answer = 2;
					} else if (startTimes.equals("08:00") && endTimes.equals("18:00")) {
						activity.timeRule = "repeatCycle:1|answerStart:08:00|answerEnd:18:00";
						firstAnswer = 0;
						secondAnswer = 1;
						answer = 2;
					} else { // by self
						activity.timeRule = "byMySelf";
						activity.startTime.setText(startTimes);
						activity.endTime.setText(endTimes);
						firstAnswer = 2;
						secondAnswer = 1;
						answer = 0;
					}

					// firstAnswer is checked and the other two indices are unchecked; in every
					// branch the three indices differ, so exactly one of items 0–2 ends up
					// selected.
					item = (SettingsItem) activity.items.get(firstAnswer);
					item.selected = true;
					item.imageView.setImageResource(R.drawable.chx_selected);

					item2 = (SettingsItem) activity.items.get(secondAnswer);
					item2.selected = false;
					item2.imageView.setImageResource(R.drawable.chx_not_selected);

					item3 = (SettingsItem) activity.items.get(answer);
					item3.selected = false;
					item3.imageView.setImageResource(R.drawable.chx_not_selected);
				}
				else {
					// The retry alert appears only while the activity is still alive, since
					// showing a dialog on a finishing activity can fail, and only if none is showing.
					if (!activity.isFinishing() && (fetchAlert == null || !fetchAlert.isShowing())) {
						// The alert is stored in fetchAlert so that a later failure can see it is
						// still showing and skip a second alert.
						AlertDialog.Builder alert = new AlertDialog.Builder(activity);
						fetchAlert = alert.setTitle("温馨提示").setMessage("获取设置失败")
								.setPositiveButton("重新获取", new RetryFetchListener(this))
								.setNegativeButton("取消", new CancelFetchListener(this)).show();
					}
				}
				break;

			// Result of the permit-status fetch; its done-flag and dialog handling mirror case
			// 4352.
			case 4384:
				activity.filterDone = true;
				if (activity.repeatDone && activity.filterDone) {
					// stop animation
					activity.loading = false;
					dialog = activity.loadingDialog;
					if (dialog != null) {
						try {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						} catch (WindowManager.BadTokenException e) {
							e.printStackTrace();
						}
					}
				}
				permitStatusRequest = (PermitStatusRequest) msg.obj;
				if (permitStatusRequest.isSuccess()) {
					// Filter modes 1, 2 and 3 select items 3, 4 and 5 and clear the other two; for
					// example, mode 2 checks item 4 and unchecks items 3 and 5.
					activity.filterMode = permitStatusRequest.getPermitStatus();
					int firstPosition = 0, secondPosition = 0, position = -1;
					if (activity.filterMode == 1) {
						position = 3;
						firstPosition = 4;
						secondPosition = 5;
					} else if (activity.filterMode == 2) {
						firstPosition = 3;
						secondPosition = 5;
						position = 4;
					} else if (activity.filterMode == 3) {
						firstPosition = 3;
						secondPosition = 4;
						position = 5;
					}

					// Any other mode leaves position at -1, so no filter row changes, although
					// filterMode still takes the new value.
					if (position != -1) {
						item2 = (SettingsItem) activity.items.get(position);
						item2.selected = true;
						item2.imageView.setImageResource(R.drawable.chx_selected);

						item3 = (SettingsItem) activity.items.get(firstPosition);
						item3.selected = false;
						item3.imageView.setImageResource(R.drawable.chx_not_selected);

						SettingsItem item4 = (SettingsItem) activity.items.get(secondPosition);
						item4.selected = false;
						item4.imageView.setImageResource(R.drawable.chx_not_selected);
					}
				}
				else {
					// fetchAlert is shared with the time fetch, so while the first alert is still
					// showing, a failure of this fetch adds no second alert.
					if (!activity.isFinishing() && (fetchAlert == null || !fetchAlert.isShowing())) {
						AlertDialog.Builder alert = new AlertDialog.Builder(activity);
						fetchAlert = alert.setTitle("温馨提示").setMessage("获取设置失败")
								.setPositiveButton("重新获取", new RetryApFetchListener(this))
								.setNegativeButton("取消", new CancelApFetchListener(this)).show();
					}
				}
				break;
			// Result of the verify request.
			case 4368:
				verifyRequest = (VerifyRequest) msg.obj;
				if (verifyRequest.isSuccess()) {
					// For example, if 4400 already reported a failure, dataDone is true here, so
					// lastSetting keeps the failure text.
					if (!activity.dataDone) {
						activity.lastSetting = "修改成功";
					}
				} else {
					activity.lastSetting = "修改失败";
				}
				activity.tipDone = true;

				// The result text is stored, with a failure kept over a later success, but the
				// toast is shown only when tipDone and dataDone are both set.
				if (activity.tipDone && activity.dataDone) {
					new ToastHelper(activity, activity.lastSetting);
				}
				break;
			// Result of the password request; it mirrors case 4368 with the roles of tipDone and
			// dataDone swapped.
			case 4400:
				passwordRequest = (PasswordRequest) msg.obj;
				if (passwordRequest.isSuccess()) {
					if (!activity.tipDone) {
						activity.lastSetting = "修改成功";
					}
				} else {
					activity.lastSetting = "修改失败";
				}
				activity.dataDone = true;
				if (activity.tipDone && activity.dataDone) {
					new ToastHelper(activity, activity.lastSetting);
				}
				break;

		}
	}
}
