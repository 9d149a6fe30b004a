/*
 * Holds typed references to the traveler-list fragment layout: a FrameLayout root and its
 * RecyclerView. Both inflate methods create the layout and pass its root to bind, which looks the
 * list up by ID and fails at once, naming the resource, if it is absent.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class FragmentTravelerListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView travelerList;

  private FragmentTravelerListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView travelerList) {
    this.rootView = rootView;
    this.travelerList = travelerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root takes its layout params from that
    // parent, and attaching is done separately; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_traveler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelerListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the missing view, which is reported below.
    int id;
    // This block can only end by returning, so any failed lookup breaks out with id still holding
    // the missing view's ID.
    missingId: {
      id = R.id.traveler_list;
      RecyclerView travelerList = ViewBindings.findChildViewById(rootView, id);
      if (travelerList == null) {
        break missingId;
      }

      // The root is cast without a check, so bind must be given a FrameLayout root.
      return new FragmentTravelerListBinding((FrameLayout) rootView, travelerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
