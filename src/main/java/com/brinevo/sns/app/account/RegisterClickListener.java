/*
 * Handles the back and register buttons on the registration screen. Back asks through RegisterApp
 * whether to give up. Register reads the three input fields, lets RegisterApp.checkInput validate
 * them, and then starts a LoginTask on a new thread with the account, password and current
 * location, showing a progress dialog in activity.dialog until activity.handler takes the result.
 */
package com.brinevo.sns.app.account;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.LoginTask;

final class RegisterClickListener implements View.OnClickListener {

    private RegisterApp activity;

    RegisterClickListener(RegisterApp activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_btn_back:
                RegisterApp.showGiveUpDialog(activity);
                break;
            case R.id.register_btn_register:
                String account = activity.usernameInput.getText().toString();
                String password = activity.passwordInput.getText().toString();
                String confirmPassword = activity.confirmPasswordInput.getText().toString();
                // Location is sent as one string, e.g. latitude 31.2 and longitude 121.5 give
                // "latitude:31.2|longitude:121.5".
                String location = "latitude:" + MaxApplication.getInstance().getLatitude() + "|longitude:" + MaxApplication.getInstance().getLongitude();
                // Nothing is sent unless checkInput accepts the account and both passwords.
                if (RegisterApp.checkInput(activity, account, password, confirmPassword)) {
                    String phoneRule = "[0-9]*";
                    String emailRule = "\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b";
                    // An all-digit account is kept as the phone number in AppConfig before the
                    // task starts.
                    if (account.matches(phoneRule))
                        AppConfig.setPhone(account);
                    account.matches(emailRule);
                    // The progress dialog is kept on the activity so the handler can close it when
                    // LoginTask reports.
                    activity.dialog = DialogFactory.createMessageDialog(activity.context, false, activity.getResources().getString(R.string.progress_dialog_message));
                    LoginTask loginTask = new LoginTask(activity.handler, account, password, location);
                    new Thread(loginTask).start();
                }
                break;
        }
    }
}
