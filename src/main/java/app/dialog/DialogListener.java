/*
 * Callbacks a rendered dialog sends to its host: close, or an action with a store-fallback flag.
 */
package app.dialog;

import com.tallatro.Action;

public interface DialogListener {
    void onClose();

    void onAction(Action action, boolean fallbackToStore);
}
