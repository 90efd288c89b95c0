/*
 * Presents gifts grouped into classes, one horizontal row per class, plus a dialog for sending or
 * buying the gift picked. onCreate resolves the recipient from the accountid extra, builds that
 * dialog and starts a GiftListLoader thread, which reports back through handler. The methods
 * depend on order: addGiftClassViews must run first, because requestClassGifts reads the classIds
 * it fills and showClassGifts reads the id-keyed maps it creates. fillGiftDialog reads giftInfo,
 * so giftInfo must be set before it runs.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.app.R;

import com.brinevo.sns.app.dialog.DialogUtil;
import com.brinevo.sns.app.dialog.LoadingDialog;
import com.brinevo.sns.app.view.ToastDialog;

import alvoVan.max.gift.GiftClass;
import alvoVan.max.gift.GiftClassLoader;
import alvoVan.max.data.GiftBean;
import alvoVan.max.gift.GiftListLoader;
import alvoVan.max.user.account.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;

public class GreatGiftActivity extends Activity {
    private TextView titleView;
    private Button sendButton;
    private Button cancelButton;
    ImageView backIcon;
    LoadingDialog loadingDialog;
    boolean loading = false;
    HorizontalListView classGallery;
    LinearLayout giftClassContainer;
    HashMap nameViewMap;
    TextView classNameView;
    TextView seeAllView;
    HashMap seeAllViewMap;
    int[] classIds;
    HashMap galleryMap;
    
    Dialog giftDialog;
    ImageView giftIcon;
    TextView giftNameView;
    ImageView moneyIcon;
    TextView priceView;
    boolean hasRecipient;
    GiftBean giftInfo;
    String accountId;
    String giftMessage;
    
    /**
     * Passed to every loader thread started here, so all of their results arrive through this one
     * handler.
     */
    Handler handler = new GiftDataHandler(this);
    
    private View.OnClickListener clickListener = new GiftDialogClickListener(this);
    
    /**
     * Stable partition: classes whose featured flag is "1" come first, then those with "0", each
     * group keeping its input order. Classes with any other or null flag are dropped. For example,
     * flags [0, 1, 2, 1] yield the classes at positions 1, 3 and 0.
     */
    protected static ArrayList sortGifts(ArrayList<GiftClass> list) {
    	ArrayList<GiftClass> sorted = new ArrayList<GiftClass>();
    	for (GiftClass g : list) {
    		if ("1".equals(g.featured)) {
    			sorted.add(g);
    		}
    	}
    	for (GiftClass g : list) {
    		if ("0".equals(g.featured)) {
    			sorted.add(g);
    		}
    	}
		return sorted;
	}

    AdapterView.OnItemClickListener itemClickListener = new GiftItemClickListener(this);

    /**
     * Inflates one row per gift class into the container, remembers its views by
     * class id and appends a bottom spacer.
     */
    void addGiftClassViews(ArrayList list) {
        // classIds is rebuilt on every call. The three maps are created only on the first call and
        // then accumulate entries across calls.
        classIds = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            View view = ((LayoutInflater) getSystemService("layout_inflater"))
                    .inflate(R.layout.gifts_class_gallery, null);
            if (seeAllViewMap == null) {
                galleryMap = new HashMap();
                nameViewMap = new HashMap();
                seeAllViewMap = new HashMap();
            }
            classNameView = (TextView) view.findViewById(R.id.gift_class_name_tv);
            seeAllView = (TextView) view.findViewById(R.id.gift_class_seeall_tv);
            classGallery = (HorizontalListView) view.findViewById(R.id.gift_classgallery_horlsit);
            GiftClass giftClass = (GiftClass) list.get(i);
            // The name, see-all and gallery views all take the numeric class id as their view id,
            // so a view's id alone tells which class it belongs to. A non-numeric id makes
            // Integer.parseInt throw NumberFormatException.
            seeAllView.setId(Integer.parseInt(giftClass.id));
            classNameView.setId(Integer.parseInt(giftClass.id));
            classGallery.setId(Integer.parseInt(giftClass.id));
            classGallery.setOnItemClickListener(itemClickListener);
            seeAllView.setOnClickListener(new SeeAllClickListener(this));
            // showClassGifts rebuilds the key from an int, so the id has to be in plain decimal
            // form (e.g. "7", not "07") for its row to be found later.
            galleryMap.put(giftClass.id, classGallery);
            nameViewMap.put(giftClass.id, classNameView);
            seeAllViewMap.put(giftClass.id, seeAllView);
            classIds[i] = Integer.parseInt(giftClass.id);
            classNameView.setText(giftClass.name);
            giftClassContainer.addView(view);
        }
        // Adds 40 pixels of empty space below the last class row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40);
        LinearLayout spacer = new LinearLayout(this);
        spacer.setLayoutParams(params);
        giftClassContainer.addView(spacer);
    }

    /**
     * Fills the send dialog with the selected gift's name, price and icon.
     */
    void fillGiftDialog() {
        // The placeholder stays until the network icon arrives, and it stays for good when the
        // gift has no url.
        giftIcon.setImageResource(R.drawable.loading_progress);
        giftNameView.setText(giftInfo.name);
        // Prices are compared as strings, so only exactly "0" counts as free and hides the
        // currency icon. For paid gifts, a currencyType of "0" picks the gold icon and any other
        // value picks the coin icon.
        if ("0".equals(giftInfo.price)) {
            moneyIcon.setVisibility(View.GONE);
            priceView.setText("免费礼物");
        } else {
            if ("0".equals(giftInfo.currencyType)) {
                moneyIcon.setImageResource(R.drawable.fortunecenter_main_gold);
            } else {
                moneyIcon.setImageResource(R.drawable.fortunecenter_main_coin);
            }
            moneyIcon.setVisibility(View.VISIBLE);
            priceView.setText(giftInfo.price);
        }
        if (giftInfo != null && giftInfo.url != null && !"".equals(giftInfo.url)) {
            ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(giftIcon,
                    R.drawable.im_chat_default_gift, R.drawable.im_chat_default_gift);
            VolleyTool.getInstance(getApplicationContext()).getmImageLoader().get(giftInfo.url, imageListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.greatgifts_main_layout);
        
        // A missing bundle and a missing extra both give an empty account id, which means there is
        // no recipient.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            accountId = b.getString("accountid") == null ? "" : b.getString("accountid");
        } else {
        	accountId = "";
        }
        // Giving a gift to oneself is refused: a toast is shown, and the activity finishes and
        // returns before any view is wired up.
        if (accountId.equals(AccountManager.getAccountId())) {
        	new ToastDialog(this, "不能赠送自己礼物！");
        	this.finish();
        	return;
        }
        
        if (accountId == null || "".equals(accountId)) {
            hasRecipient = false;
        } else {
        	hasRecipient = true;
        }
        
        titleView = (TextView)findViewById(R.id.me_innertitle_tv_title);
        titleView.setText("心动豪礼");

        backIcon = (ImageView)findViewById(R.id.me_innertitle_ivLeft);
        findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				GreatGiftActivity.this.finish();
			}
		});

        
        
        giftDialog = new Dialog(this, R.style.giftPopup);
        
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.gift_send_dialog, null);
        giftDialog.setContentView(dialogView);
        giftDialog.setCanceledOnTouchOutside(true);
        giftIcon = (ImageView)dialogView.findViewById(R.id.gift_popup_iv_icon);
        giftNameView = (TextView)dialogView.findViewById(R.id.gift_popup_name);
        moneyIcon = (ImageView)dialogView.findViewById(R.id.gift_popup_moneyorcoin);
        priceView = (TextView)dialogView.findViewById(R.id.gift_popup_price);
        
        sendButton = (Button)dialogView.findViewById(R.id.gift_popup_btn_ok);
        cancelButton = (Button)dialogView.findViewById(R.id.gift_popup_btn_cancle);
        // Without a recipient both buttons are relabelled. They still share clickListener, which
        // must tell them apart by view.
        if (hasRecipient) {
            sendButton.setText(R.string.gift_popup_btn_send);
            cancelButton.setText(R.string.gift_popup_btn_cancle);
        } else {
            sendButton.setText(R.string.gift_popup_btn_to_donation);
            cancelButton.setText(R.string.gift_popup_btn_buy);
        }
        sendButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        
        giftClassContainer = (LinearLayout) findViewById(R.id.gifts_class_view_trunk);
        
        // loading stays true until the loading dialog is dismissed, whatever dismisses it.
        loadingDialog = DialogUtil.showLoadingDialog(this, true, "正在获取数据...");
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				loading = false;
			}
		});
		loading  = true;
        // The class list is fetched on its own thread, and its result reaches this activity only
        // through handler.
        new Thread(new GiftListLoader(handler, false, "")).start();
    }

    /**
     * Starts one loader thread per class, all running concurrently, each with the id stored at the
     * same index of classIds. For example, classIds {3, 5} start loaders for "3" and "5". classIds
     * must hold at least classList.size() entries, so addGiftClassViews must already have run with
     * this list.
     */
    protected final void requestClassGifts(ArrayList<GiftClass> classList) {
    	
    	for(int i=0; i<classList.size(); i++) {
        	String index = "" + classIds[i];
        	new Thread(new GiftClassLoader(handler, index)).start();
        }
    }
    
    /**
     * A null list leaves the row without an adapter and its see-all link hidden as inflated.
     * Otherwise the gallery is bound and the link shows the count; 12 gifts, for example, give
     * 查看全部(12). classId must be one registered by addGiftClassViews, or the map lookup returns
     * null and the call on it throws.
     */
    protected final void showClassGifts(int classId, ArrayList gifts) {
    	
    	if (gifts != null) {
    		((HorizontalListView)galleryMap.get("" + classId)).bindAdapter(new GiftGalleryAdapter(this, GreatGiftActivity.this, gifts));
    		((TextView)seeAllViewMap.get("" + classId)).setText("查看全部(" + gifts.size() + ")");
    		((TextView)seeAllViewMap.get("" + classId)).setVisibility(View.VISIBLE);
    	}
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
