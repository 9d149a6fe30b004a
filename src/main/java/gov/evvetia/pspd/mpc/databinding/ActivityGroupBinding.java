/*
 * Wraps the activity_group layout: a ConstraintLayout root with a RecyclerView, two ImageViews, a
 * Material text field (the TextInputLayout and the TextInputEditText inside it) and a Toolbar.
 * inflate builds the tree from the layout and passes its root to bind. bind looks up each child by
 * id, stops at the first absent one with a NullPointerException naming it, and otherwise builds
 * the immutable holder that getRoot and the public fields expose.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gov.evvetia.pspd.mpc.R;

public final class ActivityGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RecyclerView; its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView container;

  @NonNull
  public final ImageView editAvatarColor;

  /**
   * The editable field itself, found separately from textInputGroupName, which wraps it; callers
   * read text from this one.
   */
  @NonNull
  public final TextInputEditText editTextGroupName;

  @NonNull
  public final ImageView groupImager;

  @NonNull
  public final ConstraintLayout main;

  /**
   * The TextInputLayout container around editTextGroupName.
   */
  @NonNull
  public final TextInputLayout textInputGroupName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance has passed bind's null checks.
   */
  private ActivityGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView container, @NonNull ImageView editAvatarColor,
      @NonNull TextInputEditText editTextGroupName, @NonNull ImageView groupImager,
      @NonNull ConstraintLayout main, @NonNull TextInputLayout textInputGroupName,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.editAvatarColor = editAvatarColor;
    this.editTextGroupName = editTextGroupName;
    this.groupImager = groupImager;
    this.main = main;
    this.textInputGroupName = textInputGroupName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the result; parent, when non-null, only supplies
    // LayoutParams, and attaching happens just below.
    View root = inflater.inflate(R.layout.activity_group, parent, false);
    // With true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only beneath root, so views already in parent cannot satisfy a lookup.
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check skips the return and reaches the throw with id still set to the
    // lookup that failed.
    missingId: {
      id = R.id.container;
      RecyclerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.edit_avatar_color;
      ImageView editAvatarColor = ViewBindings.findChildViewById(rootView, id);
      if (editAvatarColor == null) {
        break missingId;
      }

      id = R.id.edit_text_groupName;
      TextInputEditText editTextGroupName = ViewBindings.findChildViewById(rootView, id);
      if (editTextGroupName == null) {
        break missingId;
      }

      id = R.id.group_imager;
      ImageView groupImager = ViewBindings.findChildViewById(rootView, id);
      if (groupImager == null) {
        break missingId;
      }

      // The root itself, taken by cast because findChildViewById only searches beneath the root; a
      // root of another type throws ClassCastException here, after the first four lookups.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.text_input_group_name;
      TextInputLayout textInputGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textInputGroupName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so main and getRoot return the same
      // view.
      return new ActivityGroupBinding((ConstraintLayout) rootView, container, editAvatarColor,
          editTextGroupName, groupImager, main, textInputGroupName, toolbar);
    }
    // For example, if toolbar is missing, id is R.id.toolbar and the message ends with that id's
    // package:id/toolbar name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
