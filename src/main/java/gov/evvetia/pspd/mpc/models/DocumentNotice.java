/*
 * Holds what a notice about one document shows: priority, severity, title, message, icon and a
 * time string, plus an optional callback. Severity drives the color through getColor. The callback
 * starts null and is set later with addCallback, and hasCallback tells whether one is present.
 */
package gov.evvetia.pspd.mpc.models;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.utilities.Callback;

/**
 * Class to represent a notice to display for a specific document.
 */
public class DocumentNotice {

    private final Priority priority;
    private final Severity severity;
    private final int title;
    private final int message;
    private final int icon;
    private final String timeString;

    private Callback callback = null;

    public DocumentNotice(Priority priority, Severity severity, int title, int message, int icon, String timeString) {
        this.priority = priority;
        this.severity = severity;
        this.title = title;
        this.message = message;
        this.icon = icon;
        this.timeString = timeString;
    }

    /**
     * Returns a color resource id, not a color value: the app's primary color for INFO, red for
     * ERROR and orange for WARNING. No severity reaches the default branch, since all three have
     * cases; a null severity throws NullPointerException at the switch.
     */
    public int getColor() {
        switch (severity) {
            case INFO:
                return R.color.colorPrimary;
            case ERROR:
                return android.R.color.holo_red_light;
            case WARNING:
                return android.R.color.holo_orange_light;
            default:
                return android.R.color.darker_gray;
        }
    }

    public Priority getPriority() {
        return priority;
    }

    public Severity getSeverity() {
        return severity;
    }

    public int getTitle() {
        return title;
    }

    public int getMessage() {
        return message;
    }

    public int getIcon() {
        return icon;
    }

    public String getTimeString() {
        return timeString;
    }

    public boolean hasCallback() {
        return this.callback != null;
    }

    public Callback getCallback() {
        return this.callback;
    }

    /**
     * Replaces any earlier callback; passing null makes hasCallback false again.
     */
    public void addCallback(Callback callback) {
        this.callback = callback;
    }

    public enum Severity {
        INFO,
        WARNING,
        ERROR,
    }

    /**
     * Priority is only stored here; nothing in this class orders notices by it.
     */
    public enum Priority {
        HIGH,
        MEDIUM,
        LOW
    }
}
