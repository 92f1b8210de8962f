/*
 * Full-screen fragment that shows a Dialog model and turns its button actions into navigation.
 * Companion.newInstance stores the dialog and a source string in the arguments under "bdf.dlg" and
 * "bdf.src". onCreate reads them back before onCreateView runs. onCreateView then has a
 * DialogRenderer draw the dialog into a FrameLayout, with this fragment as the DialogListener.
 * Actions open a deeplink in the browser, open a store page, or start an explicit activity, and
 * closing is delegated to the host BaseActivity. The renderer is released when the view is
 * destroyed, and both references are cleared in onDestroy.
 */
package app.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseActivity;
import app.intent.IntentLauncher;

import com.tallatro.Action;
import com.tallatro.Dialog;

import java.io.Serializable;

public final class ActionDialogFragment extends Fragment implements DialogListener {
    public static final Companion companion = new Companion();
    /**
     * Non-null only after onCreateView found a dialog to render; otherwise it stays null and
     * onDestroyView skips the release.
     */
    private DialogRenderer renderer;

    private Dialog dialog;

    /**
     * Forwarded as the "src" extra on activity launches; it may be null when the argument was
     * absent.
     */
    private String source;

    private final String getAppPackage() {
        String packageName = this.requireContext().getPackageName();
        return packageName;
    }

    /**
     * Starts the activity named by package and class as an explicit MAIN intent, adding this app's
     * package and the source as extras. Nothing happens if either name is null. Any failure, such
     * as the target not being installed, is swallowed so the dialog stays open.
     */
    private final void launchActivity(String str, String str2) {
        if (str2 == null) {
            return;
        }
        if (str == null) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName(str, str2));
            // Required here because the start comes from a fragment's context rather than through
            // the activity's own startActivity; the target also opens in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pkg", getAppPackage());
            intent.putExtra("src", source);
            ContextCompat.startActivity(this.requireContext(), intent, null);
        } catch (Throwable ignore) { }
    }

    private final void openDeeplink(String url) {
        String str = url;
        if (str != null) {
            IntentLauncher launcher = IntentLauncher.INSTANCE;
            FragmentActivity r = this.requireActivity();
            launcher.openBrowser(r, str);
        }
    }

    private final void openStore(String str) {
        if (str != null) {
            IntentLauncher launcher = IntentLauncher.INSTANCE;
            FragmentActivity r = this.requireActivity();
            launcher.openStore(r, str);
        }
    }

    /**
     * With z true only the store page for the action's package is opened; with z false its
     * activity is launched directly.
     */
    private final void openAction(Action action, boolean z) {
        if (z) {
            this.openStore(action.getPkg());
        } else if (!z) {
            this.launchActivity(action.getPkg(), action.getActivity());
        }
    }

    private final void readArguments() {
        Bundle bundle;
        bundle = this.getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("bdf.dlg");
            // A missing entry or a value of another type leaves dialog null, so onCreateView
            // renders an empty, clickable overlay.
            dialog = serializable instanceof Dialog ? (Dialog) serializable : null;
            source = bundle.getString("bdf.src");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DialogRenderer dialogRenderer = renderer;
        if (dialogRenderer != null) {
            dialogRenderer.release();
        }
    }

    /**
     * A non-empty deeplink always wins and z is ignored. For example, a deeplink of "" or null
     * leaves z2 true, so z3 is false and the call falls through to openAction with the caller's
     * flag.
     */
    @Override
    public void onAction(Action action, boolean z) {
        if (action == null) {
            return;
        }
        boolean z2 = true;
        if (!(action.getDeeplink() == null || action.getDeeplink().length() == 0)) {
            z2 = false;
        }
        boolean z3 = !z2;
        if (z3) {
            this.openDeeplink(action.getDeeplink());
        } else if (!z3) {
            this.openAction(action, z);
        }
    }

    /**
     * Dismissal only works when the host is a BaseActivity; under any other activity a close
     * request does nothing. requireActivity throws if the fragment is detached.
     */
    @Override
    public void onClose() {
        FragmentActivity fragmentActivity = this.requireActivity();
        BaseActivity baseActivity;
        if (fragmentActivity instanceof BaseActivity) {
            baseActivity = (BaseActivity) fragmentActivity;
        } else {
            baseActivity = null;
        }

        if (baseActivity != null) {
            baseActivity.dismissDialog();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // -1 is MATCH_PARENT for both dimensions, so the container fills its parent.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);

        Context context = requireContext();
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(layoutParams);

        Dialog tempDialog = dialog;
        if (tempDialog != null) {
            Context ctx = requireContext();
            renderer = new DialogRenderer(ctx, tempDialog, this);
            renderer.render(frameLayout);
        }

        // Being clickable makes the overlay consume touches, so they do not reach views underneath
        // it.
        frameLayout.setClickable(true);

        return frameLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialog = null;
        renderer = null;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The dialog must be Serializable to go into the Bundle. The keys written here must match
         * the ones readArguments reads.
         */
        public final Fragment newInstance(Dialog dialog, String source) {
            Fragment fragment = new ActionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bdf.dlg", dialog);
            bundle.putString("bdf.src", source);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
