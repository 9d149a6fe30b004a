/*
 * Shows release notes read from the bundled asset releaseNotes.json in a vertical RecyclerView
 * with dividers. The JSON is parsed with Gson into ReleaseNote objects, and only notes that are
 * not archived are kept. If the asset parses to null or an empty array, onCreate returns before
 * the list is built. If reading throws an IOException, the field stays null and getActiveNotes
 * turns that into an empty list.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.ReleaseNote;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.settings.adapters.ReleaseNotesAdapter;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class ReleaseNotesActivity extends BaseNavigationActivity {
    /**
     * Holds every parsed note at first, then only the active ones once getActiveNotes has run.
     */
    ArrayList<ReleaseNote> releaseNotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_release_notes);

        setupToolbar();

        try {
            InputStream inputStream = getAssets().open("releaseNotes.json");
            // The asset stream is handed to MpcServiceClient, which reads it into the JSON text
            // that Gson parses.
            String jsonString = MpcServiceClient.getInstance(getApplicationContext()).getJsonString(inputStream);
            ReleaseNote[] releaseNoteArray = new Gson().fromJson(jsonString, ReleaseNote[].class);

            // Returning here leaves the toolbar in place but never attaches an adapter to the
            // list.
            if (releaseNoteArray == null || releaseNoteArray.length == 0) {
                return;
            }
            releaseNotes = new ArrayList<>(Arrays.asList(releaseNoteArray));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Replaces the full list with the filtered one, so the adapter only ever receives notes
        // that are not archived.
        releaseNotes = getActiveNotes();

        Log.d("TAG", "onCreate: " + releaseNotes.isEmpty());

        ReleaseNotesAdapter adapter = new ReleaseNotesAdapter(releaseNotes);
        RecyclerView recyclerView = findViewById(R.id.release_notes_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), ((LinearLayoutManager) layoutManager).getOrientation()));
    }

    /**
     * Keeps the original order while dropping archived notes; for example [A archived, B, C]
     * becomes [B, C].
     */
    private ArrayList<ReleaseNote> getActiveNotes() {

        if (releaseNotes == null || releaseNotes.isEmpty()) {
            return new ArrayList<>();
        }

        ArrayList<ReleaseNote> activeNotes = new ArrayList<>();

        for (ReleaseNote note : releaseNotes) {
            if (!note.isArchived()) {
                activeNotes.add(note);
            }
        }

        return activeNotes;
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);
    }
}
