/*
 * Binds the declaration-question layout, a ScrollView root holding a header image and a question
 * body text. Both inflate overloads hand the inflated root to bind, which finds the two children
 * by ID and throws, naming the first absent one, if either is missing.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class FragmentDeclarationQuestionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final TextView textQuestionBody;

  private FragmentDeclarationQuestionBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imageHeader, @NonNull TextView textQuestionBody) {
    this.rootView = rootView;
    this.imageHeader = imageHeader;
    this.textQuestionBody = textQuestionBody;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeclarationQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeclarationQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the ScrollView itself for bind; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_declaration_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeclarationQuestionBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // A break leaves id at the failed lookup: image_header if the header is absent, otherwise
    // text_question_body.
    missingId: {
      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.text_question_body;
      TextView textQuestionBody = ViewBindings.findChildViewById(rootView, id);
      if (textQuestionBody == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws ClassCastException.
      return new FragmentDeclarationQuestionBinding((ScrollView) rootView, imageHeader,
          textQuestionBody);
    }
    // getResourceName renders the ID as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
