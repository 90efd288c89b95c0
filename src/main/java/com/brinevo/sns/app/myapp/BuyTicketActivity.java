/*
 * Shows a list of cities, each paired with a phone number, built from two string-array resources
 * and bound with a SimpleAdapter. The return button, help button and item clicks are handled by
 * separate listener classes created with this activity.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class BuyTicketActivity extends Activity
{
  private ImageView returnButton;
  private Button helpButton;
  private SimpleAdapter adapter;
  private ListView ticketList;
  private ArrayList rows = new ArrayList();
  CustomDialog loadingDialog;
  private View.OnClickListener returnClickListener = new ReturnClickListener(this);

  private AdapterView.OnItemClickListener itemClickListener = new TicketItemClickListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.buy_ticket_layout);

    this.returnButton = ((ImageView)findViewById(R.id.returnButton));
    this.helpButton = ((Button)findViewById(R.id.helpButton));
    this.ticketList = ((ListView)findViewById(R.id.buyTicketListView));

    this.returnButton.setOnClickListener(this.returnClickListener);
    this.helpButton.setOnClickListener(new HelpClickListener(this));
    this.ticketList.setOnItemClickListener(this.itemClickListener);

    String[] cities = getResources().getStringArray(R.array.buy_ticket_city);
    String[] phones = getResources().getStringArray(R.array.buy_ticket_phone);

    // The two arrays are paired by index, so the phone array must be at least as long as the city
    // array. Extra phone entries are ignored.
    for (int i = 0; i < cities.length; i++) {
      HashMap map = new HashMap();
      map.put("city", cities[i]);
      map.put("phone", phones[i]);
      this.rows.add(map);
    }

    // Each key in from feeds the view id at the same position in to: "city" fills cityTextView and
    // "phone" fills phoneTextView.
    String[] from = { "city", "phone" };
    int[] to = { R.id.cityTextView, R.id.phoneTextView };

    this.adapter = new SimpleAdapter(this, this.rows, R.layout.buy_ticket_list_item, from, to);
    this.ticketList.setAdapter(this.adapter);
  }
}
