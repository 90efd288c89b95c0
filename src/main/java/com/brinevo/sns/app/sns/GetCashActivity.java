/*
 * Collects a withdrawal request: bank card number entered twice, account holder, amount and bank.
 * It checks them in a fixed order before passing them on to GetCashConfirmActivity. Balance and
 * saved bank cards come back from background requests through handler, which updates the
 * package-visible fields. The fee is a twentieth of the amount, kept in fee for the balance check.
 * Picking a saved card fills the inputs from a ContactCard. The checked values travel in a
 * ProductDetail, with its fields holding withdrawal data.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Toast;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.BankCardListRequest;
import alvoVan.max.data.ContactCard;
import alvoVan.max.data.ProductDetail;

import java.util.List;

/**
 * 现金提款界面
 * 两次输入银行账号，并作Luhn检查
 * 手续费按提现金额的1/20计算
 * 校验通过后转入提现确认界面
 */

public class GetCashActivity extends Activity implements View.OnClickListener {

    private Button submitButton;
    private TextView titleText;
    private RelativeLayout backLayout;
    private RelativeLayout historyLayout;
    private RelativeLayout bankLayout;
    private ImageView backIcon;
    CustomDialog loadingDialog;

    String[] bankNames;

    private String bankAccount;
    private String accountName;
    private Context context;
    private String cashAmount;
    private String userId;
    private String[] historyAccountItems;
    private String bankName;

    /**
     * Fee last computed by updateFee; stays 0 until that method runs and is added to the amount
     * when checking against the balance.
     */
    private float fee;
    private TextView accountIdText;
    EditText bankAccountInput;
    EditText bankAccountAgainInput;
    EditText accountNameInput;
    EditText cashAmountInput;
    EditText bankNameInput;
    TextView balanceText;
    String balance;

    List cashRecords;
    TextView historyAccountText;
    TextView bankText;
    TextView chargeText;

    private Handler handler = new GetCashHandler(this);

    /**
     * Computes the Luhn check digit for a card number without its last digit. Null, blank or
     * non-digit input throws IllegalArgumentException.
     */
    private static char luhnCheckDigit(String cardCode) {
        if (cardCode == null || cardCode.trim().length() == 0 || !cardCode.matches("\\d+")) {
            throw new IllegalArgumentException("Bank card code must be number!");
        }
        char[] chs = cardCode.trim().toCharArray();
        int luhnSum = 0;
        // Walks from the rightmost digit; j counts positions from the right, so positions 0, 2, 4…
        // are doubled. A doubled value over 9 has its digits summed, e.g. 8 → 16 → 1 + 6 = 7.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhnSum += k;
        }
        // Returns the digit that brings the sum up to a multiple of 10. For "7992739871" the sum
        // is 67, so the result is '3'; a sum already ending in 0 gives '0'.
        return (luhnSum % 10 == 0) ? '0' : (char) ((10 - luhnSum % 10) + '0');
    }

    static void showBalance(GetCashActivity activity, String balance) {
        activity.balanceText.setText("现金余额: " + balance + "元");
    }

    /**
     * Builds labels from each record's getSummary(). An empty list shows a toast instead of the
     * chooser, and the dialog's listener receives the picked index.
     */
    final void showHistoryDialog() {
        historyAccountItems = new String[cashRecords.size()];
        if (historyAccountItems.length == 0) {
            new ToastHelper(this, "您还没有提现记录");
        } else {
            int i = 0;
            for (Object o : cashRecords) {
                ContactCard bean = (ContactCard) o;
                historyAccountItems[i] = bean.getSummary();
                i++;
            }

            new AlertDialog.Builder(this).setTitle("请选择您的提现账号").setItems(historyAccountItems, new CashChoiceClickListener(this)).show();
        }
    }

    protected final void updateFee() {
        // Fee is a twentieth of the typed amount, e.g. 100 → 5.0, shown as "5.0 元". The text must
        // parse as a float here.
        fee = Float.parseFloat(cashAmountInput.getText().toString()) / 20.0f;
        chargeText.setText(fee + " 元");
    }

    /**
     * Copies saved card i into the form: getName() goes to both card-number inputs and the history
     * label, getEmail() to the holder name, and getPhone() to the bank name input and bank label.
     */
    protected final void fillAccount(int i) {
        bankAccountInput.setText(((ContactCard) cashRecords.get(i)).getName());
        bankAccountAgainInput.setText(((ContactCard) cashRecords.get(i)).getName());
        accountNameInput.setText(((ContactCard) cashRecords.get(i)).getEmail());
        bankNameInput.setText(((ContactCard) cashRecords.get(i)).getPhone());

        bankText.setText(((ContactCard) cashRecords.get(i)).getPhone());
        historyAccountText.setText(((ContactCard) cashRecords.get(i)).getName());
    }

    /**
     * True only when the amount text parses as a float; any parse exception yields false.
     */
    protected final boolean isCashAmountValid() {
        String string = cashAmountInput.getText().toString();
        boolean b = false;
        try {
            Float.parseFloat(string);
            b = true;
        } catch (Exception e) {
        }
        return b;
    }

    //onClick包含返回，历史账号，银行，和提交事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_innertitle_rlayout_leftgoBack:
                backIcon.setAlpha(100);
                finish();
                break;
            case R.id.me_fortunecneter_getcash_rlayout_history:
                // The card list is requested only while cashRecords is null; after that, clicks
                // reuse the stored records.
                if (cashRecords == null) {
                    // 取得银行历史纪录
                    new Thread(new BankCardListRequest(handler, "15", "1")).start();
                } else {
                    showHistoryDialog();
                }
                break;
            case R.id.me_fortunecneter_getcash_rlayout_bank:
                new AlertDialog.Builder(this).setTitle("请选择提现银行").setItems(bankNames, new BankSelectListener(this)).show();
                break;
            case R.id.me_fortunecenter_getcash_btn_submit:
                boolean isToNext = false;

                // 按顺序校验，遇到第一处错误即提示
                if ("".equals(bankAccountInput.getText().toString())) {
                    Toast.makeText(context, "请输入提现账号", Toast.LENGTH_SHORT).show();
                } else {
                    bankAccount = bankAccountInput.getText().toString();

                    boolean isCardValid = false;
                    // The card is checked only when both entries are equal and at least 13
                    // characters long; otherwise isCardValid stays false.
                    if (bankAccountAgainInput.getText().toString().equals(bankAccountInput.getText().toString())
                            && bankAccountInput.getText().toString().length() >= 13) {
                        // Luhn 校验最后一位
                        String cardCode = bankAccountInput.getText().toString();
                        // The last character must equal the Luhn digit of everything before it,
                        // e.g. "79927398713" passes. A non-digit in the leading part makes
                        // luhnCheckDigit throw.
                        char checkDigit = luhnCheckDigit(cardCode.substring(0, cardCode.length() - 1));
                        isCardValid = cardCode.charAt(cardCode.length() - 1) == checkDigit;
                    }

                    if (!isCardValid) {
                        new ToastHelper(this, "请填写正确的银行卡号");
                    } else if ("".equals(accountNameInput.getText().toString())) {
                        Toast.makeText(context, "请输入开户姓名", Toast.LENGTH_SHORT).show();
                    } else {
                        accountName = accountNameInput.getText().toString();

                        if ("".equals(cashAmountInput.getText().toString())) {
                            Toast.makeText(context, "请输入提现金额", Toast.LENGTH_SHORT).show();
                        } else if (!isCashAmountValid()) {
                            Toast.makeText(context, "请输入提现金额有误，请核对后输入", Toast.LENGTH_SHORT).show();
                        } else if (balance == null || (Float.parseFloat(cashAmountInput.getText().toString()) + fee) > Float.parseFloat(balance)) {
                            Toast.makeText(context, "提现金额已超过账户余额", Toast.LENGTH_SHORT).show();
                        } else {
                            cashAmount = cashAmountInput.getText().toString();

                            if (!"".equals(bankNameInput.getText().toString())) {
                                bankName = bankNameInput.getText().toString();
                                isToNext = true;
                            } else {
                                Toast.makeText(context, "请输入开户行", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                //数据校验通过，转入提交确认页面
                if (isToNext) {
                    // Fields map as title = user id, subtitle = card number, coverUrl = bank name,
                    // detailUrl = holder name, status = balance, remark = amount.
                    // GetCashConfirmActivity reads these same getters back.
                    ProductDetail bean = new ProductDetail();
                    bean.setTitle(userId);//账号
                    bean.setSubtitle(bankAccount);
                    bean.setCoverUrl(bankName);//开户行
                    bean.setDetailUrl(accountName);
                    bean.setCoverUrl(bankName);
                    bean.setStatus(balance);//账户余额
                    bean.setRemark(cashAmount);//提现金额

                    Bundle data = new Bundle();
                    data.putSerializable("getCashBean", bean);
                    // The fee goes on as the label's displayed text, including the " 元" suffix,
                    // not as a number.
                    data.putString("charge", chargeText.getText().toString());
                    AccountSession.switchActivity(this, GetCashConfirmActivity.class, data);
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
        setContentView(R.layout.me_fortune_getcash_layout);
        context = this;
        userId = AppConfig.getAccount();

        // Choices for the bank picker dialog opened from bankLayout.
        bankNames = getResources().getStringArray(R.array.bank_array);

        titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
        titleText.setText("现金提款");

        backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);

        backLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
        historyLayout = (RelativeLayout) findViewById(R.id.me_fortunecneter_getcash_rlayout_history);
        bankLayout = (RelativeLayout) findViewById(R.id.me_fortunecneter_getcash_rlayout_bank);

        accountIdText = (TextView) findViewById(R.id.me_fortunecenter_getcash_tv_accountId);
        accountIdText.setText("巧遇账号: " + userId);
        balanceText = (TextView) findViewById(R.id.me_fortunecenter_getcash_tv_cashNum);
        bankAccountInput = (EditText) findViewById(R.id.me_fortunecneter_getcash_et_recieveBankAccount);
        bankAccountAgainInput = (EditText) findViewById(R.id.me_fortunecneter_getcash_et_recieveBankAccountAgain);
        accountNameInput = (EditText) findViewById(R.id.me_fortunecneter_getcash_et_AccountName);
        bankNameInput = (EditText) findViewById(R.id.me_fortunecneter_getcash_et_recieveBankName);
        cashAmountInput = (EditText) findViewById(R.id.me_fortunecneter_getcash_et_cashNum);

        submitButton = (Button) findViewById(R.id.me_fortunecenter_getcash_btn_submit);

        historyAccountText = (TextView) findViewById(R.id.me_fortunecneter_getcash_tv_historyAccount);
        bankText = (TextView) findViewById(R.id.me_fortunecneter_getcash_tv_bank);
        chargeText = (TextView) findViewById(R.id.me_fortunecneter_getcash_tv_charge);

        submitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);

        // The watcher receives this activity; the fee used in the submit check is whatever
        // updateFee last computed.
        cashAmountInput.addTextChangedListener(new CashAmountWatcher(this));

        // Balance arrives asynchronously through handler. Until then, balance is null and the
        // submit check refuses any amount.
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
