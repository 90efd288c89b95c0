/*
 * Forwards the int from presence, error and state callbacks unchanged to
 * GoldManagerApp.updateGold, so updateGold cannot tell which kind of event produced the number it
 * receives.
 */
package com.brinevo.sns.app.sns;

import alvoVan.max.project.im.ImCallback;

/**
 * All three callback stages pass the value given to updateGold.
 */
final class GoldManagerListener implements ImCallback {

    private GoldManagerApp app;

    GoldManagerListener(GoldManagerApp app) {
        this.app = app;
    }

    @Override
    public final void onPresenceChanged(int value) {
    	app.updateGold(value);
    }

    @Override
    public final void onErrorCode(int value) {
        app.updateGold(value);
    }

    @Override
    public final void onStateChanged(int value) {
        app.updateGold(value);
    }
}
