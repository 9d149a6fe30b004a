/*
 * Binds the item_document_notice layout. Five child views are looked up by ID, while
 * itemBackground is not looked up but taken as the ConstraintLayout root itself. inflate builds
 * the tree and passes it to bind, which throws a NullPointerException naming the first of the five
 * IDs that is absent. Because itemBackground and the root are the same object, getRoot and
 * itemBackground return one view.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ItemDocumentNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Same object as rootView, so anything set through this field applies to the root that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout itemBackground;

  @NonNull
  public final ImageView noticeIcon;

  @NonNull
  public final TextView noticeMessage;

  @NonNull
  public final TextView noticeTitle;

  @NonNull
  public final TextView renewNow;

  private ItemDocumentNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ConstraintLayout itemBackground, @NonNull ImageView noticeIcon,
      @NonNull TextView noticeMessage, @NonNull TextView noticeTitle, @NonNull TextView renewNow) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.itemBackground = itemBackground;
    this.noticeIcon = noticeIcon;
    this.noticeMessage = noticeMessage;
    this.noticeTitle = noticeTitle;
    this.renewNow = renewNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the notice root, which bind later casts to
    // ConstraintLayout.
    @NonNull View root = inflater.inflate(R.layout.item_document_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The root layout doubles as the item background
      ConstraintLayout itemBackground = (ConstraintLayout) rootView;

      // Taking itemBackground from the root cannot fail a lookup, so the error path can only
      // report one of the five looked-up IDs.
      id = R.id.notice_icon;
      ImageView noticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (noticeIcon == null) {
        break missingId;
      }

      id = R.id.notice_message;
      TextView noticeMessage = ViewBindings.findChildViewById(rootView, id);
      if (noticeMessage == null) {
        break missingId;
      }

      id = R.id.notice_title;
      TextView noticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      id = R.id.renew_now;
      TextView renewNow = ViewBindings.findChildViewById(rootView, id);
      if (renewNow == null) {
        break missingId;
      }

      // In effect rootView is passed twice: once cast as the root and once as itemBackground.
      return new ItemDocumentNoticeBinding((ConstraintLayout) rootView, arrow, itemBackground,
          noticeIcon, noticeMessage, noticeTitle, renewNow);
    }
    // id still holds the ID of the failed lookup, for example R.id.renew_now if only the last view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
