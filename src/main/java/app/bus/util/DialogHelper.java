/*
 * Builds and immediately shows AppCompat alert dialogs for updates, errors, plain messages, the
 * location permission, confirmations and an already-set alarm. Each method uses a fresh builder
 * and returns nothing, so the caller reacts only through the click listener it passes. A button
 * with a null listener just dismisses the dialog.
 */
package app.bus.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.bribedex.sejongbus.R;

public final class DialogHelper {
    public static void showUpdateDialog(final Context context, DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog);
        builder.setMessage(context.getString(R.string.update_is_ready));
        builder.setPositiveButton(android.R.string.ok, listener);
        // The dialog is not cancelable, so back presses and outside touches are ignored and only
        // OK closes it, after calling listener.
        builder.setCancelable(false);
        builder.create().show();
    }

    public static void showErrorDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.request_failed);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    public static void showMessageDialog(Context context, int resId){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog);
        builder.setMessage(context.getString(resId));
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    public static void showLocationPermissionDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.location_permission_required);

        DialogInterface.OnClickListener goToSettings = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                try {
                    // The "package:" URI opens this app's own details page, where the location
                    // permission can be granted.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    context.startActivity(intent);
                }
            }
        };
        builder.setPositiveButton("설정으로 이동", goToSettings);
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * listener runs only for OK; Cancel just dismisses.
     */
    public static void showConfirmDialog(Context context, int resId, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(resId));
        builder.setPositiveButton(android.R.string.ok, listener);
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    public static void showAlreadySetAlarmDialog(Context context, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // OK only closes the dialog; listener is attached to the cancel-all-alarms button instead.
        builder.setMessage(context.getString(R.string.already_set_alarm));
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(R.string.cancel_all_alarms, listener);
        builder.create().show();
    }
}
