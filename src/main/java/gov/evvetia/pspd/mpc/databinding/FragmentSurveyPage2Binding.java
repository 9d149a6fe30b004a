/*
 * Holds typed references to the views of the fragment_survey_page2 layout so callers can reach
 * them without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated view to bind, and both paths end in bind. bind looks up all
 * 28 child views by id and, only when every one is found, passes them with the root ScrollView to
 * the private constructor. If any lookup fails, bind throws instead of returning a partly filled
 * object, so each public field of a returned instance refers to a found view. All fields are final
 * and set once, so an instance stays tied to the single view tree it was bound from.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.SurveyIconItem;
import gov.evvetia.pspd.mpc.ui.misc.SurveyScaleItem;

public final class FragmentSurveyPage2Binding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SurveyIconItem clarity;

  @NonNull
  public final Button discardResponses;

  @NonNull
  public final TextView iconDesc;

  /**
   * iconReturning, radioReturning and returning are three separate views found under three
   * separate ids, and the same holds for the visiting trio, so changing one leaves the others
   * untouched.
   */
  @NonNull
  public final ImageButton iconReturning;

  @NonNull
  public final ImageButton iconVisiting;

  @NonNull
  public final SurveyIconItem other;

  @NonNull
  public final TextInputEditText otherBody;

  @NonNull
  public final LinearLayout otherLayout;

  @NonNull
  public final TextView question1;

  @NonNull
  public final RadioGroup question1Radiogroup;

  @NonNull
  public final TextView question2;

  /**
   * question21 to question25 are the views with ids question2_1 to question2_5, with the
   * underscore dropped from the field name.
   */
  @NonNull
  public final SurveyScaleItem question21;

  @NonNull
  public final SurveyScaleItem question22;

  @NonNull
  public final SurveyScaleItem question23;

  @NonNull
  public final SurveyScaleItem question24;

  @NonNull
  public final SurveyScaleItem question25;

  @NonNull
  public final TextView question3;

  @NonNull
  public final TextView question3Desc;

  @NonNull
  public final TextView question5;

  @NonNull
  public final TextInputEditText question5Body;

  @NonNull
  public final RadioButton radioReturning;

  @NonNull
  public final RadioButton radioVisiting;

  @NonNull
  public final ConstraintLayout returning;

  @NonNull
  public final SurveyIconItem staff;

  @NonNull
  public final Button submitResponses;

  @NonNull
  public final SurveyIconItem time;

  @NonNull
  public final SurveyIconItem value;

  @NonNull
  public final ConstraintLayout visiting;

  private FragmentSurveyPage2Binding(@NonNull ScrollView rootView,
      @NonNull SurveyIconItem clarity, @NonNull Button discardResponses,
      @NonNull TextView iconDesc, @NonNull ImageButton iconReturning,
      @NonNull ImageButton iconVisiting, @NonNull SurveyIconItem other,
      @NonNull TextInputEditText otherBody, @NonNull LinearLayout otherLayout,
      @NonNull TextView question1, @NonNull RadioGroup question1Radiogroup,
      @NonNull TextView question2, @NonNull SurveyScaleItem question21,
      @NonNull SurveyScaleItem question22, @NonNull SurveyScaleItem question23,
      @NonNull SurveyScaleItem question24, @NonNull SurveyScaleItem question25,
      @NonNull TextView question3, @NonNull TextView question3Desc, @NonNull TextView question5,
      @NonNull TextInputEditText question5Body, @NonNull RadioButton radioReturning,
      @NonNull RadioButton radioVisiting, @NonNull ConstraintLayout returning,
      @NonNull SurveyIconItem staff, @NonNull Button submitResponses, @NonNull SurveyIconItem time,
      @NonNull SurveyIconItem value, @NonNull ConstraintLayout visiting) {
    this.rootView = rootView;
    this.clarity = clarity;
    this.discardResponses = discardResponses;
    this.iconDesc = iconDesc;
    this.iconReturning = iconReturning;
    this.iconVisiting = iconVisiting;
    this.other = other;
    this.otherBody = otherBody;
    this.otherLayout = otherLayout;
    this.question1 = question1;
    this.question1Radiogroup = question1Radiogroup;
    this.question2 = question2;
    this.question21 = question21;
    this.question22 = question22;
    this.question23 = question23;
    this.question24 = question24;
    this.question25 = question25;
    this.question3 = question3;
    this.question3Desc = question3Desc;
    this.question5 = question5;
    this.question5Body = question5Body;
    this.radioReturning = radioReturning;
    this.radioVisiting = radioVisiting;
    this.returning = returning;
    this.staff = staff;
    this.submitResponses = submitResponses;
    this.time = time;
    this.value = value;
    this.visiting = visiting;
  }

  /**
   * The return type is narrowed from View to ScrollView, so callers get scroll methods without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes get no parent to build layout params from, so
   * this suits trees that are given their own params later.
   */
  @NonNull
  public static FragmentSurveyPage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true. With a non-null parent the inflater still
    // builds the root's layout params from it, and the explicit addView below then attaches the
    // root with those params before bind runs.
    View root = inflater.inflate(R.layout.fragment_survey_page2, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere, but it must be a ScrollView whose tree holds all 28 ids, or
   * this throws instead of returning.
   */
  @NonNull
  public static FragmentSurveyPage2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the lines after it. Success returns
    // from inside the block, so the code after it runs only on failure, with id still set to the
    // id that was not found.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing only the first is
      // reported. For example, if both clarity and staff are absent, the message names clarity and
      // staff is never looked up.
      id = R.id.clarity;
      // The result type comes from the assignment target, so a view with a matching id but a
      // different class fails with ClassCastException here rather than taking the missing-id path.
      SurveyIconItem clarity = ViewBindings.findChildViewById(rootView, id);
      if (clarity == null) {
        break missingId;
      }

      id = R.id.discard_responses;
      Button discardResponses = ViewBindings.findChildViewById(rootView, id);
      if (discardResponses == null) {
        break missingId;
      }

      id = R.id.icon_desc;
      TextView iconDesc = ViewBindings.findChildViewById(rootView, id);
      if (iconDesc == null) {
        break missingId;
      }

      id = R.id.icon_returning;
      ImageButton iconReturning = ViewBindings.findChildViewById(rootView, id);
      if (iconReturning == null) {
        break missingId;
      }

      id = R.id.icon_visiting;
      ImageButton iconVisiting = ViewBindings.findChildViewById(rootView, id);
      if (iconVisiting == null) {
        break missingId;
      }

      id = R.id.other;
      SurveyIconItem other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.other_body;
      TextInputEditText otherBody = ViewBindings.findChildViewById(rootView, id);
      if (otherBody == null) {
        break missingId;
      }

      id = R.id.other_layout;
      LinearLayout otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.question1;
      TextView question1 = ViewBindings.findChildViewById(rootView, id);
      if (question1 == null) {
        break missingId;
      }

      id = R.id.question_1_radiogroup;
      RadioGroup question1Radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (question1Radiogroup == null) {
        break missingId;
      }

      id = R.id.question2;
      TextView question2 = ViewBindings.findChildViewById(rootView, id);
      if (question2 == null) {
        break missingId;
      }

      id = R.id.question2_1;
      SurveyScaleItem question21 = ViewBindings.findChildViewById(rootView, id);
      if (question21 == null) {
        break missingId;
      }

      id = R.id.question2_2;
      SurveyScaleItem question22 = ViewBindings.findChildViewById(rootView, id);
      if (question22 == null) {
        break missingId;
      }

      id = R.id.question2_3;
      SurveyScaleItem question23 = ViewBindings.findChildViewById(rootView, id);
      if (question23 == null) {
        break missingId;
      }

      id = R.id.question2_4;
      SurveyScaleItem question24 = ViewBindings.findChildViewById(rootView, id);
      if (question24 == null) {
        break missingId;
      }

      id = R.id.question2_5;
      SurveyScaleItem question25 = ViewBindings.findChildViewById(rootView, id);
      if (question25 == null) {
        break missingId;
      }

      id = R.id.question3;
      TextView question3 = ViewBindings.findChildViewById(rootView, id);
      if (question3 == null) {
        break missingId;
      }

      id = R.id.question3_desc;
      TextView question3Desc = ViewBindings.findChildViewById(rootView, id);
      if (question3Desc == null) {
        break missingId;
      }

      id = R.id.question5;
      TextView question5 = ViewBindings.findChildViewById(rootView, id);
      if (question5 == null) {
        break missingId;
      }

      id = R.id.question5_body;
      TextInputEditText question5Body = ViewBindings.findChildViewById(rootView, id);
      if (question5Body == null) {
        break missingId;
      }

      id = R.id.radio_returning;
      RadioButton radioReturning = ViewBindings.findChildViewById(rootView, id);
      if (radioReturning == null) {
        break missingId;
      }

      id = R.id.radio_visiting;
      RadioButton radioVisiting = ViewBindings.findChildViewById(rootView, id);
      if (radioVisiting == null) {
        break missingId;
      }

      id = R.id.returning;
      ConstraintLayout returning = ViewBindings.findChildViewById(rootView, id);
      if (returning == null) {
        break missingId;
      }

      id = R.id.staff;
      SurveyIconItem staff = ViewBindings.findChildViewById(rootView, id);
      if (staff == null) {
        break missingId;
      }

      id = R.id.submit_responses;
      Button submitResponses = ViewBindings.findChildViewById(rootView, id);
      if (submitResponses == null) {
        break missingId;
      }

      id = R.id.time;
      SurveyIconItem time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.value;
      SurveyIconItem value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.visiting;
      ConstraintLayout visiting = ViewBindings.findChildViewById(rootView, id);
      if (visiting == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeeded. The cast needs the root itself to be a
      // ScrollView, or a ClassCastException is thrown at this point.
      return new FragmentSurveyPage2Binding((ScrollView) rootView, clarity, discardResponses,
          iconDesc, iconReturning, iconVisiting, other, otherBody, otherLayout, question1,
          question1Radiogroup, question2, question21, question22, question23, question24,
          question25, question3, question3Desc, question5, question5Body, radioReturning,
          radioVisiting, returning, staff, submitResponses, time, value, visiting);
    }
    // getResourceName turns the saved int id into a readable name in package:type/entry form, for
    // example one ending in id/clarity, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so callers that want to handle a layout
    // without a required view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
