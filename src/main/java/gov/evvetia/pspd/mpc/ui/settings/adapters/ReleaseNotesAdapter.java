/*
 * Binds ReleaseNote entries into cards with a version heading, optional additions, changes and
 * fixes sections, and a release date. For each of the three arrays, binding shows the section and
 * rebuilds its rows through buildItems when the array has entries, and hides the section
 * otherwise. The date is converted from basicFormat to friendlyDateFormat through
 * UtilityFunctions, or cleared when missing. Strings and new row views use the context captured in
 * onCreateViewHolder, which RecyclerView always calls before binding a holder.
 */
package gov.evvetia.pspd.mpc.ui.settings.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.ReleaseNote;
import gov.evvetia.pspd.mpc.ui.misc.ReleaseNoteItem;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.util.ArrayList;

public class ReleaseNotesAdapter extends RecyclerView.Adapter<ReleaseNotesAdapter.ViewHolder> {
    /**
     * Set from the parent view in onCreateViewHolder and null until the first holder is created.
     */
    private Context mContext;
    ArrayList<ReleaseNote> releaseNotes;

    public ReleaseNotesAdapter(ArrayList<ReleaseNote> releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    /**
     * Holds the card's section containers and text views, looked up once when the card is
     * inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout additionsLayout;
        public final LinearLayout additions;
        public final LinearLayout changesLayout;
        public final LinearLayout changes;
        public final LinearLayout fixesLayout;
        public final LinearLayout fixes;
        public final TextView version;
        public final TextView releaseDate;

        public ViewHolder(LinearLayout relativeLayout) {
            super(relativeLayout);

            this.additionsLayout = relativeLayout.findViewById(R.id.additions_layout);
            this.additions = relativeLayout.findViewById(R.id.additions);
            this.changesLayout = relativeLayout.findViewById(R.id.changes_layout);
            this.changes = relativeLayout.findViewById(R.id.changes);
            this.fixesLayout = relativeLayout.findViewById(R.id.fixes_layout);
            this.fixes = relativeLayout.findViewById(R.id.fixes);
            this.version = relativeLayout.findViewById(R.id.version);
            this.releaseDate = relativeLayout.findViewById(R.id.releaseDate);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // The cast holds only while item_release_note's root element is a LinearLayout, which the
        // ViewHolder constructor also requires.
        LinearLayout v = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.item_release_note, parent, false);
        return new ReleaseNotesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ReleaseNote releaseNote = releaseNotes.get(position);

        String version = releaseNote.getVersion();
        String[] additions = releaseNote.getAdditions();
        String[] changes = releaseNote.getChanges();
        String[] fixes = releaseNote.getFixes();
        String releaseDate = releaseNote.getReleaseDate();

        ((TextView) holder.itemView.findViewById(R.id.version)).setText(mContext.getString(R.string.release_notes_version, version));

        // A null or zero-length array hides the section, so a note with only fixes shows just the
        // fixes block. Each branch sets visibility explicitly because a recycled card may still
        // carry another note's setting.
        if (additions != null && additions.length > 0) {
            holder.itemView.findViewById(R.id.additions_layout).setVisibility(View.VISIBLE);
            buildItems(additions, holder.itemView.findViewById(R.id.additions));
        } else {
            holder.itemView.findViewById(R.id.additions_layout).setVisibility(View.GONE);
        }

        if (changes != null && changes.length > 0) {
            holder.itemView.findViewById(R.id.changes_layout).setVisibility(View.VISIBLE);
            buildItems(changes, holder.itemView.findViewById(R.id.changes));
        } else {
            holder.itemView.findViewById(R.id.changes_layout).setVisibility(View.GONE);
        }

        if (fixes != null && fixes.length > 0) {
            holder.itemView.findViewById(R.id.fixes_layout).setVisibility(View.VISIBLE);
            buildItems(fixes, holder.itemView.findViewById(R.id.fixes));
        } else {
            holder.itemView.findViewById(R.id.fixes_layout).setVisibility(View.GONE);
        }

        // A null or empty date sets the text to empty, so a recycled card does not keep the
        // previous note's date.
        if (releaseDate != null && !releaseDate.isEmpty()) {
            ((TextView) holder.itemView.findViewById(R.id.releaseDate))
                    .setText(mContext.getString(R.string.released_date,
                            UtilityFunctions.convertDateStringToNewFormat(releaseDate,
                                    UtilityFunctions.basicFormat, UtilityFunctions.friendlyDateFormat)));
        } else {
            ((TextView) holder.itemView.findViewById(R.id.releaseDate)).setText("");
        }
    }

    @Override
    public int getItemCount() {
        return releaseNotes.size();
    }

    /**
     * Each string becomes a new ReleaseNoteItem with its text in rn_desc, appended in array order;
     * three changes give three rows.
     */
    private void buildItems(String[] items, LinearLayout container) {
        // recycled holders still carry the rows of the note they showed before
        container.removeAllViews();
        for (String item : items) {
            ReleaseNoteItem releaseNoteItem = new ReleaseNoteItem(mContext);
            ((TextView) releaseNoteItem.findViewById(R.id.rn_desc)).setText(item);
            container.addView(releaseNoteItem);
        }
    }
}
