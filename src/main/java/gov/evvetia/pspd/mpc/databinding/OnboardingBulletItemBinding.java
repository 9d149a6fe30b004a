/*
 * Binds a numbered step row: a LinearLayout root holding one TextView for the number and one for
 * the description. inflate builds the row and delegates to bind. bind finds both children by id
 * and returns the binding, or throws naming the first child it could not find.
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

/** A view binding class for the onboarding_bullet_item.xml layout. */
public final class OnboardingBulletItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The view for TextView stepDescription. */
  @NonNull
  public final TextView stepDescription;

  /** The view for TextView stepNumber. */
  @NonNull
  public final TextView stepNumber;

  /**
   * Reached only from bind, after both children have been found.
   */
  private OnboardingBulletItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stepDescription, @NonNull TextView stepNumber) {
    this.rootView = rootView;
    this.stepDescription = stepDescription;
    this.stepNumber = stepNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBulletItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always passed false, so parent serves only for layout parameters. Attaching
   * happens by addView when requested, which needs a non-null parent.
   */
  @NonNull
  public static OnboardingBulletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_bullet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * step_description is searched before step_number, and id is updated before each search. If both
   * are missing, only step_description is named, because the first null result breaks out of the
   * block.
   */
  @NonNull
  public static OnboardingBulletItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.step_description;
      TextView stepDescription = ViewBindings.findChildViewById(rootView, id);
      if (stepDescription == null) {
        break missingId;
      }

      id = R.id.step_number;
      TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed.
      return new OnboardingBulletItemBinding((LinearLayout) rootView, stepDescription, stepNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
