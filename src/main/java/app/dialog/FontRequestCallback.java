package app.dialog;

import android.graphics.Typeface;
import android.widget.TextView;

import fonts.FontRequester;

/**
 * Applies a loaded typeface to the given view.
 */
public final class FontRequestCallback extends FontRequester.Callback {
    final TextView textView;

    FontRequestCallback(TextView textView) {
        super();
        this.textView = textView;
    }

    @Override
    public void onFailed(int errorCode) { }

    @Override
    public void onTypefaceLoaded(Typeface typeface) {
        this.textView.setTypeface(typeface);
    }
}
