/*
 * Presents a back-arrow toolbar, the ineligible-dialog notice and a RecyclerView of documents, all
 * filled in onViewCreated. The documents and the owning PersonFormActivity may be injected through
 * setters before showing. refreshDocuments falls back to the host activity for both, which lets
 * the dialog rebuild after recreation. Every refresh creates a new DocumentItemAdapter configured
 * from the activity's person id, form mode and submission-flow flag.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.ui.misc.DocumentNoticeItem;
import gov.evvetia.pspd.mpc.ui.traveler.adapters.DocumentItemAdapter;
import gov.evvetia.pspd.mpc.utilities.Constants;

import java.util.List;

/**
 * Full-screen list of a person's ineligible documents (fragment_ineligible_documents) under an
 * ineligible-document notice. A row opens the document as in the person's own list.
 */
public class IneligibleDocumentsFragment extends DialogFragment {

    private static final String TAG = "IneligibleDocumentsFragment";

    /**
     * Holds the last list shown or handed in; it may stay null until refreshDocuments finds one on
     * the activity.
     */
    private List<DocumentInfo> invalidDocuments;
    /**
     * Supplies the person and mode settings for each row; it comes from setActivity or from
     * getActivity when that is a PersonFormActivity.
     */
    private PersonFormActivity activity;
    /**
     * Stays null until onViewCreated, which is how refreshDocuments tells whether it can draw yet.
     */
    private RecyclerView ineligibleDocumentsList;

    public void setInvalidDocuments(List<DocumentInfo> invalidDocuments) {
        this.invalidDocuments = invalidDocuments;
    }

    public void setActivity(PersonFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ineligible_documents, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> dismiss());
        ((DocumentNoticeItem) view.findViewById(R.id.notice)).setDocumentNotice(Constants.NOTICE_INELIGIBLE_DIALOG);

        ineligibleDocumentsList = view.findViewById(R.id.ineligible_documents_list);
        ineligibleDocumentsList.setLayoutManager(new LinearLayoutManager(ineligibleDocumentsList.getContext()));
        // Passing the stored field lets refreshDocuments substitute the activity's list when
        // nothing was injected.
        refreshDocuments(invalidDocuments);
    }

    /**
     * Shows the given documents; before the view exists it only keeps them.
     */
    public void refreshDocuments(List<DocumentInfo> invalidDocuments) {
        // The host is adopted only when none was injected and it has the expected type; otherwise
        // activity stays null and the method only stores the list.
        if (activity == null && getActivity() instanceof PersonFormActivity) {
            activity = (PersonFormActivity) getActivity();
        }
        // A dialog restored after recreation takes the documents from its activity.
        if (invalidDocuments == null && activity != null) {
            invalidDocuments = activity.invalidDocuments;
        }
        // The list is kept even when drawing is skipped, so onViewCreated can show it later.
        this.invalidDocuments = invalidDocuments;
        if (ineligibleDocumentsList == null || activity == null) {
            return;
        }
        // A fresh adapter per refresh replaces the old one whole instead of updating rows.
        // activity.currentPerson must be non-null here, or reading its id fails.
        DocumentItemAdapter adapter = new DocumentItemAdapter(invalidDocuments);
        adapter.setActivity(activity);
        adapter.setPersonId(activity.currentPerson.id);
        adapter.setTravelerFormMode(activity.formMode);
        adapter.setFromSubmissionFlow(activity.fromSubmissionFlow);
        adapter.setShowAdd(false);
        ineligibleDocumentsList.setAdapter(adapter);
    }
}
