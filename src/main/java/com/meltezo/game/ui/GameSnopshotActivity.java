/*
 * Shows the game's screenshots full screen in a ViewFlipper with a row of dot indicators. onCreate
 * reads the URL list and the start index from the intent, adds one dot per URL, then one ImageView
 * per URL filled by ImageDownloader. Touch events go to a GestureDetector. A horizontal fling of
 * more than 120 pixels moves the flipper and currentPage, and setCurrentItem wraps the index and
 * highlights the matching dot.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.meltezo.game.cache.ImageDownloader;
import com.meltezo.game.sdk.lib.SoxanResourceMap;
import com.meltezo.game.util.UiTools;

import java.util.List;

/**
 * 游戏截图(快照)
 */
public class GameSnopshotActivity extends Activity implements GestureDetector.OnGestureListener
{

	/**
	 * Mirrors the flipper's shown child; setCurrentItem pulls values outside 0..count-1 back to
	 * the other end.
	 */
	private int						currentPage	= 0;

	private ViewFlipper				vp_snopshot;
	private LinearLayout			ll_snopshot;
	private List<String>			listUrl;
	private ImageDownloader			mImageDownloader;
	private GestureDetector			detector;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		UiTools.hideTitle(this);
		setContentView(SoxanResourceMap.getLayout_wanke_game_snapshot());
		vp_snopshot = (ViewFlipper) findViewById(SoxanResourceMap.getId_vf_snopshot());
		ll_snopshot = (LinearLayout) findViewById(SoxanResourceMap.getId_ll_snopshot());
		Bundle b = getIntent().getExtras();
		// The keys "imgUrls" and "postion" must match what GameDetailActivity puts in the bundle.
		listUrl = b.getStringArrayList("imgUrls");
		this.currentPage = b.getInt("postion");
		// Dots and images are both built from listUrl, so dot i matches flipper child i.
		initPoint();
		mImageDownloader = new ImageDownloader(this);
		detector = new GestureDetector(this);

		for (int i = 0; i < listUrl.size(); i++)
		{
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_img_cut_v());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			iv.setLayoutParams(params);
			mImageDownloader.download(listUrl.get(i), iv, ImageView.ScaleType.FIT_XY);
			vp_snopshot.addView(iv);
		}

		vp_snopshot.setDisplayedChild(currentPage);
		setCurrentItem(currentPage);

	}

	private void initPoint()
	{
		int count = listUrl.size();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < count; i++)
		{
			ImageView iv = new ImageView(this);
			if (i == 0)
			{
				params.setMargins(0, 0, 0, 0);
			}
			else
			{
				params.setMargins(12, 0, 0, 0);
			}
			iv.setLayoutParams(params);
			ll_snopshot.addView(iv);
		}

	}

	/**
	 * Wraps like ViewFlipper does: with 4 images, a next-fling from page 3 makes currentPage 4,
	 * which becomes 0; a previous-fling from page 0 gives -1, which becomes 3. The dot at the
	 * wrapped position is then marked selected and all others unselected.
	 */
	private void setCurrentItem(int position)
	{
		int count = ll_snopshot.getChildCount();

		if (position < 0)
		{
			position = count - 1;
			currentPage = count - 1;
		}

		if (position >= count)
		{
			position = 0;
			currentPage = 0;
		}

		for (int i = 0; i < count; i++)
		{
			ImageView iv = (ImageView) ll_snopshot.getChildAt(i);
			if (i == position)
			{
				iv.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_dot_selected());
			}
			else
			{
				iv.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_dot_unselect());
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		boolean isChange = false;
		// Only horizontal distance counts, not velocity: a finger moving more than 120 pixels left
		// shows the next image, more than 120 right shows the previous one, and shorter flings
		// change nothing and return false.
		if (e1.getX() - e2.getX() > 120)
		{
			vp_snopshot.setInAnimation(AnimationUtils.loadAnimation(this,
					SoxanResourceMap.getAnim_wanke_push_left_in()));
			vp_snopshot.setOutAnimation(AnimationUtils.loadAnimation(this,
					SoxanResourceMap.getAnim_wanke_push_left_out()));

			vp_snopshot.showNext();
			currentPage++;
			setCurrentItem(currentPage);
			isChange = true;
		}
		else if (e1.getX() - e2.getX() < -120)
		{
			vp_snopshot.setInAnimation(AnimationUtils.loadAnimation(this,
					SoxanResourceMap.getAnim_wanke_push_right_in()));
			vp_snopshot.setOutAnimation(AnimationUtils.loadAnimation(this,
					SoxanResourceMap.getAnim_wanke_push_right_out()));
			vp_snopshot.showPrevious();
			currentPage--;
			setCurrentItem(currentPage);

			isChange = true;
		}

		return isChange;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
}
