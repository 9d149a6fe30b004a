/*
 * Shows a person's documents in a RecyclerView, one column as a list or several as a grid, through
 * DocumentItemAdapter. The column count, document list, traveler id and form mode come in as
 * fragment arguments and are read in onCreate. The show-add, submission-flow and on-trip flags are
 * set through setters and are only read when an adapter is built. refreshDocuments swaps in a new
 * adapter built with the same settings.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.ui.traveler.adapters.DocumentItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class DocumentListFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * One column is the default; any count of one or less gives a linear list.
     */
    private int mColumnCount = 1;
    private List<DocumentInfo> documentInfoList;
    private RecyclerView recyclerView;
    private DocumentItemAdapter documentItemAdapter;
    /**
     * -1 stands for no traveler; it is replaced by the TRAVELER_ID argument when arguments exist.
     */
    private long personId = -1;
    private TravelerFormMode travelerFormMode = TravelerFormMode.VIEW;
    /**
     * These three flags are not stored in the arguments, so they must be set before onCreateView
     * or refreshDocuments builds an adapter. A fragment recreated from its arguments starts with
     * them at these defaults.
     */
    private boolean showAdd = true;
    private boolean fromSubmissionFlow = false;
    private boolean onTrip = false;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public DocumentListFragment() {
    }

    /**
     * @param columnCount number of grid columns.
     * @return A new instance of DocumentListFragment.
     */
    public static DocumentListFragment newInstance(int columnCount, ArrayList<DocumentInfo> documentInfoList, long personId, TravelerFormMode travelerFormMode ) {
        DocumentListFragment fragment = new DocumentListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        // The list and the form mode are stored as Serializable, so DocumentInfo and
        // TravelerFormMode must be serializable.
        args.putSerializable("DOCUMENT_LIST", documentInfoList);
        args.putLong("TRAVELER_ID", personId);
        args.putSerializable("TRAVELER_FORM_MODE", travelerFormMode);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            documentInfoList = (List<DocumentInfo>) getArguments().getSerializable("DOCUMENT_LIST");
            personId = getArguments().getLong("TRAVELER_ID");

            // On API 33 and higher the typed getSerializable overload is used; older versions use
            // the untyped call with a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                travelerFormMode = getArguments().getSerializable("TRAVELER_FORM_MODE", TravelerFormMode.class);
            } else {
                travelerFormMode = (TravelerFormMode) getArguments().getSerializable("TRAVELER_FORM_MODE");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            // The adapter gets the list from the arguments, which can be null when the fragment
            // was created without arguments.
            documentItemAdapter = new DocumentItemAdapter(documentInfoList);
            documentItemAdapter.setActivity(getActivity());
            documentItemAdapter.setPersonId(personId);
            documentItemAdapter.setFromSubmissionFlow(fromSubmissionFlow);
            documentItemAdapter.setTravelerFormMode(travelerFormMode);
            documentItemAdapter.setShowAdd(showAdd);
            documentItemAdapter.onTrip(onTrip);
            recyclerView.setAdapter(documentItemAdapter);
        }
        return view;
    }

    public void refreshDocuments(List<DocumentInfo> documentInfoList) {
        this.documentInfoList = documentInfoList;
        // Only after a view has been created is a new adapter built with all the current settings
        // and attached in place of the old one; before that, the new list is only stored.
        if (documentItemAdapter != null) {
            documentItemAdapter = new DocumentItemAdapter(documentInfoList);
            documentItemAdapter.setActivity(getActivity());
            documentItemAdapter.setShowAdd(showAdd);
            documentItemAdapter.setPersonId(personId);
            documentItemAdapter.setFromSubmissionFlow(fromSubmissionFlow);
            documentItemAdapter.setTravelerFormMode(travelerFormMode);
            documentItemAdapter.onTrip(onTrip);
            recyclerView.setAdapter(documentItemAdapter);
        }
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public void setFromSubmissionFlow(boolean fromSubmissionFlow) {
        this.fromSubmissionFlow = fromSubmissionFlow;
    }

    public void onTrip(boolean isOnTrip) {
        this.onTrip = isOnTrip;
    }

}
