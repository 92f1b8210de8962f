/*
 * Gson fills these three values from one config ad placement; keys missing from the JSON leave the
 * defaults, an empty id and zeros.
 */
package settings;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ad placement of the config: parsed data only.
 */
@Keep
public final class AdUnit {
    /**
     * Starts empty, so an absent key gives an empty string, not null.
     */
    @Expose
    @SerializedName("unit_id")
    private String unitId = "";
    @Expose
    @SerializedName("visible")
    private int visible;
    @Expose
    @SerializedName("timeout")
    private int timeout;

    public final String getUnitId() {
        return this.unitId;
    }

    public final int getVisible() {
        return this.visible;
    }

    public final int getTimeout() {
        return this.timeout;
    }
}
