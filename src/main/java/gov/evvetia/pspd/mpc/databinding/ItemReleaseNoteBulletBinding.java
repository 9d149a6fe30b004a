/*
 * Wraps one release note bullet row: a LinearLayout root with a single description TextView. Both
 * inflate overloads hand the inflated view to bind, which finds the description under the root and
 * otherwise throws a NullPointerException naming that ID.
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

public final class ItemReleaseNoteBulletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rnDesc;

  /**
   * Only bind calls this constructor, and it does so after the description lookup has returned a
   * non-null view.
   */
  private ItemReleaseNoteBulletBinding(@NonNull LinearLayout rootView, @NonNull TextView rnDesc) {
    this.rootView = rootView;
    this.rnDesc = rnDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReleaseNoteBulletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReleaseNoteBulletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is a separate step, so the same
    // call serves rows added at once and rows added later by the caller.
    View root = inflater.inflate(R.layout.item_release_note_bullet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReleaseNoteBulletBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, id can only hold R.id.rn_desc when control reaches the throw, so the
    // message always names the description.
    missingId: {
      id = R.id.rn_desc;
      TextView rnDesc = ViewBindings.findChildViewById(rootView, id);
      if (rnDesc == null) {
        break missingId;
      }

      return new ItemReleaseNoteBulletBinding((LinearLayout) rootView, rnDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
