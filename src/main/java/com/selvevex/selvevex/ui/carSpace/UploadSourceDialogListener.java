/*
 * Handles the photo-source choice dialog for AddCarSpaceActivity. Each click first stores a new
 * random .jpg name in photoFileName. Item 0 then starts ImageUtils.pickImage, and item 1 captures
 * into the storage file of that name through ImageUtils.captureImage.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.content.DialogInterface;

import com.selvevex.selvevex.common.support.ImageUtils;

import java.util.UUID;

class UploadSourceDialogListener implements DialogInterface.OnClickListener {
    final AddCarSpaceActivity activity;

    UploadSourceDialogListener(AddCarSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Set before the switch for every item, so later steps reading photoFileName see the name
        // from the latest choice; other which values only change the name.
        activity.photoFileName = UUID.randomUUID().toString() + ".jpg";

        switch (which) {
            case 0: {
                ImageUtils.pickImage(activity);
                break;
            }

            case 1: {
                ImageUtils.captureImage(activity, ImageUtils.getStorageFile(activity, activity.photoFileName));
                break;
            }
        }
    }
}
