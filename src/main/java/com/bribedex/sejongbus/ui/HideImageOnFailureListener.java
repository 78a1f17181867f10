/*
 * Failure callback for a Play services Task: when the task fails, it sets the held ImageView to
 * GONE and prints the exception's stack trace. SettingsActivity uses it to hide the new-version
 * badge when the remote config fetch fails.
 */
package com.bribedex.sejongbus.ui;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnFailureListener;

public final class HideImageOnFailureListener implements OnFailureListener {

    public final ImageView imageView;

    public HideImageOnFailureListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onFailure(Exception e) {
        imageView.setVisibility(View.GONE);
        e.printStackTrace();
    }
}
