/*
 * Serializable holder for a friend's display data. The avatar is kept as PNG bytes rather than as
 * a Drawable, so setAvatar encodes a bitmap and getAvatar decodes a new Drawable on each call.
 * Gender labels are turned into codes when set.
 */
package com.brinevo.sns.app.im;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public final class FriendInfo implements Serializable {
  private String nickname;
  private String userId;
  private int iconRes;
  private byte[] avatar;
  // 1 man  2 woman
  private String gender;
  private String remark;

  public FriendInfo() {
  }

  /**
   * Returns null for a missing or empty byte array. "temp.png" is only the source name passed to
   * createFromStream.
   */
  public Drawable getAvatar() {
    if ((this.avatar == null) || (this.avatar.length == 0))
      return null;
    return Drawable.createFromStream(new ByteArrayInputStream(this.avatar), "temp.png");
  }
  
  public void setAvatar(Drawable drawable) {
    // Only bitmap-backed drawables can be stored; anything else leaves the previous avatar
    // unchanged.
    if (drawable == null || !(drawable instanceof BitmapDrawable))
      return;

    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
    if (bitmap == null)
      return;

    ByteArrayOutputStream output = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value 100 does not change the bytes.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
    this.avatar = output.toByteArray();
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public int getIconRes() {
    return iconRes;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setDefaultIcon() {
    iconRes = R.drawable.ic_default_human;
  }

  public void setGender(String genderText) {
    // "男" maps to "1", while "女" and null map to "2". Any other text, such as an already-coded
    // "1", is kept as it is.
    if ("男".equals(genderText)) {
      gender = "1";
    } else if (genderText == null || "女".equals(genderText)) {
      gender = "2";
    } else {
      gender = genderText;
    }
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getUserId() {
    return this.userId;
  }

  public String getNickname() {
    return this.nickname;
  }
}
