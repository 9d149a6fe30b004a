/*
 * Maps the document screen's layout to fifteen typed view fields. These include the header image,
 * the toolbar and title, document info texts, notice sections and list, a top notice item, a renew
 * button and a fragment container. inflate builds the layout, and bind fills the fields by
 * searching beneath the root for fourteen ids in a fixed order, taking main from the root itself.
 * One absent id aborts binding with a NullPointerException naming it, so a returned binding has
 * every field set. The root must be a ConstraintLayout.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.DocumentNoticeItem;

public final class ActivityDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docExpirationIcon;

  @NonNull
  public final LinearLayout docInfo;

  @NonNull
  public final TextView documentHolder;

  @NonNull
  public final LinearLayout documentHolderSection;

  @NonNull
  public final LinearLayout documentNoticesSection;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout noticesList;

  @NonNull
  public final MaterialButton renewNowButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final DocumentNoticeItem topMessage;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView validDays;

  private ActivityDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docExpirationIcon, @NonNull LinearLayout docInfo,
      @NonNull TextView documentHolder, @NonNull LinearLayout documentHolderSection,
      @NonNull LinearLayout documentNoticesSection, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView imageHeader, @NonNull ConstraintLayout main,
      @NonNull LinearLayout noticesList, @NonNull MaterialButton renewNowButton,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull DocumentNoticeItem topMessage, @NonNull TextView type, @NonNull TextView validDays) {
    // Called only from bind, with every reference already null-checked; it stores them without
    // further checks.
    this.rootView = rootView;
    this.docExpirationIcon = docExpirationIcon;
    this.docInfo = docInfo;
    this.documentHolder = documentHolder;
    this.documentHolderSection = documentHolderSection;
    this.documentNoticesSection = documentNoticesSection;
    this.fragmentContainer = fragmentContainer;
    this.imageHeader = imageHeader;
    this.main = main;
    this.noticesList = noticesList;
    this.renewNowButton = renewNowButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.topMessage = topMessage;
    this.type = type;
    this.validDays = validDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built against parent for layout params but never attached by the inflater.
    // Attachment happens below only on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing, the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out with id still set to it. For example, if renew_now_button
    // is absent, the eight lookups before it succeed, id is R.id.renew_now_button at the break,
    // and the message names that id.
    missingId: {
      id = R.id.doc_expiration_icon;
      ImageView docExpirationIcon = ViewBindings.findChildViewById(rootView, id);
      if (docExpirationIcon == null) {
        break missingId;
      }

      id = R.id.doc_info;
      LinearLayout docInfo = ViewBindings.findChildViewById(rootView, id);
      if (docInfo == null) {
        break missingId;
      }

      id = R.id.document_holder;
      TextView documentHolder = ViewBindings.findChildViewById(rootView, id);
      if (documentHolder == null) {
        break missingId;
      }

      id = R.id.document_holder_section;
      LinearLayout documentHolderSection = ViewBindings.findChildViewById(rootView, id);
      if (documentHolderSection == null) {
        break missingId;
      }

      id = R.id.document_notices_section;
      LinearLayout documentNoticesSection = ViewBindings.findChildViewById(rootView, id);
      if (documentNoticesSection == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      // Cast, not searched for, so it never reaches the break; a root of another type throws a
      // ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.notices_list;
      LinearLayout noticesList = ViewBindings.findChildViewById(rootView, id);
      if (noticesList == null) {
        break missingId;
      }

      id = R.id.renew_now_button;
      MaterialButton renewNowButton = ViewBindings.findChildViewById(rootView, id);
      if (renewNowButton == null) {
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

      id = R.id.top_message;
      DocumentNoticeItem topMessage = ViewBindings.findChildViewById(rootView, id);
      if (topMessage == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.valid_days;
      TextView validDays = ViewBindings.findChildViewById(rootView, id);
      if (validDays == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. documentHolder, toolbarTitle,
      // type and validDays are all TextViews, and the LinearLayouts also share a type, so a swap
      // would still compile.
      return new ActivityDocumentBinding((ConstraintLayout) rootView, docExpirationIcon, docInfo,
          documentHolder, documentHolderSection, documentNoticesSection, fragmentContainer,
          imageHeader, main, noticesList, renewNowButton, toolbar, toolbarTitle, topMessage, type,
          validDays);
    }
    // Reached only through a break; getResourceName turns the last attempted id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
