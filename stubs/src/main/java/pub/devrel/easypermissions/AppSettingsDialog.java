/* Stand-in for EasyPermissions' AppSettingsDialog (pub.devrel.easypermissions, support-library
 * flavour not served): a dialog that explains why permissions are needed and, on the positive
 * button, opens this app's page in the system settings for a result (request code
 * DEFAULT_SETTINGS_REQ_CODE). The negative button just closes the dialog. Own code, written from the
 * callers. */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Shows a non-cancelable alert whose positive button opens this app's system settings page for a
 * result with DEFAULT_SETTINGS_REQ_CODE.
 */
public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity activity;
    private final CharSequence title;
    private final CharSequence rationale;
    private final CharSequence positiveButton;
    private final CharSequence negativeButton;

    private AppSettingsDialog(Builder b) {
        this.activity = b.activity;
        // An unset title or rationale stays null here, so the dialog shows no title or message,
        // unlike EasyPermissions, which falls back to its own default texts.
        this.title = b.titleRes != 0 ? b.activity.getString(b.titleRes) : null;
        this.rationale = b.rationale;
        this.positiveButton = b.positiveButton != null ? b.positiveButton : b.activity.getString(android.R.string.ok);
        this.negativeButton = b.negativeButton != null ? b.negativeButton : b.activity.getString(android.R.string.cancel);
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(negativeButton, null)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private int titleRes;
        private String rationale;
        private String positiveButton;
        private String negativeButton;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negativeButton = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
