package com.brinevo.sns.app.sns;

import alvoVan.max.project.im.ImCallback;

/**
 * Forwards every IM callback to the buy gold activity.
 */
final class BuyGoldAppImCallback implements ImCallback {

    /*the app notified by this callback*/
    private BuyGoldApp app;

    /**
     * Construct.
     *
     * @param app the app to notify message
     */
    BuyGoldAppImCallback(BuyGoldApp app) {
        // The app is kept so every IM event can be passed on to it.
        this.app = app;
    }

    /**
     * @param sessionId session id sent by the IM layer
     */
    @Override
    public final void onPresenceChanged(int sessionId) {
        // All three events forward just the session id to the app, which reacts the same way to
        // each.
        BuyGoldApp.updateRecordsNum(app, sessionId);
    }

    /**
     * @param sessionId session id sent by the IM layer
     */
    @Override
    public final void onErrorCode(int sessionId) {
        BuyGoldApp.updateRecordsNum(app, sessionId);
    }

    /**
     * @param sessionId session id sent by the IM layer
     */
    @Override
    public final void onStateChanged(int sessionId) {
        BuyGoldApp.updateRecordsNum(app, sessionId);
    }

}
