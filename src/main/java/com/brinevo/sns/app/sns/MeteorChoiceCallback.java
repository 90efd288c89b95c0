/*
 * Routes every outcome of an IM call to the same onChoiceResult method: success, failure and
 * timeout. The app can tell them apart only by the result code.
 */
package com.brinevo.sns.app.sns;

import alvoVan.max.project.im.ImCallback;

final class MeteorChoiceCallback implements ImCallback {

    private SnsMeteorChoiceApp app;

    MeteorChoiceCallback(SnsMeteorChoiceApp app) {
        this.app = app;
    }

    public final void onSuccess(int result) {
        app.onChoiceResult(result);
    }

    public final void onFailure(int result) {
        app.onChoiceResult(result);
    }

    public final void onTimeout(int result) {
        app.onChoiceResult(result);
    }

}
