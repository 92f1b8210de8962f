/*
 * Static helpers that apply dialog model values to Android views: colors, alignment, margins,
 * fonts, card shadows, images and HTML text. Each helper turns null or malformed input into a
 * default instead of throwing. Unparsable colors become black, null dimensions become 0, an
 * unknown alignment becomes centered, and failed HTML parsing becomes empty text. Dimensions are
 * converted from dp using the system display metrics captured when the class loads.
 */
package app.dialog;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.bravalia.playerafasti.R;
import com.tallatro.Font;
import com.tallatro.Margin;
import com.tallatro.Shadow;

import exceptions.UnknownVersionException;

public final class BindingAdapters {

    /**
     * System-wide metrics, read once; they do not follow per-app or later configuration changes.
     */
    private final static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public static final void applyBackgroundColor(View view, String str) {
        view.setBackgroundColor(parseColor(str));
    }

    /**
     * "left" maps to START and "right" to END. "center", null or any other value such as "top"
     * gives CENTER.
     */
    public static final void applyLayoutGravity(FrameLayout.LayoutParams layoutParams, String str) {
        Integer gravity = Gravity.CENTER;
        try {
            if (str != null) {
                // String switch on the alignment name; anything else stays centered
                int hashCode = str.hashCode();
                if (hashCode != -1364013995) {
                    if (hashCode != 3317767) {
                        if (hashCode == 108511772 && str.equals("right")) {
                            gravity = Gravity.END;
                        }
                    } else if (str.equals("left")) {
                        gravity = Gravity.START;
                    }
                } else if (str.equals("center")) {
                    gravity = Gravity.CENTER;
                }
            }
        } catch (Throwable ignore) { }
        layoutParams.gravity = gravity;
    }

    /**
     * Each side is converted from dp separately. A null side becomes 0, but a null Margin leaves
     * the existing margins untouched.
     */
    public static final void applyLayoutMargin(FrameLayout.LayoutParams layoutParams, Margin margin) {
        if (margin == null) {
            return;
        }
        layoutParams.setMargins(dpToPx(margin.getLeft()), dpToPx(margin.getTop()), dpToPx(margin.getRight()), dpToPx(margin.getBottom()));
    }

    public static final void applyTextGravity(TextView textView, String str) {
        Integer gravity = Gravity.CENTER;
        try {
            if (str != null) {
                // String switch on the alignment name; anything else stays centered
                int hashCode = str.hashCode();
                if (hashCode != -1364013995) {
                    if (hashCode != 3317767) {
                        if (hashCode == 108511772 && str.equals("right")) {
                            gravity = Gravity.END;
                        }
                    } else if (str.equals("left")) {
                        gravity = Gravity.START;
                    }
                } else if (str.equals("center")) {
                    gravity = Gravity.CENTER;
                }
            }
        } catch (Throwable ignore) { }
        textView.setGravity(gravity);
    }

    public static final void applyTextStyle(TextView textView, Font font) {
        if (font == null) {
            return;
        }
        textView.setTextColor(parseColor(font.getColor()));
        // The one-argument setTextSize takes scaled-pixel units, so the font size is applied as sp
        // without dp conversion; a null size gives 0.
        textView.setTextSize(toFloatValue(font.getSize()));
        // Font loading is asynchronous, so the family may appear after the color and size are
        // already applied.
        FontLoader.INSTANCE.applyFont(textView, font.getFamily());
    }

    public static final void applyCardColor(CardView cardView, String str) {
        cardView.setCardBackgroundColor(parseColor(str));
    }

    public static final void applyCardShadow(CardView view, Shadow shadow) {
        if (shadow == null) {
            return;
        }
        // The spread value goes to elevation as raw pixels, not through dpToPx; for example, a
        // spread of 4 gives 4px of elevation on any screen.
        view.setCardElevation(toFloatValue(shadow.getSpread()));
    }

    public static final void applyFlexMargin(FlexboxLayout.LayoutParams layoutParams, Margin margin) {
        if (margin == null) {
            return;
        }
        layoutParams.setMargins(dpToPx(margin.getLeft()), dpToPx(margin.getTop()), dpToPx(margin.getRight()), dpToPx(margin.getBottom()));
    }

    /**
     * Applies the same dp value to all four sides; null leaves the params unchanged.
     */
    public static final void applyUniformMargin(FrameLayout.LayoutParams viewLayout, Integer margin) {
        if (margin == null) {
            return;
        }
        int dpToPx = dpToPx(margin);
        viewLayout.setMargins(dpToPx, dpToPx, dpToPx, dpToPx);
    }

    public static final void loadImage(ImageView imageView, String str) {
        if (str == null) {
            return;
        }

        try {
            // Shows the pixel drawable while the image loads. Errors thrown while starting the
            // request are swallowed, and the view is left as is.
            Glide.with(imageView).load(str).placeholder(R.drawable.pixel).into(imageView);
        } catch (Throwable ignore) { }
    }

    /**
     * Null is shown as empty text.
     */
    public static final void setHtmlText(TextView textView, String str) {
        if (str == null) {
            str = "";
        }
        textView.setText(fromHtml(str));
    }

    /**
     * The result is truncated toward zero. For example, 16dp at density 2.0 gives 32px, while 3dp
     * at density 1.5 gives 4.5, which becomes 4.
     */
    public static final int dpToPx(Integer integer) {
        if (integer == null) {
            return 0;
        }

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, integer, displayMetrics);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". Null or any malformed
     * string yields opaque black.
     */
    public static final int parseColor(String str) {
        try {
            return Color.parseColor(str);
        } catch (Throwable ignore) {
            return Color.BLACK;
        }
    }

    public static final float toFloatValue(Integer integer) {
        return integer == null ? 0.0f : (float) integer;
    }

    /**
     * On API 24 and above, compact mode separates block elements with single line breaks. Older
     * releases use the legacy one-argument parser. Any exception yields an empty span instead of
     * propagating.
     */
    public static final Spanned fromHtml(String str) {
        try {
            boolean isAndroid7 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
            Spanned fromHtml;
            if (isAndroid7) {
                fromHtml = Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT);
            } else if (!isAndroid7) {
                fromHtml = Html.fromHtml(str);
            } else {
                throw new UnknownVersionException();
            }
            return fromHtml;
        } catch (Throwable ignore) {
            return new SpannedString("");
        }
    }
}
