/*
 * Clears stored system notices through MessageStore, then deletes the MessageCenter.db database;
 * both steps use the application context rather than the held activity.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;

import com.brinevo.sns.app.im.message.MessageStore;

import alvoVan.max.project.im.MaxApplication;

/**
 * 清除用户的消息
 */
final class ClearMessageDataTask implements Runnable {

    private MeSettingsActivity activity;

    ClearMessageDataTask(MeSettingsActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        new MessageStore(MaxApplication.getContext()).clearSystemNotices();
        Context context = MaxApplication.getContext();

        // A failure while deleting is only printed, so the task still ends normally.
        try {
            context.deleteDatabase("MessageCenter.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
