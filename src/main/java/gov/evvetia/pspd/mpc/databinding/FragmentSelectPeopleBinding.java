/*
 * Binds the fragment_select_people layout, a ConstraintLayout holding a done button, a people
 * list, a toolbar and a toolbar title. The inflate overloads inflate the layout, attach it as
 * asked, and pass the root to bind. bind finds each child in a fixed order and either returns a
 * binding whose fields are all non-null or throws, naming the first id it could not find.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class FragmentSelectPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dialogDone;

  /**
   * Same object as rootView; bind fills it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout dialogMain;

  @NonNull
  public final RecyclerView peopleList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentSelectPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dialogDone, @NonNull ConstraintLayout dialogMain,
      @NonNull RecyclerView peopleList, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.dialogDone = dialogDone;
    this.dialogMain = dialogMain;
    this.peopleList = peopleList;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; attachToParent true needs
    // a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.fragment_select_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPeopleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_done;
      Button dialogDone = ViewBindings.findChildViewById(rootView, id);
      if (dialogDone == null) {
        break missingId;
      }

      // The dialog main view is the root itself, so no lookup runs and id keeps the dialog_done
      // value that was already found; this step can never lead to the missing-view path.
      ConstraintLayout dialogMain = (ConstraintLayout) rootView;

      id = R.id.people_list;
      RecyclerView peopleList = ViewBindings.findChildViewById(rootView, id);
      if (peopleList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new FragmentSelectPeopleBinding((ConstraintLayout) rootView, dialogDone, dialogMain,
          peopleList, toolbar, toolbarTitle);
    }
    // Only reached by a break, with id set to the lookup that failed; if the toolbar is present
    // but toolbar_title is not, toolbar_title is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
