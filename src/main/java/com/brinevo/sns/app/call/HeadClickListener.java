/*
 * Opens the photo detail screen for whichever avatar view was tapped, the main switcher or one of
 * four head images. Each case sends the whole album list under "List" and the tapped view's tag,
 * parsed as an int, under "index", then starts PersonalHeadDetail with request code 5. The tag
 * only parses once an image callback has replaced the URL tag with the photo's position, so a view
 * still loading opens nothing.
 */
package com.brinevo.sns.app.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.R;

import java.io.Serializable;

final class HeadClickListener implements View.OnClickListener {

	HeadClickListener(final PersonalInfo info) {
		this.personalInfo = info;
	}

	@Override
	public final void onClick(final View v) {
		Bundle bundle;
		Intent intent;
		switch (v.getId()) {
		case R.id.switcher:
			// A view that has never been tagged is ignored outright.
			if (this.personalInfo.mainAvatar.getTag() != null) {
				intent = new Intent();

				/* 发送图片信息给 */
				bundle = new Bundle();
				bundle.putSerializable("List",
						(Serializable) this.personalInfo.albums);

				try {
					// While the tag is still an image URL, parseInt throws NumberFormatException,
					// which is caught below, so no screen opens; a tag of 2 gives index 2.
					int index = Integer.parseInt(this.personalInfo.mainAvatar.getTag()
							.toString());
					bundle.putInt("index", index);

					intent.putExtras(bundle);
					intent.setClass(this.personalInfo,
							PersonalHeadDetail.class);
					// Request code 5 is what the activity's result handling sees when
					// PersonalHeadDetail returns.
					this.personalInfo
					.startActivityForResult(intent,
							5);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.user_head1:
			// Same flow as the switcher case, using the first head image's tag as the index.
			if (this.personalInfo.headImage1.getTag() != null) {
				intent = new Intent();

				/* 发送图片信息给 */
				bundle = new Bundle();
				bundle.putSerializable("List",
						(Serializable) this.personalInfo.albums);

				try {
					int index = Integer.parseInt(this.personalInfo.headImage1.getTag()
							.toString());
					bundle.putInt("index", index);
					intent.putExtras(bundle);
					intent.setClass(this.personalInfo,
							PersonalHeadDetail.class);
					this.personalInfo
					.startActivityForResult(intent,
							5);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.user_head2:
			// Same flow, indexed by the second head image's tag.
			if (this.personalInfo.headImage2.getTag() != null) {
				intent = new Intent();

				/* 发送图片信息给 */
				bundle = new Bundle();
				bundle.putSerializable("List",
						(Serializable) this.personalInfo.albums);
				try {
					int index = Integer.parseInt(this.personalInfo.headImage2.getTag()
							.toString());
					bundle.putInt("index", index);

					intent.putExtras(bundle);
					intent.setClass(this.personalInfo,
							PersonalHeadDetail.class);
					this.personalInfo
					.startActivityForResult(intent,
							5);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.user_head3:
			// Same flow, indexed by the third head image's tag.
			if (this.personalInfo.headImage3.getTag() != null) {
				intent = new Intent();

				/* 发送图片信息给 */
				bundle = new Bundle();
				bundle.putSerializable("List",
						(Serializable) this.personalInfo.albums);
				try {
					int index = Integer.parseInt(this.personalInfo.headImage3.getTag()
							.toString());
					bundle.putInt("index", index);

					intent.putExtras(bundle);
					intent.setClass(this.personalInfo,
							PersonalHeadDetail.class);
					this.personalInfo
					.startActivityForResult(intent,
							5);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			break;

		case R.id.user_head4:
			// Same flow, indexed by the fourth head image's tag.
			if (this.personalInfo.headImage4.getTag() != null) {
				intent = new Intent();

				/* 发送图片信息给 */
				bundle = new Bundle();
				bundle.putSerializable("List",
						(Serializable) this.personalInfo.albums);
				try {
					int index = Integer.parseInt(this.personalInfo.headImage4.getTag()
							.toString());
					bundle.putInt("index", index);

					intent.putExtras(bundle);
					intent.setClass(this.personalInfo,
							PersonalHeadDetail.class);
					this.personalInfo
					.startActivityForResult(intent,
							5);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}

	}

	private PersonalInfo personalInfo;
}
