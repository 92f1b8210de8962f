/*
 * Process-wide singleton that downloads fonts by family query from the Google Play Services font
 * provider and applies them to text views asynchronously. A single HandlerThread, started when the
 * class loads, runs the font work for every request through one shared Handler. No code here quits
 * that thread.
 */
package app.dialog;

import android.os.Handler;
import android.os.HandlerThread;
import android.widget.TextView;

import com.bravalia.playerafasti.R;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public final class FontLoader {
    public static final FontLoader INSTANCE = new FontLoader();

    private static final HandlerThread fontThread;
    private static final Handler fontHandler;

    static {
        fontThread = new HandlerThread("FontThread");
        fontThread.start();
        fontHandler = new Handler(fontThread.getLooper());
    }

    private FontLoader() {
    }

    public final void applyFont(TextView textView, String str) {
        if (str == null) {
            return;
        }
        try {
            // The family string is passed as the provider query unchanged. The certificate array
            // lets the platform check that it is talking to the expected provider package.
            FontRequest fontRequest = new FontRequest("com.google.android.gms.fonts", "com.google.android.gms", str, R.array.com_google_android_gms_fonts_certs);
            FontsContractCompat.FontRequestCallback callback = new FontRequestCallback(textView);
            // The result arrives later through FontRequestCallback. If building or sending the
            // request throws, the view simply keeps its current typeface.
            FontsContractCompat.requestFont(textView.getContext(), fontRequest, callback, fontHandler);
        } catch (Throwable ignore) { }
    }
}
