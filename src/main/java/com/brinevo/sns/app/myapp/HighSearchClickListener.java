/*
 * Click listener for the advanced search page. Section buttons show one of three panels through
 * open(). Choice buttons store the field being picked in accumulated and pass an options array to
 * showChoiceDialog. The three search buttons build a query string and call searchFriends.
 */
package com.brinevo.sns.app.myapp;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.RegionData;

/**
 * 返回; 展开手机号/昵称/条件三栏之一; 选地区、城市、年龄、性别; 三种搜索
 */
final class HighSearchClickListener implements View.OnClickListener {
	private final HighSearchApp activity;

	HighSearchClickListener(HighSearchApp activity) {
		this.activity = activity;
	}

	/**
	 * Shows the given panel and hides the other two, and gives only its button the up arrow. The
	 * two arrays pair each panel with its button by index.
	 */
	private void open(LinearLayout layout, Button button) {
		LinearLayout[] layouts = { activity.phoneLayout, activity.nickLayout, activity.conditionLayout };
		Button[] buttons = { activity.phoneAddButton, activity.nickAddButton, activity.conditionAddButton };
		Drawable up = activity.getResources().getDrawable(R.drawable.high_search_arrow_up);
		Drawable down = activity.getResources().getDrawable(R.drawable.high_search_arrow_down);
		for (int i = 0; i < layouts.length; i++) {
			layouts[i].setVisibility(layouts[i] == layout ? View.VISIBLE : View.GONE);
			buttons[i].setCompoundDrawablesWithIntrinsicBounds(null, null, buttons[i] == button ? up : down, null);
		}
	}

	private void choose(String kind, String title, String[] choices) {
		activity.accumulated = kind;
		activity.items = choices;
		activity.showChoiceDialog(title, choices);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_but:
			activity.finish();
			break;
		case R.id.phone_add:
			open(activity.phoneLayout, activity.phoneAddButton);
			break;
		case R.id.nick_add:
			open(activity.nickLayout, activity.nickAddButton);
			break;
		case R.id.condition_add:
			open(activity.conditionLayout, activity.conditionAddButton);
			break;
		case R.id.area_add:
			choose("area", activity.getString(R.string.search_area), RegionData.provinces);
			break;
		case R.id.city_add:
			// The city list depends on the chosen province. A selectedIndex below zero means no
			// province has been chosen yet; otherwise it indexes regionsByProvince.
			if (activity.selectedIndex < 0) {
				Toast.makeText(activity, R.string.search_area_first, Toast.LENGTH_SHORT).show();
			} else {
				choose("city", activity.getString(R.string.search_city), RegionData.regionsByProvince[activity.selectedIndex]);
			}
			break;
		case R.id.age_add:
			choose("age", activity.getString(R.string.search_age), activity.getResources().getStringArray(R.array.search_ages));
			break;
		case R.id.sex_add:
			choose("sex", activity.getString(R.string.search_sex), activity.getResources().getStringArray(R.array.search_sexes));
			break;
		case R.id.phoneadd_btn:
			// Blank phone or nickname input starts no search. A nickname is sent with a
			// "nickname:" prefix.
			activity.phoneValue = activity.phoneEdit.getText().toString().trim();
			if (activity.phoneValue.length() > 0) {
				activity.searchFriends(activity.phoneValue);
			}
			break;
		case R.id.nickadd_btn:
			activity.nickValue = activity.nickEdit.getText().toString().trim();
			if (activity.nickValue.length() > 0) {
				activity.searchFriends("nickname:" + activity.nickValue);
			}
			break;
		case R.id.conditionadd_btn: {
			// Each chosen condition adds a "|key:value" part, and substring(1) removes the leading
			// bar. Example: area "A" and sex "2" give "province:A|role:2". With nothing chosen, an
			// empty query is still sent.
			StringBuilder query = new StringBuilder();
			if (activity.areaValue != null) {
				query.append("|province:").append(activity.areaValue);
			}
			if (activity.cityValue != null) {
				query.append("|city:").append(activity.cityValue);
			}
			if (activity.sexValue != null) {
				query.append("|role:").append(activity.sexValue);
			}
			if (activity.minAge != null) {
				// maxAge is appended only together with minAge.
				query.append("|minage:").append(activity.minAge).append("|maxage:").append(activity.maxAge);
			}
			activity.conditionValue = query.length() > 0 ? query.substring(1) : "";
			activity.searchFriends(activity.conditionValue);
			break;
		}
		default:
			break;
		}
	}
}
