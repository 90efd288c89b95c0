/*
 * Grid screen listing the PhotoInfo items from the launching Intent's "List" extra. Picking one
 * returns the list and the chosen position to the caller, while the back view simply closes the
 * screen.
 */
package com.brinevo.sns.app.call;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

import com.brinevo.sns.app.R;

import java.util.List;

public class PersonalPhotoList extends Activity{

	List photos;
	private GridView gridView;
	private PhotoGridAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.sns_personal_photos);
		//相册头标题
		findViewById(R.id.personal_photo_title_goback).setOnClickListener(new BackClickListener(this));
		gridView = (GridView)findViewById(R.id.gridview);
		Bundle bundle = getIntent().getExtras();
		// Without extras, the grid gets no adapter and no click listener, and it stays empty.
		if(bundle!=null){
			photos = (List)bundle.get("List");
			adapter = new PhotoGridAdapter(this, photos, gridView);
			gridView.setAdapter(adapter);
			gridView.setSelector(getResources().getDrawable(R.drawable.bottom_fun_selector));
			
			gridView.setOnItemClickListener(new PhotoItemClickListener(this));
		}
	}
}
