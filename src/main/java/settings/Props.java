package settings;

import androidx.annotation.Keep;

/**
 * Config props; disabled, so nothing is read from them.
 */
@Keep
public final class Props {
}
