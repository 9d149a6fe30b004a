/*
 * Binds the ineligible-documents layout: a RecyclerView, a view of type DocumentNoticeItem and a
 * toolbar beneath a ConstraintLayout root. inflate builds R.layout.fragment_ineligible_documents
 * and passes its root to bind. bind finds each child by ID and throws NullPointerException naming
 * the first absent one. Only then does it hand the views to the private constructor.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.DocumentNoticeItem;

public final class FragmentIneligibleDocumentsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView ineligibleDocumentsList;

    /**
     * The lookup casts whatever view has ID notice to DocumentNoticeItem, so the layout must
     * declare that class there or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final DocumentNoticeItem notice;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so every instance comes from bind after all three lookups have returned non-null.
     */
    private FragmentIneligibleDocumentsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView ineligibleDocumentsList,
            @NonNull DocumentNoticeItem notice,
            @NonNull Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.ineligibleDocumentsList = ineligibleDocumentsList;
        this.notice = notice;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIneligibleDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIneligibleDocumentsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching is left to the next line so the inflater returns the layout root; a true flag
        // needs a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_ineligible_documents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIneligibleDocumentsBinding bind(@NonNull View rootView) {
        // Checks run list, then notice, then toolbar; with notice and toolbar both absent, only
        // notice appears in the message.
        int id = R.id.ineligible_documents_list;
        RecyclerView ineligibleDocumentsList = ViewBindings.findChildViewById(rootView, R.id.ineligible_documents_list);
        if (ineligibleDocumentsList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.notice;
        DocumentNoticeItem notice = ViewBindings.findChildViewById(rootView, R.id.notice);
        if (notice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The root is cast last, so a missing child is reported before a root of the wrong type,
        // which throws ClassCastException.
        return new FragmentIneligibleDocumentsBinding(
                (ConstraintLayout) rootView,
                ineligibleDocumentsList,
                notice,
                toolbar
        );
    }
}
