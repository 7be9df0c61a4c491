/*
 * Serves as the shared base for the app's fragment activities and acts as the ScreenListener that
 * screen fragments report their lifecycle to. Create and resume callbacks keep backPressHandler
 * pointing at the current top-level screen. onBackPressed asks that screen first, then falls back
 * to an exit confirmation or finish. onCreate loads the rotation ranges from integer resources, so
 * the isIn*Range checks depend on it having run. The dialog helpers build alert, choice and
 * progress dialogs, and the wait dialog goes through the managed showDialog/dismissDialog path
 * keyed by WAIT_DIALOG_ID.
 */
package com.zenverex.mobile.application.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.res.Configuration;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import android.support.v4.app.FragmentActivity;
import com.zenverex.mobile.application.ui.BaseScreenFragment;
import com.zenverex.mobile.application.ui.ScreenListener;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;

/**
 * Base activity: back handling through the last resumed screen fragment, an optional exit
 * confirmation, wait and progress dialogs, message and choice dialogs, and orientation ranges read
 * from resources.
 */
public abstract class BaseActivity extends FragmentActivity implements ScreenListener {

    /**
     * These values equal the ActivityInfo SCREEN_ORIENTATION_* constants for landscape, portrait,
     * reverse landscape and reverse portrait, so they go straight into setRequestedOrientation and
     * compare directly with getRequestedOrientation.
     */
    public static final int ORIENTATION_LANDSCAPE = 0;
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_REVERSE_LANDSCAPE = 8;
    public static final int ORIENTATION_REVERSE_PORTRAIT = 9;
    /**
     * Each default range spans 45 degrees either side of a centre angle: landscape 225..315,
     * reverse landscape 45..135 and reverse portrait 135..225. loadRotationConfig falls back to
     * them only when the matching resource reads 0.
     */
    public static final int DEFAULT_LANDSCAPE_MIN_ROTATION = 270 - 45;
    public static final int DEFAULT_LANDSCAPE_MAX_ROTATION = 270 + 45;
    public static final int DEFAULT_REVERSE_LANDSCAPE_MIN_ROTATION = 90 - 45;
    public static final int DEFAULT_REVERSE_LANDSCAPE_MAX_ROTATION = 90 + 45;
    /**
     * Portrait is centred on 360 rather than 0, so the range 315..405 is never crossed by a plain
     * 0..359 reading; isInPortraitRange handles the wrap.
     */
    public static final int DEFAULT_PORTRAIT_MIN_ROTATION = 360 - 45;
    public static final int DEFAULT_PORTRAIT_MAX_ROTATION = 360 + 45;
    public static final int DEFAULT_REVERSE_PORTRAIT_MIN_ROTATION = 180 - 45;
    public static final int DEFAULT_REVERSE_PORTRAIT_MAX_ROTATION = 180 + 45;

    /**
     * Read once when the class is initialised, from the application singleton, so that instance
     * must exist before BaseActivity is first loaded. onCreateDialog, showWaitDialog and
     * hideWaitDialog all key the wait dialog on it.
     */
    public static final int WAIT_DIALOG_ID = WfatcApplication.getInstance().getIdResourceId();

    /**
     * Set by onCreateDialog when the managed wait dialog is first built and then kept for reuse;
     * null until showWaitDialog has shown it once.
     */
    private ProgressDialog waitDialog;

    /**
     * All eight bounds stay 0 until onCreate calls loadRotationConfig, so any isIn*Range call
     * before that compares against zeros.
     */
    private int landscapeMinRotation = 0;
    private int landscapeMaxRotation = 0;
    private int reverseLandscapeMinRotation = 0;
    private int reverseLandscapeMaxRotation = 0;
    private int portraitMinRotation = 0;
    private int portraitMaxRotation = 0;
    private int reversePortraitMinRotation = 0;
    private int reversePortraitMaxRotation = 0;

    /**
     * Holds the last top-level screen to resume, and onBackPressed gives it the first chance to
     * consume back. It is null after a top-level screen is created and before that screen resumes.
     */
    protected BaseScreenFragment backPressHandler = null;

    /**
     * Kept apart from the managed wait dialog: showProgress creates and replaces it,
     * dismissProgress clears it, and isLoading does not look at it.
     */
    private ProgressDialog progressDialog = null;

    /**
     * A resource value of 0 means unset and selects the default, so 0 itself can never be
     * configured as a bound. For example, a landscape_min_rotation of 0 becomes 225, while 200 is
     * kept as it is. The method reads resources, so it runs in onCreate after super.onCreate.
     */
    private void loadRotationConfig() {
        landscapeMinRotation = getResources().getInteger(R.integer.landscape_min_rotation);
        if (landscapeMinRotation == 0) {
            landscapeMinRotation = DEFAULT_LANDSCAPE_MIN_ROTATION;
        }
        landscapeMaxRotation = getResources().getInteger(R.integer.landscape_max_rotation);
        if (landscapeMaxRotation == 0) {
            landscapeMaxRotation = DEFAULT_LANDSCAPE_MAX_ROTATION;
        }
        reverseLandscapeMinRotation = getResources().getInteger(R.integer.reverse_landcape_min_rotation);
        if (reverseLandscapeMinRotation == 0) {
            reverseLandscapeMinRotation = DEFAULT_REVERSE_LANDSCAPE_MIN_ROTATION;
        }
        reverseLandscapeMaxRotation = getResources().getInteger(R.integer.reverse_landscape_max_rotation);
        if (reverseLandscapeMaxRotation == 0) {
            reverseLandscapeMaxRotation = DEFAULT_REVERSE_LANDSCAPE_MAX_ROTATION;
        }
        portraitMinRotation = getResources().getInteger(R.integer.portrait_min_rotation);
        if (portraitMinRotation == 0) {
            portraitMinRotation = DEFAULT_PORTRAIT_MIN_ROTATION;
        }
        portraitMaxRotation = getResources().getInteger(R.integer.portrait_max_rotation);
        if (portraitMaxRotation == 0) {
            portraitMaxRotation = DEFAULT_PORTRAIT_MAX_ROTATION;
        }
        reversePortraitMinRotation = getResources().getInteger(R.integer.reverse_portrait_min_rotation);
        if (reversePortraitMinRotation == 0) {
            reversePortraitMinRotation = DEFAULT_REVERSE_PORTRAIT_MIN_ROTATION;
        }
        reversePortraitMaxRotation = getResources().getInteger(R.integer.reverse_portrait_max_rotation);
        if (reversePortraitMaxRotation == 0) {
            reversePortraitMaxRotation = DEFAULT_REVERSE_PORTRAIT_MAX_ROTATION;
        }
    }

    /**
     * Subclasses override this to return true, so that onBackPressed shows the yes/no exit dialog
     * instead of finishing at once.
     */
    public boolean shouldConfirmExit() {
        return false;
    }

    /**
     * The dialog is cancelable, so back dismisses it without exiting; only the positive button
     * uses DialogDismissAndBackListener.
     */
    private void showExitConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.dialog_title_exit_confirm);
        builder.setMessage(R.string.dialog_msg_exit_confirm);
        builder.setPositiveButton(R.string.dialog_yes,
                new DialogDismissAndBackListener(this));
        builder.setNegativeButton(R.string.dialog_no,
                new DialogDismissListener(this));
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // The back handler runs first. If its onBackPressed returns true, the press is consumed
        // and neither the confirm dialog nor finish happens.
        if (backPressHandler != null && backPressHandler.onBackPressed()) {
            return;
        }
        if (shouldConfirmExit()) {
            showExitConfirm();
        } else {
            // finish is called directly rather than super.onBackPressed, so no fragment back stack
            // is popped here.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Crash reporting starts before the rotation config is read.
        Crashlytics.start(this);
        loadRotationConfig();
    }

    /**
     * Values above portraitMinRotation, and values below portraitMaxRotation - 360, are inside.
     * 0 counts as inside. With the defaults, 200 is outside and 10 is inside.
     */
    public boolean isInPortraitRange(int rotation) {
        return (rotation >= 0 && rotation < portraitMaxRotation - 360)
                || (rotation > portraitMinRotation);
    }

    /**
     * Both bounds are exclusive, as in the other non-portrait checks: with the defaults 45..135,
     * 90 is inside while 45 and 135 are outside.
     */
    public boolean isInReverseLandscapeRange(int rotation) {
        return rotation > reverseLandscapeMinRotation
                && rotation < reverseLandscapeMaxRotation;
    }

    public boolean isInReversePortraitRange(int rotation) {
        return rotation > reversePortraitMinRotation
                && rotation < reversePortraitMaxRotation;
    }

    public boolean isInLandscapeRange(int rotation) {
        return rotation > landscapeMinRotation && rotation < landscapeMaxRotation;
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onOrientationEvent(int orientation) {

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // This branch runs only on the first showDialog for this id, and later calls reuse the
        // same dialog, which is why waitDialog is captured here.
        if (id == WAIT_DIALOG_ID) {
            ProgressDialog progress = new ProgressDialog(this);
            dialog = progress;
            progress.setMessage(getResources().getString(R.string.dialog_waiting));
            progress.setIndeterminate(true);
            progress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.shape_indeterminate));
            // Back or an outside tap can close the wait dialog while work is still running;
            // isLoading then reports false.
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(true);
            waitDialog = progress;
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    public void showWaitDialog() {
        try {
            // The dialog is shown only when it has never been built or is currently hidden, so
            // repeated calls do not stack. Any exception from showDialog is printed and ignored.
            if (waitDialog == null || !waitDialog.isShowing()) {
                showDialog(WAIT_DIALOG_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessage(CharSequence title, CharSequence message) {
        showMessageWithCancel(title, message, null);
    }

    /**
     * Reflects only the managed wait dialog, not the one from showProgress.
     */
    public boolean isLoading() {
        return waitDialog != null && waitDialog.isShowing();
    }

    public void hideWaitDialog() {
        // The guard keeps dismissDialog from being called before the dialog was ever shown.
        // dismissDialog keeps the dialog so the next showWaitDialog can reuse it.
        if (waitDialog != null && waitDialog.isShowing()) {
            dismissDialog(WAIT_DIALOG_ID);
        }
    }

    public void showResMessage(int title, int message) {
        showResMessageWithCancel(title, message, null);
    }

    /**
     * Uses getText, which keeps any styling in the string resources, whereas showResConfirm and
     * showResChoice use getString.
     */
    public void showResMessageWithCancel(
            int title,
            int message,
            OnCancelListener cancelListener
    ) {
        showMessageWithCancel(
                getResources().getText(title),
                getResources().getText(message),
                cancelListener
        );
    }

    public void showResMessageWithCancelFlag(
            int title,
            int message,
            OnCancelListener cancelListener,
            boolean cancelableFlag
    ) {
        showMessageCancelable(
                getResources().getText(title),
                getResources().getText(message),
                cancelListener,
                cancelableFlag
        );
    }

    /**
     * Every message helper ends here. The OK button always uses DialogCancelListener,
     * cancelListener is attached only when it is non-null, and with cancelable false back cannot
     * close the dialog. Any exception from show is swallowed, so the caller gets no sign that
     * nothing appeared.
     */
    public void showMessageCancelable(
            CharSequence title,
            CharSequence message,
            OnCancelListener cancelListener, boolean cancelable
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(cancelable);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.dialog_ok),
                new DialogCancelListener(this));
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        try {
            builder.show();
        } catch (Exception e) {
        }
    }

    public void showMessageWithCancel(CharSequence title, CharSequence message,
                                      OnCancelListener cancelListener) {
        // Message dialogs opened through this path are cancelable by default.
        showMessageCancelable(title, message, cancelListener, true);
    }

    public void showConfirm(CharSequence title, CharSequence message,
                            DialogInterface.OnClickListener listener) {
        showChoice(title, message, listener, null);
    }

    public void showResConfirm(int title, int message,
                               DialogInterface.OnClickListener listener) {
        showChoice(getResources().getString(title), getResources().getString(message), listener, null);
    }

    public void showChoice(CharSequence title, CharSequence message,
                           DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        // The dialog is not cancelable, so back cannot close it and one of the two buttons must be
        // pressed. A null negative listener, as passed by showConfirm and showResConfirm, still
        // goes into ForwardingDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton(R.string.dialog_yes, new WrappingDialogListener(this, positive));
        builder.setNegativeButton(R.string.dialog_no, new ForwardingDialogListener(this, negative));
        // As in showMessageCancelable, a failing show is swallowed without notice.
        try {
            builder.show();
        } catch (Exception e) {
        }
    }

    public void showResChoice(int title, int message, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        showChoice(getResources().getString(title), getResources().getString(message), positive, negative);
    }

    public void showMessageFlag(CharSequence title, CharSequence message, boolean cancelableFlag) {
        showMessageCancelable(title, message, null, cancelableFlag);
    }

    public void showResMessageFlag(int title, int message, boolean cancelableFlag) {
        showResMessageWithCancelFlag(title, message, null, cancelableFlag);
    }

    public void showProgress(int message, boolean cancelable) {
        // Any dialog from an earlier call is dismissed first, so only one is tracked at a time;
        // message is a string resource id.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(message));
        progressDialog.setIndeterminate(true);

        progressDialog.setIndeterminateDrawable(getResources()
                .getDrawable(R.drawable.shape_indeterminate));
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.setCancelable(true);
            progressDialog.dismiss();
            // Clearing the field makes a second dismissProgress call a no-op.
            progressDialog = null;
        }
    }

    public void setLandscapeOrientation() {
        // The call is skipped when this orientation is already requested; the other three setters
        // follow the same pattern.
        if (getRequestedOrientation() != ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ORIENTATION_LANDSCAPE);
        }
    }

    public void setReverseLandscapeOrientation() {
        if (getRequestedOrientation() != ORIENTATION_REVERSE_LANDSCAPE) {
            setRequestedOrientation(ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    public void setPortraitOrientation() {
        if (getRequestedOrientation() != ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ORIENTATION_PORTRAIT);
        }
    }

    public void setReversePortraitOrientation() {
        if (getRequestedOrientation() != ORIENTATION_REVERSE_PORTRAIT) {
            setRequestedOrientation(ORIENTATION_REVERSE_PORTRAIT);
        }
    }

    public boolean isLandscape() {
        // Checks the requested orientation, not the device's physical position, so it is false
        // while no fixed orientation has been requested.
        return getRequestedOrientation() == ORIENTATION_LANDSCAPE;
    }

    public boolean isReverseLandscape() {
        return getRequestedOrientation() == ORIENTATION_REVERSE_LANDSCAPE;
    }

    public boolean isPortrait() {
        return getRequestedOrientation() == ORIENTATION_PORTRAIT;
    }

    public boolean isReversePortrait() {
        return getRequestedOrientation() == ORIENTATION_REVERSE_PORTRAIT;
    }

    public void logoutAndFinish() {
        // Logs out of the shared trade session before closing this activity.
        TradeSession.getInstance().logout();
        finish();
    }

    /**
     * Creating a new screen clears the back handler, so back goes to the default path until some
     * screen resumes.
     */
    @Override
    public void onScreenCreated(BaseScreenFragment fragment) {
        if (!isNestedScreen(fragment)) {
            backPressHandler = null;
        }
    }

    /**
     * A page inside another screen (a chart tab, a trade page): that screen stays the back
     * handler and passes back on to the page itself.
     */
    private static boolean isNestedScreen(BaseScreenFragment fragment) {
        return fragment.getParentFragment() instanceof BaseScreenFragment;
    }

    /**
     * The remaining ScreenListener callbacks are empty hooks for subclasses; only the create and
     * resume callbacks change backPressHandler.
     */
    @Override
    public void onScreenStarted(BaseScreenFragment fragment) {

    }

    @Override
    public void onScreenResumed(BaseScreenFragment fragment) {
        // The fragment that resumed becomes the back handler.
        if (!isNestedScreen(fragment)) {
            backPressHandler = fragment;
        }
    }

    @Override
    public void onScreenPaused(BaseScreenFragment fragment) {

    }

    @Override
    public void onScreenRestoreState(BaseScreenFragment fragment, Bundle savedState) {

    }

    @Override
    public void onScreenStopped(BaseScreenFragment fragment) {

    }

    @Override
    public void onScreenSaveState(BaseScreenFragment fragment, Bundle saveState) {

    }

    @Override
    public void onScreenAttached(BaseScreenFragment fragment, Activity activity) {

    }

    @Override
    public void onScreenConfigChanged(BaseScreenFragment fragment, Configuration newConfig) {

    }

    @Override
    public void onScreenDetached(BaseScreenFragment fragment) {

    }

    @Override
    public void onScreenDestroyed(BaseScreenFragment fragment) {

    }
}
