/*
 * Binds one point of a survey scale: a numbered button, a description text and a radio button
 * inside a ConstraintLayout root, which is also exposed as item. bind casts the root to item
 * before any child search, then requires number, number_desc and scale_radio in turn, throwing a
 * NullPointerException that names the first absent ID. inflate loads item_survey_scale and
 * delegates to bind.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ItemSurveyScaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button number;

  @NonNull
  public final TextView numberDesc;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final RadioButton scaleRadio;

  /**
   * The constructor takes item second, right after the root, which is not the order the fields are
   * declared in; bind passes its arguments in this order.
   */
  private ItemSurveyScaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout item, @NonNull Button number, @NonNull TextView numberDesc,
      @NonNull RadioButton scaleRadio) {
    this.rootView = rootView;
    this.item = item;
    this.number = number;
    this.numberDesc = numberDesc;
    this.scaleRadio = scaleRadio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_survey_scale, parent, false);
    // attachToParent set with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyScaleBinding bind(@NonNull View rootView) {
    // The cast runs before the labeled block, so a root that is not a ConstraintLayout throws
    // ClassCastException before any lookup, while id has not been assigned yet.
    ConstraintLayout item = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // Lookups run number, number_desc, then scale_radio; if number_desc is the first one
      // missing, id holds R.id.number_desc at the break and scale_radio is never searched.
      id = R.id.number;
      Button number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.number_desc;
      TextView numberDesc = ViewBindings.findChildViewById(rootView, id);
      if (numberDesc == null) {
        break missingId;
      }

      id = R.id.scale_radio;
      RadioButton scaleRadio = ViewBindings.findChildViewById(rootView, id);
      if (scaleRadio == null) {
        break missingId;
      }

      return new ItemSurveyScaleBinding((ConstraintLayout) rootView, item, number, numberDesc,
          scaleRadio);
    }
    // getResourceName turns the ID of the first missing view into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
