/*
 * Lets the user top up a phone number with 100, 50 or 30 from their cash balance. onResume starts
 * a BalanceRequest each time the screen shows. Through showBalance, the handler fills the cash,
 * coin and gold labels and stores the cash value as availableBalance. Tapping an amount row moves
 * the check mark and sets selectedAmount. Submit checks the number's format and the balance, then
 * passes account, amount, phone, balance and a self-recharge flag to GetPhoneFeeConfirmActivity.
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
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.BalanceRequest;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提现充话费界面
 */

public class GetPhoneFeeActivity extends Activity implements View.OnClickListener {
    private Button submitButton;
    private TextView titleText;
    private RelativeLayout backLayout;
    private RelativeLayout recharge100Layout;
    private RelativeLayout recharge50Layout;
    private RelativeLayout recharge30Layout;
    private EditText phoneNumberInput;
    private ImageView backIcon;
    CustomDialog loadingDialog;
    TextView cashText;
    TextView coinText;
    TextView goldText;
    String availableBalance;

    private ImageView check100Icon;
    private ImageView check50Icon;
    private ImageView check30Icon;
    private ArrayList checkIcons;

    Context context;

    private String selectedAmount;

    //从网络中获得信息的handler
    Handler handler = new GetPhoneFeeHandler(this);

    /**
     * The cash figure is the balance the submit check compares against.
     */
    static void showBalance(GetPhoneFeeActivity activity, String cash, String coin, String gold) {
        activity.cashText.setText(cash + "元");
        activity.coinText.setText(coin + "个");
        activity.goldText.setText(gold + "个");
        activity.availableBalance = cash;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_innertitle_rlayout_leftgoBack:
                backIcon.setAlpha(100);
                finish();
                break;
            case R.id.me_rllayout_reCharge_100:
            case R.id.me_rllayout_reCharge_50:
            case R.id.me_rllayout_reCharge_30:
                // Exactly one check icon is shown, matching the row tapped, and selectedAmount
                // becomes that row's value as a string.
                switch (view.getId()) {
                    case R.id.me_rllayout_reCharge_100:
                        check100Icon.setVisibility(View.VISIBLE);
                        check50Icon.setVisibility(View.GONE);
                        check30Icon.setVisibility(View.GONE);
                        selectedAmount = "100";
                        break;
                    case R.id.me_rllayout_reCharge_50:
                        check100Icon.setVisibility(View.GONE);
                        check50Icon.setVisibility(View.VISIBLE);
                        check30Icon.setVisibility(View.GONE);
                        selectedAmount = "50";
                        break;
                    case R.id.me_rllayout_reCharge_30:
                        check100Icon.setVisibility(View.GONE);
                        check50Icon.setVisibility(View.GONE);
                        check30Icon.setVisibility(View.VISIBLE);
                        selectedAmount = "30";
                        break;
                    default:
                        break;
                }
                break;
            case R.id.me_fortunecenter_getphonefee_btn_submit:
                /** 校验用户输入 **/
                boolean checkResult = true;
                String phoneNumber = phoneNumberInput.getText().toString();

                // "".endsWith(x) is true only when x is empty, so this catches a blank number.
                if ("".endsWith(phoneNumber)) {
                    checkResult = false;
                    new ToastHelper(this, "请输入手机号码");
                } else {
                    if (phoneNumber.matches("[0-9]*")) {
                        // Digits-only numbers of 11 to 16 characters pass this step; the pattern
                        // below then admits only 11.
                        if (phoneNumber.length() < 11 || phoneNumber.length() > 16) {
                            checkResult = false;
                            new ToastHelper(this, "您输入的手机号码长度有误");
                        } else {
                            // Accepts 11 digits starting with 13x, 15x with x not 4, or 180 or
                            // 185–189, followed by 8 more digits.
                            Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
                            Matcher matcher = p.matcher(phoneNumber);
                            if (!matcher.matches()) {
                                checkResult = false;
                                new ToastHelper(this, "您输入的手机号码有误");
                            } else {
                                // Refused when no balance has been loaded or the amount is at
                                // least the balance, so 100 with a balance of exactly 100 is
                                // refused.
                                if (availableBalance == null || "".equals(availableBalance)
                                        || Float.parseFloat(selectedAmount) >= Float.parseFloat(availableBalance)) {
                                    new ToastHelper(this, "您的余额不足");
                                    checkResult = false;
                                }
                            }
                        }
                    } else {
                        checkResult = false;
                        new ToastHelper(this, "手机号码只能为数字");
                    }
                }

                /** 转入详情 **/
                if (checkResult) {
                    // True when the typed number equals the phone stored in AppConfig.
                    boolean isSelfRecharge = AppConfig.getPhone().equals(
                            phoneNumberInput.getText().toString()) ? true : false;

                    Bundle bundle = new Bundle();

                    bundle.putString("qiaoyu_account", AppConfig.getAccount());
                    bundle.putString("recharge_balance", selectedAmount);
                    bundle.putString("recharge_phonenum", phoneNumberInput.getText().toString());
                    bundle.putString("available_balance", availableBalance);
                    // The key starts with a space, so the receiving screen must read it with that
                    // exact string.
                    bundle.putBoolean(" isSelfRecharge", isSelfRecharge);
                    AccountSession.switchActivity(context, GetPhoneFeeConfirmActivity.class, bundle);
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
        setContentView(R.layout.me_fortune_getphonefee__layout);
        context = this;
        // 100 is the default amount if no row is tapped.
        selectedAmount = "100";
        backLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
        backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
        cashText = (TextView) findViewById(R.id.me_coinexchange_tv_cash);
        coinText = (TextView) findViewById(R.id.me_coinexchange_tv_coin);
        goldText = (TextView) findViewById(R.id.me_coinexchange_tv_gold);
        submitButton = (Button) findViewById(R.id.me_fortunecenter_getphonefee_btn_submit);
        titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
        titleText.setText("现金充手机话费");
        phoneNumberInput = (EditText) findViewById(R.id.me_fortunecneter_getphonefee_et_phoneNum);
        recharge100Layout = (RelativeLayout) findViewById(R.id.me_rllayout_reCharge_100);
        recharge50Layout = (RelativeLayout) findViewById(R.id.me_rllayout_reCharge_50);
        recharge30Layout = (RelativeLayout) findViewById(R.id.me_rllayout_reCharge_30);
        check100Icon = (ImageView) findViewById(R.id.me_iv_reCharge_100);
        check50Icon = (ImageView) findViewById(R.id.me_iv_reCharge_50);
        check30Icon = (ImageView) findViewById(R.id.me_iv_reCharge_30);

        checkIcons = new ArrayList();
        checkIcons.add(check100Icon);
        checkIcons.add(check50Icon);
        checkIcons.add(check30Icon);

        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        recharge100Layout.setOnClickListener(this);
        recharge50Layout.setOnClickListener(this);
        recharge30Layout.setOnClickListener(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Requested on every resume, so the balance is fetched again when returning from the
        // confirm screen.
        new Thread(new BalanceRequest(handler)).start();
    }

}
