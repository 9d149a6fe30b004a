/*
 * Binds the views of the toolbar_manage_traveler layout, whose root is a Toolbar, to typed fields.
 * Callers either go through one of the inflate methods, which all end in bind, or pass an already
 * inflated root straight to bind. bind looks up each required child by id and stops at the first
 * one that is absent, so every field of a constructed binding is non-null.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ToolbarManageTravelerBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView toolbarDone;

  @NonNull
  public final Toolbar toolbarManage;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarManageTravelerBinding(@NonNull Toolbar rootView, @NonNull TextView toolbarDone,
      @NonNull Toolbar toolbarManage, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarDone = toolbarDone;
    this.toolbarManage = toolbarManage;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarManageTravelerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarManageTravelerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the view is added by hand only when asked;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.toolbar_manage_traveler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarManageTravelerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being looked up, so after a break it names the first missing child in
    // the thrown message.
    missingId: {
      id = R.id.toolbar_done;
      TextView toolbarDone = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDone == null) {
        break missingId;
      }

      // The root itself serves as toolbarManage, so a root that is not a Toolbar fails here with a
      // ClassCastException.
      Toolbar toolbarManage = (Toolbar) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarManageTravelerBinding((Toolbar) rootView, toolbarDone, toolbarManage,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
