/*
 * Pairs a parsed dialog with rules that decide which integer indices it applies to. The annotated
 * fields come from JSON. polish must then run once: it derives repeated, videoIndex and lasted
 * from repeat and video_index, and it pushes force and the require check into the nested Dialog.
 * isIndexConform reads only those derived fields. Called before polish, it therefore matches
 * nothing, because videoIndex starts empty and lasted and repeated start at zero.
 */
package com.tallatro;

import androidx.annotation.Keep;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

@Keep
public final class DialogBox implements Serializable {

    @Expose
    @SerializedName("dialog")
    private Dialog dialog;

    @Expose
    @SerializedName("force")
    private Integer force;

    /**
     * After polish this holds the highest value in videoIndex, or 0 when no entry parses;
     * repetition is counted from this point.
     */
    private int lasted;

    @Expose
    @SerializedName("repeat")
    private Integer repeat;

    /**
     * Copy of repeat with null turned into 0; a value of zero or less disables repetition.
     */
    private int repeated;

    @Expose
    @SerializedName("require")
    private List<String> require;

    /**
     * Parsed integer form of video_index. It starts as an empty set, so it is never null even
     * before polish.
     */
    @NotNull
    private Set<Integer> videoIndex;

    /**
     * Raw strings from JSON; polish drops any entry that is not an integer.
     */
    @Expose
    @SerializedName("video_index")
    private List<String> video_index;

    public DialogBox() {
        super();
        videoIndex = SetsKt.emptySet();
    }

    @Nullable
    public final Dialog getDialog() {
        return dialog;
    }

    @Nullable
    public final Integer getForce() {
        return force;
    }

    public final int getLasted() {
        return lasted;
    }

    @Nullable
    public final Integer getRepeat() {
        return repeat;
    }

    public final int getRepeated() {
        return repeated;
    }

    @Nullable
    public final List<String> getRequire() {
        return require;
    }

    @NotNull
    public final Set<Integer> getVideoIndex() {
        return this.videoIndex;
    }

    @Nullable
    public final List<String> getVideo_index() {
        return video_index;
    }

    /**
     * An index matches when it is listed explicitly, or when it lies past the
     * highest listed index by a multiple of the repeat interval.
     */
    public final boolean isIndexConform(int i) {
        boolean divisible = true;
        boolean result = true;
        if (videoIndex.contains(i)) {
            return true;
        }
        // Indices below the highest listed one can only match by being listed explicitly.
        if (i < lasted) {
            return false;
        }
        // Repetition needs a positive interval and a positive anchor. A missing repeat or a
        // highest index of 0 turns it off, and this check also keeps the modulo below from
        // dividing by zero.
        if (repeated <= 0 || lasted <= 0) {
            return false;
        }
        // Example: listed indices 2 and 5 with repeat 3 give lasted 5, so 8 and 11 match, while 6
        // and 7 do not.
        if ((i - lasted) % repeated != 0) {
            divisible = false;
        }
        if (!divisible) {
            result = false;
        }
        return result;
    }

    /**
     * Derives the runtime fields from the parsed values.
     */
    public final void polish() {
        Dialog forceDialog = dialog;
        if (forceDialog != null) {
            Integer forceValue = force;
            // A missing force becomes 0 in the dialog.
            forceDialog.setForce(forceValue == null ? 0 : forceValue.intValue());
        }
        Dialog gpDialog = dialog;
        if (gpDialog != null) {
            Collection<String> collection = require;
            gpDialog.setGp(collection == null || collection.isEmpty());
        }
        Integer repeatValue = repeat;
        repeated = repeatValue == null ? 0 : repeatValue.intValue();
        Iterable<String> iterable = video_index;
        Set<Integer> set = null;
        if (iterable != null) {
            ArrayList arrayList = new ArrayList();
            for (String value : iterable) {
                // toIntOrNull returns null for text such as "a", "3.5" or out-of-range numbers, so
                // those entries are skipped without an error.
                Integer parsed = StringsKt.toIntOrNull(value);
                if (parsed != null) {
                    arrayList.add(parsed);
                }
            }
            // Duplicates collapse here, so the list "4","4" yields the single index 4.
            set = CollectionsKt.toSet(arrayList);
        }
        // A null video_index leaves set null at this point; substituting the empty set keeps
        // videoIndex non-null.
        if (set == null) {
            set = SetsKt.emptySet();
        }
        videoIndex = set;
        // highest listed index
        Iterator<Integer> it = set.iterator();
        Integer highest = null;
        // A linear scan finds the maximum, because the set keeps no ordering.
        if (it.hasNext()) {
            Integer current = (Integer) it.next();
            int currentValue = current.intValue();
            while (it.hasNext()) {
                Integer next = (Integer) it.next();
                int nextValue = next.intValue();
                if (currentValue < nextValue) {
                    current = next;
                    currentValue = nextValue;
                }
            }
            highest = current;
        }
        // An empty set, or a highest index of 0 or below, leaves lasted non-positive, which turns
        // repetition off in isIndexConform.
        lasted = highest != null ? highest.intValue() : 0;
    }

    public final void setDialog(@Nullable Dialog dialog) {
        this.dialog = dialog;
    }

    public final void setForce(@Nullable Integer force) {
        this.force = force;
    }

    public final void setLasted(int lasted) {
        this.lasted = lasted;
    }

    public final void setRepeat(@Nullable Integer repeat) {
        this.repeat = repeat;
    }

    public final void setRepeated(int repeated) {
        this.repeated = repeated;
    }

    public final void setRequire(@Nullable List<String> require) {
        this.require = require;
    }

    /**
     * Replaces the derived set directly. lasted is not updated here, and the next polish
     * overwrites this set from video_index.
     */
    public final void setVideoIndex(@NotNull Set<Integer> videoIndex) {
        this.videoIndex = videoIndex;
    }

    public final void setVideo_index(@Nullable List<String> video_index) {
        this.video_index = video_index;
    }
}
