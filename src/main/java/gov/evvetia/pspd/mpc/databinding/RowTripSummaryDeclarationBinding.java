/*
 * Wraps a row_trip_summary_declaration row, giving typed access to three TextViews for the
 * question number, the question and the answer. The inflate overloads create the tree and delegate
 * to bind, which finds the three children in a set order and throws a NullPointerException naming
 * the first id it cannot resolve. The root must be a LinearLayout.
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

public final class RowTripSummaryDeclarationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final TextView textAnswer;

  @NonNull
  public final TextView textQuestion;

  private RowTripSummaryDeclarationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView questionNumber, @NonNull TextView textAnswer,
      @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.questionNumber = questionNumber;
    this.textAnswer = textAnswer;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTripSummaryDeclarationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTripSummaryDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false yields the row root with the parent's
    // layout params; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.row_trip_summary_declaration, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTripSummaryDeclarationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the three lookups; if question_number is found but text_answer is
    // not, the break leaves id at text_answer and the exception names it.
    missingId: {
      id = R.id.question_number;
      TextView questionNumber = ViewBindings.findChildViewById(rootView, id);
      if (questionNumber == null) {
        break missingId;
      }

      id = R.id.text_answer;
      TextView textAnswer = ViewBindings.findChildViewById(rootView, id);
      if (textAnswer == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children resolve, so a wrong root
      // type throws ClassCastException rather than the missing-view error.
      return new RowTripSummaryDeclarationBinding((LinearLayout) rootView, questionNumber,
          textAnswer, textQuestion);
    }
    // Converts the failing id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
