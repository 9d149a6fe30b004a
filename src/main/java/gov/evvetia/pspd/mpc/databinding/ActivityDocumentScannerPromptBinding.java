/*
 * Wraps the document-scanner prompt layout, exposing its scan button, two OnboardingListItem
 * entries, the phone image, the title text, the toolbar and the toolbar title as final fields.
 * Both inflate overloads end in bind, which resolves the seven children by ID in a fixed order. It
 * builds the binding only when every one is present; otherwise it throws with the resource name of
 * the first one it could not find.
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
import gov.evvetia.pspd.mpc.ui.misc.OnboardingListItem;

public final class ActivityDocumentScannerPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton documentScanButton;

  @NonNull
  public final OnboardingListItem findCode;

  @NonNull
  public final ImageView phone;

  @NonNull
  public final OnboardingListItem scanDocument;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityDocumentScannerPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton documentScanButton, @NonNull OnboardingListItem findCode,
      @NonNull ImageView phone, @NonNull OnboardingListItem scanDocument,
      @NonNull TextView textTitle, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.documentScanButton = documentScanButton;
    this.findCode = findCode;
    this.phone = phone;
    this.scanDocument = scanDocument;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentScannerPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentScannerPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, because inflate would otherwise return
    // parent instead of the layout's root; the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_document_scanner_prompt, parent, false);
    // A true flag with a null parent fails here with a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentScannerPromptBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // Labelled block: every failed lookup jumps to its end with id still holding the ID just
    // searched, which the code after the block turns into the error message.
    missingId: {
      id = R.id.document_scan_button;
      // findChildViewById returns null rather than throwing when no descendant has the ID, hence
      // the check after each call.
      MaterialButton documentScanButton = ViewBindings.findChildViewById(rootView, id);
      if (documentScanButton == null) {
        break missingId;
      }

      id = R.id.find_code;
      OnboardingListItem findCode = ViewBindings.findChildViewById(rootView, id);
      if (findCode == null) {
        break missingId;
      }

      id = R.id.phone;
      ImageView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.scan_document;
      OnboardingListItem scanDocument = ViewBindings.findChildViewById(rootView, id);
      if (scanDocument == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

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

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ActivityDocumentScannerPromptBinding((ConstraintLayout) rootView, documentScanButton,
          findCode, phone, scanDocument, textTitle, toolbar, toolbarTitle);
    }
    // getResourceName yields the package:type/entry form, so a missing phone view is reported with
    // a name ending in id/phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
