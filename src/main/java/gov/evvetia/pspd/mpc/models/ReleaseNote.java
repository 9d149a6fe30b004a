/*
 * Release note read by Gson through the SerializedName keys. Its list getters return only the
 * entries meant for Android.
 */
package gov.evvetia.pspd.mpc.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReleaseNote {

    @SerializedName("version")
    private String version;
    @SerializedName("archived")
    private boolean archived;
    @SerializedName("additions")
    private String[] additions;
    @SerializedName("changes")
    private String[] changes;
    @SerializedName("fixes")
    private String[] fixes;
    @SerializedName("releaseDate")
    private String releaseDate;

    public boolean isArchived() {
        return archived;
    }

    public String getVersion() {
        return version;
    }

    public String[] getAdditions() {
        // Null or empty arrays are returned unchanged and skip filtering.
        return (additions != null && additions.length > 0) ? getAndroidNotes(additions) : additions;
    }

    public String[] getChanges() {
        return (changes != null && changes.length > 0) ? getAndroidNotes(changes) : changes;
    }

    public String[] getFixes() {
        return (fixes != null && fixes.length > 0) ? getAndroidNotes(fixes) : fixes;
    }

    /**
     * Drops any item containing "[iOS]" and removes "[Android] " with its trailing space; untagged
     * items stay as they are. For example, ["[Android] Fix", "[iOS] Fix", "Both"] becomes ["Fix",
     * "Both"].
     */
    private String[] getAndroidNotes(String[] data) {
        ArrayList<String> result = new ArrayList<>();
        for (String item: data) {
            if (!item.contains("[iOS]")) {
                result.add(item.replace("[Android] ", ""));
            }
        }
        return result.toArray(new String[0]);
    }

    public String getReleaseDate() {
        return releaseDate;
    }
}
