/*
 * Fills EditProfileActivity's profileImage with the loaded bitmap, falling back to the blank
 * profile drawable when loading gives null, and passes either one through Logger.resizeBitmap
 * first. It writes to profileImage, not to the view it is handed.
 */
package com.talvizo.sewa.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.ui.ImageLoader;

/** Shows the fetched Facebook picture, or the blank one. */
class ProfileImageHandler implements ImageLoader.Callback {

    EditProfileActivity activity;

    ProfileImageHandler(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap) {
        if (bitmap == null)
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.com_facebook_profile_picture_blank_square);
        activity.profileImage.setImageBitmap(Logger.resizeBitmap(bitmap));
    }
}
