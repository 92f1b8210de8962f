package settings;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Visibility of one button; 0 hides it, anything else shows it.
 */
@Keep
public final class ButtonUi {
    /**
     * Defaults to 1, so a button stays shown when its key is absent.
     */
    @Expose
    @SerializedName("visibility")
    private int visibility = 1;

    public final int getVisibility() {
        return this.visibility;
    }
}
