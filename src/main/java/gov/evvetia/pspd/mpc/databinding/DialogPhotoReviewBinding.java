/*
 * Holds direct references to the photo review layout's root and its four named child views, so
 * callers can reach them without repeated lookups. A caller either inflates the layout through one
 * of the inflate overloads, which end in bind, or passes an already inflated view straight to
 * bind. bind resolves every child once, and the private constructor stores them in final fields.
 * Since only bind calls that constructor, and only after every lookup succeeds, a binding never
 * holds a missing view.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;

public final class DialogPhotoReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonRecapture;

  @NonNull
  public final Toolbar dialogToolbarMain;

  @NonNull
  public final TextView dialogToolbarTitle;

  @NonNull
  public final ImageView personPhoto;

  private DialogPhotoReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonRecapture, @NonNull Toolbar dialogToolbarMain,
      @NonNull TextView dialogToolbarTitle, @NonNull ImageView personPhoto) {
    this.rootView = rootView;
    this.buttonRecapture = buttonRecapture;
    this.dialogToolbarMain = dialogToolbarMain;
    this.dialogToolbarTitle = dialogToolbarTitle;
    this.personPhoto = personPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attachment happens through addView below, and a
    // given parent only supplies layout params. If attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.dialog_photo_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoReviewBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first missing view; the lookup
    // order below decides which ID is reported when several are absent.
    int id;
    missingId: {
      id = R.id.button_recapture;
      MaterialButton buttonRecapture = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecapture == null) {
        break missingId;
      }

      id = R.id.dialog_toolbar_main;
      Toolbar dialogToolbarMain = ViewBindings.findChildViewById(rootView, id);
      if (dialogToolbarMain == null) {
        break missingId;
      }

      id = R.id.dialog_toolbar_title;
      TextView dialogToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogToolbarTitle == null) {
        break missingId;
      }

      id = R.id.person_photo;
      ImageView personPhoto = ViewBindings.findChildViewById(rootView, id);
      if (personPhoto == null) {
        break missingId;
      }

      return new DialogPhotoReviewBinding((ConstraintLayout) rootView, buttonRecapture,
          dialogToolbarMain, dialogToolbarTitle, personPhoto);
    }
    // Reached only through a break; getResourceName gives a full name such as
    // package:id/person_photo for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
