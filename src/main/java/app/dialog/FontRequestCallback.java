/*
 * Receives a downloaded font for one TextView and sets it as that view's typeface. Failures are
 * ignored, so the view keeps whatever typeface it already had.
 */
package app.dialog;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.provider.FontsContractCompat;

public final class FontRequestCallback extends FontsContractCompat.FontRequestCallback {
    /**
     * Held strongly until the request completes.
     */
    final TextView textView;

    FontRequestCallback(TextView textView) {
        super();
        this.textView = textView;
    }

    @Override
    public void onTypefaceRequestFailed(int errorCode) { }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        this.textView.setTypeface(typeface);
    }
}
