/*
 * Click handler that closes the given HBShowTipsApp screen by calling its finish().
 */
package com.brinevo.sns.app.tools;

import android.view.View;

/**
 * 返回按钮点击处理，结束当前界面
 */
final class FinishClickListener implements View.OnClickListener {
    private HBShowTipsApp activity;

    FinishClickListener(HBShowTipsApp activity) {
        this.activity = activity;
    }

    public final void onClick(View sender) {
        this.activity.finish();
    }
}
