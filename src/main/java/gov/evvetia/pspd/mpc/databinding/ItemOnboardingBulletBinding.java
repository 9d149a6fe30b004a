/*
 * Wraps the item_onboarding_bullet layout, a LinearLayout root with a step number and a step
 * description, in a holder with direct references. inflate builds the tree and delegates to bind,
 * which looks up both text views by id and throws if either is missing.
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

public final class ItemOnboardingBulletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stepDescription;

  @NonNull
  public final TextView stepNumber;

  private ItemOnboardingBulletBinding(@NonNull LinearLayout rootView,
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
  public static ItemOnboardingBulletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingBulletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. Attaching it is a separate step that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_onboarding_bullet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingBulletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // step_description is checked first. If both children are absent, the exception names
    // step_description.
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

      // The root is cast to LinearLayout without a check, so any other root type fails here with
      // ClassCastException.
      return new ItemOnboardingBulletBinding((LinearLayout) rootView, stepDescription, stepNumber);
    }
    // id holds whichever lookup broke out, and its resource name becomes part of the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
