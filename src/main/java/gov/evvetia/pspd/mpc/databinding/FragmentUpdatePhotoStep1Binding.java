/*
 * Binds the fragment_update_photo_step1 layout to four typed fields under a ConstraintLayout root.
 * inflate builds the tree and passes it to bind. bind looks up button_open_camera, image_header,
 * layout_actions and text_title in that order and returns an instance only when all four exist. On
 * the first missing id it throws a NullPointerException naming that id.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;

public final class FragmentUpdatePhotoStep1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MaterialButton rather than Button, so callers get the Material button methods
   * directly.
   */
  @NonNull
  public final MaterialButton buttonOpenCamera;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final TextView textTitle;

  private FragmentUpdatePhotoStep1Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonOpenCamera, @NonNull ImageView imageHeader,
      @NonNull LinearLayout layoutActions, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonOpenCamera = buttonOpenCamera;
    this.imageHeader = imageHeader;
    this.layoutActions = layoutActions;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdatePhotoStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdatePhotoStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, and that case requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_update_photo_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdatePhotoStep1Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // A view with this id that is not a MaterialButton fails at this assignment with
      // ClassCastException instead of being reported as missing.
      id = R.id.button_open_camera;
      MaterialButton buttonOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenCamera == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, and the root must be a ConstraintLayout for
      // the cast.
      return new FragmentUpdatePhotoStep1Binding((ConstraintLayout) rootView, buttonOpenCamera,
          imageHeader, layoutActions, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
