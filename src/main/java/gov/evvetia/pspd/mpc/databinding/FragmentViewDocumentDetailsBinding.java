/*
 * Binds the fragment_view_document_details layout under a FrameLayout root to three text views:
 * docNum, expiration_date and issuing_country. inflate builds the tree and passes it to bind,
 * which looks the three views up in that order. bind creates the instance only if every lookup
 * succeeds, and otherwise throws a NullPointerException naming the first missing id.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class FragmentViewDocumentDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView docNum;

  @NonNull
  public final TextView expirationDate;

  @NonNull
  public final TextView issuingCountry;

  private FragmentViewDocumentDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView docNum, @NonNull TextView expirationDate,
      @NonNull TextView issuingCountry) {
    this.rootView = rootView;
    this.docNum = docNum;
    this.expirationDate = expirationDate;
    this.issuingCountry = issuingCountry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since the root is added to it with addView
    // after inflation.
    View root = inflater.inflate(R.layout.fragment_view_document_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewDocumentDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // This id is written in camel case, unlike expiration_date and issuing_country, so it
      // matches the field name docNum exactly.
      id = R.id.docNum;
      TextView docNum = ViewBindings.findChildViewById(rootView, id);
      if (docNum == null) {
        break missingId;
      }

      id = R.id.expiration_date;
      TextView expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }

      id = R.id.issuing_country;
      TextView issuingCountry = ViewBindings.findChildViewById(rootView, id);
      if (issuingCountry == null) {
        break missingId;
      }

      // The passed view must itself be a FrameLayout, or this cast throws after all three lookups
      // have succeeded.
      return new FragmentViewDocumentDetailsBinding((FrameLayout) rootView, docNum, expirationDate,
          issuingCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
