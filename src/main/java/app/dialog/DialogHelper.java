/*
 * Places an ActionDialogFragment for a config Dialog over android.R.id.content under one fixed
 * tag. Because the tag is fixed, show replaces any earlier dialog and dismiss can find and remove
 * it.
 */
package app.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tallatro.Dialog;

/**
 * Shows one config dialog at a time over the whole screen.
 */
public final class DialogHelper {
    private static final String TAG = "action_dialog";
    private final FragmentActivity activity;

    public DialogHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces a dialog that is already shown.
     */
    public void show(Dialog dialog, String videoId) {
        // commitAllowingStateLoss lets this run even after the activity has saved its state, but
        // the change is lost if the activity is later restored from that state.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, ActionDialogFragment.companion.newInstance(dialog, videoId), TAG)
                .commitAllowingStateLoss();
    }

    public void dismiss() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
