/*
 * Sets a span after first removing any existing span of the same class with exactly the same
 * start, end and flags, so repeated calls do not stack duplicates.
 */
package app.text;

import android.text.Spannable;

public final class SpanUtils {
    public static void replaceSpan(Spannable sb, Object span, int start, int end, int flags) {
        // getSpans also returns spans that only overlap the range, so the exact comparison below
        // keeps those and removes only identical placements.
        Object[] spans = sb.getSpans(start, end, span.getClass());

        for (Object inSpan : spans) {
            if (sb.getSpanStart(inSpan) == start && sb.getSpanEnd(inSpan) == end && sb.getSpanFlags(inSpan) == flags) {
                sb.removeSpan(inSpan);
            }
        }

        sb.setSpan(span, start, end, flags);
    }
}
