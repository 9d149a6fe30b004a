/*
 * Gives typed access to the activity_traveler_edit layout, whose RelativeLayout root contains a
 * toolbar_t toolbar, a title text view, a NestedScrollView and a FrameLayout fragment container.
 * inflate produces the tree, optionally attaches it, and passes it to bind. bind checks the four
 * children in order and throws on the first absent one; otherwise it stores them together with the
 * root. The same root object is returned by getRoot and held in main.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ActivityTravelerEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final NestedScrollView fragmentScrollView;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final Toolbar toolbarT;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityTravelerEditBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull NestedScrollView fragmentScrollView,
      @NonNull RelativeLayout main, @NonNull Toolbar toolbarT, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentScrollView = fragmentScrollView;
    this.main = main;
    this.toolbarT = toolbarT;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTravelerEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither attached nor given layout params by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTravelerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root rather than the parent;
    // attaching happens below, only when asked for.
    View root = inflater.inflate(R.layout.activity_traveler_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTravelerEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups go through the root's children, and the type each one is assigned to is checked on
      // assignment, so a view with the right id but a different class fails with
      // ClassCastException.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_scrollView;
      NestedScrollView fragmentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScrollView == null) {
        break missingId;
      }

      // The root itself is main; casting it here requires the layout's top element to be a
      // RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.toolbar_t;
      Toolbar toolbarT = ViewBindings.findChildViewById(rootView, id);
      if (toolbarT == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reaching this point means all four lookups returned non-null views.
      return new ActivityTravelerEditBinding((RelativeLayout) rootView, fragmentContainer,
          fragmentScrollView, main, toolbarT, toolbarTitle);
    }
    // Only a break reaches this line, so id names whichever of the four views was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
