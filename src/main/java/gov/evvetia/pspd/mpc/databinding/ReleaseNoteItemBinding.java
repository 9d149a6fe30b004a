/*
 * Binds a release-note row: a LinearLayout root with one TextView child. inflate builds the row
 * and passes it to bind. bind finds the child by id and either wraps both views or throws with the
 * child's resource name.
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

/** A view binding class for the release_note_item.xml layout. */
public final class ReleaseNoteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The view for TextView rnDesc. */
  @NonNull
  public final TextView rnDesc;

  private ReleaseNoteItemBinding(@NonNull LinearLayout rootView, @NonNull TextView rnDesc) {
    this.rootView = rootView;
    this.rnDesc = rnDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReleaseNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout parameters. addView attaches when
    // asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.release_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseNoteItemBinding bind(@NonNull View rootView) {
    // With a single child the id is used directly, without a labeled block, and the same id is
    // reused for the error message.
    TextView rnDesc = ViewBindings.findChildViewById(rootView, R.id.rn_desc);
    if (rnDesc == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rn_desc);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout only after the child has been found.
    return new ReleaseNoteItemBinding((LinearLayout) rootView, rnDesc);
  }
}
