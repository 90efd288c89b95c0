/*
 * Shows the withdrawal details passed from GetCashActivity, asks for a password, and sends the
 * withdrawal request. onCreate unpacks the ProductDetail bean and charge text into fields and
 * labels, then starts a BalanceRequest. The handler can refresh the balance label through
 * showBalance. On confirm, the card number, bank name and holder name are joined into one string
 * and sent with the amount and password on a background thread, while a loading dialog is shown.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.PayItemListRequest2;
import alvoVan.max.data.ProductDetail;

/**
 * 提现确认界面
 */

public class GetCashConfirmActivity extends Activity implements View.OnClickListener {

    //Bean和UI
    private ProductDetail cashBean;
    private TextView accountIdText;//账号
    private TextView bankAccountText;//银行账号
    private TextView bankNameText;//银行名字
    TextView balanceText;//账户余额
    private TextView accountNameText;//开户名
    private EditText passwordInput;//密码输入框
    private TextView cashAmountText;//提现金额
    private TextView chargeText;//手续费
    private Button submitButton;

    private ImageView backIcon;
    private RelativeLayout backLayout;
    private String charge;

    private Context context;

    CustomDialog loadingDialog;
    private Handler handler = new GetCashConfirmHandler(this);

    //变量
    private String userId;
    private String bankAccountNumber;
    private String cashAmountValue;
    private String accountNameValue;
    private String bankNameValue;
    String balanceValue;

    /**
     * Called with the fetched balance; overwrites the balance label first filled from the passed
     * bean.
     */
    static void showBalance(GetCashConfirmActivity activity, String balance) {
        activity.balanceText.setText("账户余额: " + balance + "元");
    }

    @Override
    public void onClick(View position) {
        switch (position.getId()) {
            case R.id.me_innertitle_rlayout_leftgoBack:
                backIcon.setAlpha(100);
                finish();
                break;
            case R.id.me_getcash_confrim_btn_submit:
                if (true) {
                    // Comma-joined card number, bank name and holder name, in that order, e.g.
                    // "6222…,bank,holder".
                    String items = bankAccountNumber + "," + bankNameValue + "," + accountNameValue;
                    String password = passwordInput.getText().toString();
                    loadingDialog = DialogFactory.createMessageDialog(GetCashConfirmActivity.this, false, "兑换中...");
                    // The request runs off the UI thread; its outcome comes back through handler,
                    // which can reach loadingDialog.
                    new Thread(new PayItemListRequest2(handler, items, cashAmountValue, password)).start();
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.me_fortune_getcash_confirm_layout);
        context = this;
        userId = AppConfig.getAccount();

        /** GetCashActivity 传入的数据 **/
        Bundle data = getIntent().getExtras();
        // Reads the fields that GetCashActivity filled: remark = amount, status = balance,
        // coverUrl = bank name, detailUrl = holder name, subtitle = card number.
        cashBean = (ProductDetail) data.getSerializable("getCashBean");
        cashAmountValue = cashBean.getRemark();
        balanceValue = cashBean.getStatus();
        bankNameValue = cashBean.getCoverUrl();
        accountNameValue = cashBean.getDetailUrl();
        bankAccountNumber = cashBean.getSubtitle();

        // Already formatted text such as "5.0 元", shown after the fee label.
        charge = data.getString("charge");

        ((TextView) findViewById(R.id.me_innertitle_tv_title)).setText("提现信息确认");

        passwordInput = (EditText) findViewById(R.id.me_getcash_confrim_et_pwd);

        accountIdText = (TextView) findViewById(R.id.me_getcash_confrim_tv_accountId);
        bankAccountText = (TextView) findViewById(R.id.me_getcash_confrim_tv_bankAccount);
        bankNameText = (TextView) findViewById(R.id.me_getcash_confrim_tv_bankName);
        balanceText = (TextView) findViewById(R.id.me_getcash_confrim_tv_accoutCashNum);
        cashAmountText = (TextView) findViewById(R.id.me_getcash_confrim_tv_getCashNum);
        accountNameText = (TextView) findViewById(R.id.me_getcash_confrim_tv_accountName);
        chargeText = (TextView) findViewById(R.id.me_getcash_confrim_tv_chargeNum);
        chargeText.setText("手续费：" + charge);

        submitButton = (Button) findViewById(R.id.me_getcash_confrim_btn_submit);

        backLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
        backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);

        accountIdText.setText("巧遇号: " + cashBean.getTitle());
        bankAccountText.setText("收款银行账号: " + cashBean.getSubtitle());
        bankNameText.setText("开户银行: " + cashBean.getCoverUrl());
        accountNameText.setText("开户名: " + cashBean.getDetailUrl());
        balanceText.setText("账户余额: " + cashBean.getStatus());
        cashAmountText.setText("转出金额:" + cashBean.getRemark());

        submitButton.setText("确 认");
        submitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // Fetches the current balance so the label can be replaced once the handler gets it.
        new Thread(new BalanceRequest(handler)).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
