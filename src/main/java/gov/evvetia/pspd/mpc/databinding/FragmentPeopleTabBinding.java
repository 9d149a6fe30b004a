/*
 * Inflates the fragment_people_tab layout and holds its ConstraintLayout root together with five
 * child views: a floating add button, two buttons, a MaterialButtonToggleGroup and a FrameLayout
 * container. inflate builds the tree and passes the root to bind. bind looks up each child in a
 * fixed order and constructs the binding only when all five are present; otherwise it throws. The
 * private constructor sets every field once, so callers reach the same views through the public
 * fields, and the same root through getRoot, for the binding's lifetime.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gov.evvetia.pspd.mpc.R;

public final class FragmentPeopleTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addFab;

  @NonNull
  public final Button groupButton;

  @NonNull
  public final MaterialButton peopleButton;

  @NonNull
  public final FrameLayout peopleTabFragmentContainer;

  @NonNull
  public final MaterialButtonToggleGroup sectionToggles;

  private FragmentPeopleTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addFab, @NonNull Button groupButton,
      @NonNull MaterialButton peopleButton, @NonNull FrameLayout peopleTabFragmentContainer,
      @NonNull MaterialButtonToggleGroup sectionToggles) {
    this.rootView = rootView;
    this.addFab = addFab;
    this.groupButton = groupButton;
    this.peopleButton = peopleButton;
    this.peopleTabFragmentContainer = peopleTabFragmentContainer;
    this.sectionToggles = sectionToggles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a parent until some
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the inflated root rather than
    // the parent, so bind always receives the layout's own root. The root is then added at most
    // once, by addView.
    View root = inflater.inflate(R.layout.fragment_people_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the first
      // one, add_fab before group_button and so on.
      id = R.id.add_fab;
      FloatingActionButton addFab = ViewBindings.findChildViewById(rootView, id);
      if (addFab == null) {
        break missingId;
      }

      id = R.id.group_button;
      Button groupButton = ViewBindings.findChildViewById(rootView, id);
      if (groupButton == null) {
        break missingId;
      }

      id = R.id.people_button;
      MaterialButton peopleButton = ViewBindings.findChildViewById(rootView, id);
      if (peopleButton == null) {
        break missingId;
      }

      id = R.id.people_tab_fragment_container;
      FrameLayout peopleTabFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (peopleTabFragmentContainer == null) {
        break missingId;
      }

      id = R.id.section_toggles;
      MaterialButtonToggleGroup sectionToggles = ViewBindings.findChildViewById(rootView, id);
      if (sectionToggles == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentPeopleTabBinding((ConstraintLayout) rootView, addFab, groupButton,
          peopleButton, peopleTabFragmentContainer, sectionToggles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
