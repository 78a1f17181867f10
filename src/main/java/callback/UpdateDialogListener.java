package callback;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bribedex.sejongbus.ui.SplashActivity;

/**
 * Button of the update dialog on the splash screen: opens the store page and closes the splash,
 * as the dialog in VersionCheckListener does.
 */
public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public UpdateDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        intent.setData(uri);
        dialog.dismiss();
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app: the splash still closes below.
            e.printStackTrace();
        }

        // finish is skipped when the splash is already closing, so it is not called twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
