/*
 * Binds the document_item layout. inflate creates its view tree, and bind fetches the two
 * expiration views, the document icon, the document type and issuing country texts, and the
 * primary_doc image by ID, storing them with the ConstraintLayout root. A caller that already
 * holds an inflated root can go straight to bind. The lookups run in the same order either way and
 * stop at the first missing view.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class DocumentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docExpirationDate;

  @NonNull
  public final ImageView docExpirationIcon;

  @NonNull
  public final ImageView documentIcon;

  @NonNull
  public final TextView documentType;

  @NonNull
  public final TextView issuingCountry;

  @NonNull
  public final ImageView primaryDoc;

  private DocumentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docExpirationDate, @NonNull ImageView docExpirationIcon,
      @NonNull ImageView documentIcon, @NonNull TextView documentType,
      @NonNull TextView issuingCountry, @NonNull ImageView primaryDoc) {
    this.rootView = rootView;
    this.docExpirationDate = docExpirationDate;
    this.docExpirationIcon = docExpirationIcon;
    this.documentIcon = documentIcon;
    this.documentType = documentType;
    this.issuingCountry = issuingCountry;
    this.primaryDoc = primaryDoc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back without parent layout params and
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built for the root; attaching is left to
    // the branch below so that inflate returns the root and not parent.
    View root = inflater.inflate(R.layout.document_item, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // A break from this block skips the constructor and falls through to the throw, with id set to
    // the lookup that failed; if doc_expiration_icon and primary_doc are both missing,
    // doc_expiration_icon is the one named.
    missingId: {
      id = R.id.doc_expiration_date;
      TextView docExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (docExpirationDate == null) {
        break missingId;
      }

      id = R.id.doc_expiration_icon;
      ImageView docExpirationIcon = ViewBindings.findChildViewById(rootView, id);
      if (docExpirationIcon == null) {
        break missingId;
      }

      id = R.id.document_icon;
      ImageView documentIcon = ViewBindings.findChildViewById(rootView, id);
      if (documentIcon == null) {
        break missingId;
      }

      id = R.id.document_type;
      TextView documentType = ViewBindings.findChildViewById(rootView, id);
      if (documentType == null) {
        break missingId;
      }

      id = R.id.issuing_country;
      TextView issuingCountry = ViewBindings.findChildViewById(rootView, id);
      if (issuingCountry == null) {
        break missingId;
      }

      id = R.id.primary_doc;
      ImageView primaryDoc = ViewBindings.findChildViewById(rootView, id);
      if (primaryDoc == null) {
        break missingId;
      }

      // All six children were found; the cast fails with ClassCastException when the root is not a
      // ConstraintLayout.
      return new DocumentItemBinding((ConstraintLayout) rootView, docExpirationDate,
          docExpirationIcon, documentIcon, documentType, issuingCountry, primaryDoc);
    }
    // The ID is turned into its resource name so the exception message shows a readable name
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
