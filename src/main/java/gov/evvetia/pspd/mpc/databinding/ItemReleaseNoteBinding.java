/*
 * Holds typed references to the views of one release note entry: a version text, a release date
 * text, and three pairs of linear layouts for additions, changes and fixes. Callers can inflate
 * the layout through either inflate overload or hand an already inflated view to bind; both paths
 * end in bind. bind looks up each required view under the root and builds the binding only when
 * all eight are found. The root stays private behind getRoot, while the child views are public
 * final fields fixed for the binding's life.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ItemReleaseNoteBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to LinearLayout, so a root of any other type
   * throws ClassCastException once every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout additions;

  @NonNull
  public final LinearLayout additionsLayout;

  @NonNull
  public final LinearLayout changes;

  @NonNull
  public final LinearLayout changesLayout;

  @NonNull
  public final LinearLayout fixes;

  @NonNull
  public final LinearLayout fixesLayout;

  @NonNull
  public final TextView releaseDate;

  @NonNull
  public final TextView version;

  private ItemReleaseNoteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout additions,
      @NonNull LinearLayout additionsLayout, @NonNull LinearLayout changes,
      @NonNull LinearLayout changesLayout, @NonNull LinearLayout fixes,
      @NonNull LinearLayout fixesLayout, @NonNull TextView releaseDate, @NonNull TextView version) {
    this.rootView = rootView;
    this.additions = additions;
    this.additionsLayout = additionsLayout;
    this.changes = changes;
    this.changesLayout = changesLayout;
    this.fixes = fixes;
    this.fixesLayout = fixesLayout;
    this.releaseDate = releaseDate;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReleaseNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the inflater has no parent type to build layout
    // parameters for the root from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReleaseNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout parameters for the root that match the
    // parent's type, while false keeps the view detached so the caller's flag alone decides
    // attachment.
    View root = inflater.inflate(R.layout.item_release_note, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, or addView throws
    // NullPointerException after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReleaseNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource ID in id before searching, so a failed lookup breaks out with
    // id naming that view; for example, if additions and additions_layout are found but changes is
    // not, the exception reports the changes ID and the later lookups never run.
    missingId: {
      id = R.id.additions;
      LinearLayout additions = ViewBindings.findChildViewById(rootView, id);
      if (additions == null) {
        break missingId;
      }

      id = R.id.additions_layout;
      LinearLayout additionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionsLayout == null) {
        break missingId;
      }

      id = R.id.changes;
      LinearLayout changes = ViewBindings.findChildViewById(rootView, id);
      if (changes == null) {
        break missingId;
      }

      id = R.id.changes_layout;
      LinearLayout changesLayout = ViewBindings.findChildViewById(rootView, id);
      if (changesLayout == null) {
        break missingId;
      }

      id = R.id.fixes;
      LinearLayout fixes = ViewBindings.findChildViewById(rootView, id);
      if (fixes == null) {
        break missingId;
      }

      id = R.id.fixes_layout;
      LinearLayout fixesLayout = ViewBindings.findChildViewById(rootView, id);
      if (fixesLayout == null) {
        break missingId;
      }

      id = R.id.releaseDate;
      TextView releaseDate = ViewBindings.findChildViewById(rootView, id);
      if (releaseDate == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new ItemReleaseNoteBinding((LinearLayout) rootView, additions, additionsLayout,
          changes, changesLayout, fixes, fixesLayout, releaseDate, version);
    }
    // getResourceName turns the numeric ID held in id into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
