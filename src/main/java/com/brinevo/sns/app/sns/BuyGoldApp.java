/*
 * Shows the silver-bean purchase screen. Exchange rates and purchase options arrive in the
 * launching intent's extras, one clickable table row is built per option, and a spinner offers
 * amounts from the gold_money array. An IM callback is registered with MaxApplication in onCreate
 * and removed in onDestroy. The back, records and exchange views share one click listener, while
 * each row gets its own GoldPurchaseClickListener; updateRecordsNum is a static helper for the
 * records count badge.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.RequestKeys;

import alvoVan.max.data.StringPair;
import alvoVan.max.project.im.ImCallback;
import alvoVan.max.project.im.MaxApplication;

import java.util.List;

public class BuyGoldApp extends Activity {
    Context context;

    String tip;
    CustomDialog dialog;

    private int goldAmount;
    private int giftAmount;

    /**
     * Option pairs read from the extras; must be non-null before populateRows runs.
     */
    private List items;

    private TextView percentText;
    private TableLayout tableLayout;

    Spinner moneySpinner;


    private ImCallback messageListener = new BuyGoldAppImCallback(this);

    private View.OnClickListener clickListener = new BuyGoldClickListener(this);

    Handler handler = new BuyGoldHandler(this);

    /**
     * Inflates one rowlayout per pair with a 10-pixel top margin and shows the pair's second value
     * as its count; the first row gets the VIP icon and every later row the black-bean icon.
     */
    private void populateRows() {
        for (int i = 0; i < items.size(); i++) {
            StringPair pair = (StringPair) items.get(i);
            View rowView = LayoutInflater.from(context).inflate(R.layout.rowlayout, null);
            TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 10;
            rowView.setLayoutParams(lp);
            ImageView imgView = (ImageView)rowView.findViewById(R.id.icon_img);

            if(i == 0){
                imgView.setImageResource(R.drawable.ic_vip_user);
            } else {
                imgView.setImageResource(R.drawable.ic_black_bean);
            }

            TextView cntView = (TextView)rowView.findViewById(R.id.gold_tv);
            cntView.setText(pair.getSecond());
            tableLayout.addView(rowView);

            // Each listener captures its own pair, so a click acts on that row's option.
            rowView.setOnClickListener(new GoldPurchaseClickListener(this, pair));
        }
    }

    /**
     * 更新记录数提示，为0时隐藏
     */
    static void updateRecordsNum(BuyGoldApp app, int num) {
        TextView numView = (TextView) app.findViewById(R.id.tl_records_num);
        // Zero hides the badge, but the text is still set, so a later non-zero count only has to
        // make it visible again.
        if (num == 0) {
            numView.setVisibility(View.GONE);
        } else {
            numView.setVisibility(View.VISIBLE);
        }
        numView.setText("" + num);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buy_gold);

        context = this;
        // Registered here and removed in onDestroy so the application stops calling back into a
        // finished activity.
        MaxApplication.getInstance().addImCallback(messageListener);

        TextView titleTV = (TextView) findViewById(R.id.tl_title);
        titleTV.setText("购买银豆");
        findViewById(R.id.tl_records).setVisibility(View.VISIBLE);

        percentText = (TextView) findViewById(R.id.percent_tv);

        moneySpinner = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.gold_money, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        moneySpinner.setAdapter(adapter);
        moneySpinner.setPrompt("请选择您要充值的金额数(元):");

        tableLayout = (TableLayout) findViewById(R.id.tablelayout);
        Bundle bundle = getIntent().getExtras();

        // Without extras both rates stay 0 and the percent text keeps its layout default.
        if(bundle != null) {
            goldAmount = bundle.getInt(RequestKeys.priRateKey);
            giftAmount = bundle.getInt(RequestKeys.preRateKey);
            items = (List)bundle.getSerializable(RequestKeys.listKey);

            // With rates 10 and 5 this reads 本金兑换银豆1:10，赠送金兑换银豆1:5.
            percentText.setText("本金兑换银豆1:" + goldAmount + "，" + "赠送金兑换银豆1:" + giftAmount);
        }

        populateRows();

        findViewById(R.id.tl_back).setOnClickListener(clickListener);
        findViewById(R.id.tl_records).setOnClickListener(clickListener);
        findViewById(R.id.exchange_btn).setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MaxApplication.getInstance().removeImCallback(messageListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first back-key event cancels and closes the screen; repeats from holding the
        // key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            setResult(RESULT_CANCELED);
            finish();
            result = true;
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
