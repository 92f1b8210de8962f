/*
 * Gson reads one content type's autoscroll switch and timeout from the config; both stay zero when
 * their keys are absent.
 */
package settings;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Autoscroll settings of one content type.
 */
@Keep
public final class ContentUi {
    @Expose
    @SerializedName("autoscroll")
    private int autoscroll;
    @Expose
    @SerializedName("timeout")
    private int timeout;

    public final int getAutoscroll() {
        return this.autoscroll;
    }

    public final int getTimeout() {
        return this.timeout;
    }
}
