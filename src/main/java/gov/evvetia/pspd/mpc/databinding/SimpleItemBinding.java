/*
 * Binds a simple row: a LinearLayout root with one TextView child. inflate creates the row and
 * delegates to bind. bind finds the text view by id and returns the binding, or throws naming the
 * missing id.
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

/** A view binding class for the simple_item.xml layout. */
public final class SimpleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The view for TextView itemText. */
  @NonNull
  public final TextView itemText;

  private SimpleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleItemBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block; on a null result the same id is turned into its
    // resource name for the message.
    TextView itemText = ViewBindings.findChildViewById(rootView, R.id.itemText);
    if (itemText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.itemText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The LinearLayout cast runs after the child check, so a missing child is reported before a
    // wrong root type.
    return new SimpleItemBinding((LinearLayout) rootView, itemText);
  }
}
