/*
 * Holds typed references to the views of the declaration-questions layout so an activity can use
 * them without its own id lookups. Either inflate overload builds the layout and hands its root to
 * bind. bind finds each required child by id in a fixed order and passes them all to the private
 * constructor; it can also be called on a root that was inflated elsewhere. The root must be a
 * LinearLayout, and it is exposed twice, through getRoot and the main field. If any of the twelve
 * looked-up children is absent, bind throws instead of returning a partly filled binding.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.DeclarationQuestionItem;

public final class ActivityDeclarationQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonProceed;

  @NonNull
  public final DeclarationQuestionItem decQ1;

  @NonNull
  public final DeclarationQuestionItem decQ2;

  @NonNull
  public final DeclarationQuestionItem decQ3;

  @NonNull
  public final DeclarationQuestionItem decQ4;

  @NonNull
  public final DeclarationQuestionItem decQ5;

  @NonNull
  public final DeclarationQuestionItem decQ6;

  @NonNull
  public final TextView declareButtonText;

  @NonNull
  public final TextView declareButtonTitle;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityDeclarationQuestionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonProceed, @NonNull DeclarationQuestionItem decQ1,
      @NonNull DeclarationQuestionItem decQ2, @NonNull DeclarationQuestionItem decQ3,
      @NonNull DeclarationQuestionItem decQ4, @NonNull DeclarationQuestionItem decQ5,
      @NonNull DeclarationQuestionItem decQ6, @NonNull TextView declareButtonText,
      @NonNull TextView declareButtonTitle, @NonNull ImageView imageHeader,
      @NonNull LinearLayout main, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    // Only bind calls this, and only after every reference has passed its null check, which is
    // what lets the @NonNull fields hold.
    this.rootView = rootView;
    this.buttonProceed = buttonProceed;
    this.decQ1 = decQ1;
    this.decQ2 = decQ2;
    this.decQ3 = decQ3;
    this.decQ4 = decQ4;
    this.decQ5 = decQ5;
    this.decQ6 = decQ6;
    this.declareButtonText = declareButtonText;
    this.declareButtonTitle = declareButtonTitle;
    this.imageHeader = imageHeader;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeclarationQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeclarationQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below when asked.
    // Passing parent still lets the inflater build layout params that match that container. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_declaration_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing, the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDeclarationQuestionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, while id
    // still holds the id that failed. Lookups run in field order, so the first absent view is the
    // one reported. For example, with dec_q3 missing, buttonProceed, decQ1 and decQ2 succeed, id
    // becomes R.id.dec_q3, and the exception names that entry.
    missingId: {
      id = R.id.button_proceed;
      MaterialButton buttonProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonProceed == null) {
        break missingId;
      }

      id = R.id.dec_q1;
      DeclarationQuestionItem decQ1 = ViewBindings.findChildViewById(rootView, id);
      if (decQ1 == null) {
        break missingId;
      }

      id = R.id.dec_q2;
      DeclarationQuestionItem decQ2 = ViewBindings.findChildViewById(rootView, id);
      if (decQ2 == null) {
        break missingId;
      }

      id = R.id.dec_q3;
      DeclarationQuestionItem decQ3 = ViewBindings.findChildViewById(rootView, id);
      if (decQ3 == null) {
        break missingId;
      }

      id = R.id.dec_q4;
      DeclarationQuestionItem decQ4 = ViewBindings.findChildViewById(rootView, id);
      if (decQ4 == null) {
        break missingId;
      }

      id = R.id.dec_q5;
      DeclarationQuestionItem decQ5 = ViewBindings.findChildViewById(rootView, id);
      if (decQ5 == null) {
        break missingId;
      }

      id = R.id.dec_q6;
      DeclarationQuestionItem decQ6 = ViewBindings.findChildViewById(rootView, id);
      if (decQ6 == null) {
        break missingId;
      }

      id = R.id.declare_button_text;
      TextView declareButtonText = ViewBindings.findChildViewById(rootView, id);
      if (declareButtonText == null) {
        break missingId;
      }

      id = R.id.declare_button_title;
      TextView declareButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (declareButtonTitle == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is cast directly, so a root that is not a
      // LinearLayout fails with a ClassCastException rather than the missing-view error.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityDeclarationQuestionsBinding((LinearLayout) rootView, buttonProceed, decQ1,
          decQ2, decQ3, decQ4, decQ5, decQ6, declareButtonText, declareButtonTitle, imageHeader,
          main, toolbar, toolbarTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
