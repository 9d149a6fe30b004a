/*
 * Binds the fragment_person_item layout: a ConstraintLayout root holding a document count, a name
 * text, a TravelerAvatar and a LinearLayout of traveler information. inflate creates the view
 * tree, optionally adds it to a parent, and hands the root to bind. bind finds the four children
 * in turn and throws a NullPointerException naming the first one it cannot find. The views are
 * then reached through the final fields for as long as the binding is kept.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;

public final class FragmentPersonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView documentCount;

  @NonNull
  public final LinearLayout layoutTravelerInformation;

  @NonNull
  public final TextView textFullName;

  @NonNull
  public final TravelerAvatar travelerAvatar;

  private FragmentPersonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView documentCount, @NonNull LinearLayout layoutTravelerInformation,
      @NonNull TextView textFullName, @NonNull TravelerAvatar travelerAvatar) {
    this.rootView = rootView;
    this.documentCount = documentCount;
    this.layoutTravelerInformation = layoutTravelerInformation;
    this.textFullName = textFullName;
    this.travelerAvatar = travelerAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attaching off gives the root layout params suited to that parent,
    // while the flag below decides whether it is actually added.
    View root = inflater.inflate(R.layout.fragment_person_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.documentCount;
      TextView documentCount = ViewBindings.findChildViewById(rootView, id);
      if (documentCount == null) {
        break missingId;
      }

      id = R.id.layout_traveler_information;
      LinearLayout layoutTravelerInformation = ViewBindings.findChildViewById(rootView, id);
      if (layoutTravelerInformation == null) {
        break missingId;
      }

      id = R.id.text_full_name;
      TextView textFullName = ViewBindings.findChildViewById(rootView, id);
      if (textFullName == null) {
        break missingId;
      }

      id = R.id.traveler_avatar;
      TravelerAvatar travelerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (travelerAvatar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; all four views were non-null
      // to get this far.
      return new FragmentPersonItemBinding((ConstraintLayout) rootView, documentCount,
          layoutTravelerInformation, textFullName, travelerAvatar);
    }
    // For example, with text_full_name absent, id was last set to R.id.text_full_name before the
    // break, so that is the name put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
