/*
 * Fills a list screen with sign entries, each pairing a drawable with a name from the horolist
 * string array, under a title passed in the launching intent. Taps on list rows and on the title's
 * left button go to listener objects built with this activity, and a handler object built the same
 * way is kept in a field for them. onCreate does all setup in one pass.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.adapter.ImageTextAdapter;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.common.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HoroscopeDatingApp extends Activity {
	private ListView listView;
	private ImageTextAdapter adapter;
	private List items;
	private String[] keys;
	private int[] keyIds;
	RadioButton girlRadio;
	Context context;
	private TextView titleView;
	private Button leftButton;
	Bundle extras;
	String title;
	CustomDialog loadingDialog;
	String message;
	private AdapterView.OnItemClickListener itemClickListener=new HoroscopeItemClickListener(this);
	private View.OnClickListener clickListener=new HoroscopeClickListener(this);
	Handler handler=new HoroscopeHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horoscope_dating);
        context=this;
        // keys and keyIds go to the adapter together, so the map key at each position matches the
        // view id at the same position: img goes with img_id, name with name.
        keys = new String[] { "img", "name" };
		keyIds = new int[] { R.id.img_id, R.id.name };
		titleView=(TextView) findViewById(R.id.title_content);
		// Requires the intent to carry extras; getExtras() returns null otherwise and this call
		// throws NullPointerException.
		titleView.setText(getIntent().getExtras().getString(IntentKeys.TITLE));
		leftButton=(Button) findViewById(R.id.title_left_but);
		leftButton.setOnClickListener(clickListener);
		this.girlRadio = (RadioButton)this.findViewById(R.id.girl);
    	listView = (ListView) findViewById(R.id.listview);
    	  try {
            String[] animals = getResources().getStringArray(R.array.horolist);
            // imgs[i-1] is paired with animals[i], so animals[1] gets aquarius and animals[12]
            // gets capricorn; the string array must have at most 13 entries or the lookup runs
            // past the end of imgs.
            int[] imgs=new int[]{R.drawable.aquarius,R.drawable.pisces,R.drawable.aries,R.drawable.taurus,R.drawable.gemini,R.drawable.cancer,R.drawable.leo,
            		R.drawable.virgo,R.drawable.libra,R.drawable.scorpio,R.drawable.sagittarius,R.drawable.capricorn};
            int length=animals.length;
            items = new ArrayList();
            // the first entry of the array is skipped
            for (int i = 1; i < length; ++i) {
                HashMap item = new HashMap();
                item.put(keys[0], this.getResources().getDrawable(imgs[i-1]));
                item.put(keys[1], animals[i]);
                items.add(item);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    	adapter = new ImageTextAdapter(context,items, keys, keyIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
    }
}
