/*
 * Binds the item_document layout, a ConstraintLayout root with three TextViews and three
 * ImageViews for a document row. inflate produces the tree and hands it to bind. bind searches the
 * IDs in order and either builds a binding that holds all six children or throws a
 * NullPointerException naming the first ID it did not find.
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

public final class ItemDocumentBinding implements ViewBinding {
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

  /**
   * Only bind calls this, and only once every lookup is non-null, so each public field stays set
   * for the whole life of the binding.
   */
  private ItemDocumentBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the ConstraintLayout root rather than the
    // parent. Attaching happens on the next lines only if requested.
    @NonNull View root = inflater.inflate(R.layout.item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is matched exactly as written in the layout resources. The lookups run in this
      // order, so if both docExpirationDate and primary_doc were absent, the error would name
      // docExpirationDate.
      id = R.id.docExpirationDate;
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

      // rootView must be a ConstraintLayout; any other type fails this cast with a
      // ClassCastException.
      return new ItemDocumentBinding((ConstraintLayout) rootView, docExpirationDate,
          docExpirationIcon, documentIcon, documentType, issuingCountry, primaryDoc);
    }
    // Converts the failed integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
