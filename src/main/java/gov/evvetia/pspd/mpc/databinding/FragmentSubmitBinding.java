/*
 * Binds the fragment_submit layout, a ConstraintLayout with submit and view-saved buttons, a
 * progress card, a circular progress bar, a header image, an actions row, a second card and a
 * title. Both inflate overloads inflate the layout and finish in bind. bind resolves eight ids in
 * order and builds the binding only when each one resolves, so code using the fields can rely on
 * all of them being present.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;

public final class FragmentSubmitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSubmit;

  @NonNull
  public final MaterialButton buttonViewSaved;

  /**
   * A CardView, like qaxSubmissionText below; the two are bound by id alone, so swapping their ids
   * in the layout would swap the fields without any error.
   */
  @NonNull
  public final CardView cardProgressLayout;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final ProgressBar progressCircular;

  /**
   * Typed as a CardView, so it offers no setText; its name matches the layout id, not the widget
   * type.
   */
  @NonNull
  public final CardView qaxSubmissionText;

  @NonNull
  public final TextView textTitle;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private FragmentSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSubmit, @NonNull MaterialButton buttonViewSaved,
      @NonNull CardView cardProgressLayout, @NonNull ImageView imageHeader,
      @NonNull LinearLayout layoutActions, @NonNull ProgressBar progressCircular,
      @NonNull CardView qaxSubmissionText, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.buttonViewSaved = buttonViewSaved;
    this.cardProgressLayout = cardProgressLayout;
    this.imageHeader = imageHeader;
    this.layoutActions = layoutActions;
    this.progressCircular = progressCircular;
    this.qaxSubmissionText = qaxSubmissionText;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, letting the parent supply layout params; when attachToParent is true the
    // root is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The first lookup; if button_submit is missing, none of the other seven are searched.
      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.button_view_saved;
      MaterialButton buttonViewSaved = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewSaved == null) {
        break missingId;
      }

      id = R.id.card_progress_layout;
      CardView cardProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardProgressLayout == null) {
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

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.qax_submission_text;
      CardView qaxSubmissionText = ViewBindings.findChildViewById(rootView, id);
      if (qaxSubmissionText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here rather than reaching the break path.
      return new FragmentSubmitBinding((ConstraintLayout) rootView, buttonSubmit, buttonViewSaved,
          cardProgressLayout, imageHeader, layoutActions, progressCircular, qaxSubmissionText,
          textTitle);
    }
    // Reached only through a break, so id names exactly one missing view even if several are
    // absent; with progress_circular and text_title both missing, only progress_circular is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
