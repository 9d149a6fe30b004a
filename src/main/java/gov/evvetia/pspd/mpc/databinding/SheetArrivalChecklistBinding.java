/*
 * Binds the views of the sheet_arrival_checklist layout to typed fields. inflate loads the layout,
 * adds it to a parent if asked, and then hands the root to bind. bind looks up each required child
 * by id and builds the instance only if every lookup succeeds. The binding keeps no other state:
 * every field is final and set once in the private constructor, so callers reach the views only
 * through inflate or bind. The root is held twice, as the private rootView_ returned by getRoot
 * and as the public rootView field, and both refer to the same cast root view.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import gov.evvetia.pspd.mpc.R;

/**
 * Instances hold views only, and the non-null fields rely on bind refusing to call the constructor
 * when any lookup returns null.
 */
public final class SheetArrivalChecklistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayout allSet;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final MaterialCardView fincenCard;

  @NonNull
  public final ConstraintLayout fincenContent;

  @NonNull
  public final Button fincenNo;

  @NonNull
  public final TextView fincenWhy;

  @NonNull
  public final Button fincenYes;

  @NonNull
  public final MaterialCardView i94Card;

  @NonNull
  public final ConstraintLayout i94Content;

  @NonNull
  public final Button i94No;

  @NonNull
  public final ImageView i94TipIcon;

  @NonNull
  public final TextView i94TipMessage;

  @NonNull
  public final TextView i94TipTitle;

  @NonNull
  public final TextView i94Why;

  @NonNull
  public final Button i94Yes;

  /**
   * Same object as rootView_. bind fills it from a direct cast of the root, not from an id search.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final TextView tipMessage;

  @NonNull
  public final TextView tipTitle;

  /**
   * Private, so every instance passes through bind's checks. Many parameters share a type (Button,
   * TextView, ConstraintLayout), so the order here must match the call at the end of bind; a
   * swapped pair would compile and bind the wrong view.
   */
  private SheetArrivalChecklistBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LinearLayout allSet, @NonNull Button cancelButton,
      @NonNull MaterialCardView fincenCard, @NonNull ConstraintLayout fincenContent,
      @NonNull Button fincenNo, @NonNull TextView fincenWhy, @NonNull Button fincenYes,
      @NonNull MaterialCardView i94Card, @NonNull ConstraintLayout i94Content,
      @NonNull Button i94No, @NonNull ImageView i94TipIcon, @NonNull TextView i94TipMessage,
      @NonNull TextView i94TipTitle, @NonNull TextView i94Why, @NonNull Button i94Yes,
      @NonNull ConstraintLayout rootView, @NonNull ImageView tipIcon, @NonNull TextView tipMessage,
      @NonNull TextView tipTitle) {
    this.rootView_ = rootView_;
    this.allSet = allSet;
    this.cancelButton = cancelButton;
    this.fincenCard = fincenCard;
    this.fincenContent = fincenContent;
    this.fincenNo = fincenNo;
    this.fincenWhy = fincenWhy;
    this.fincenYes = fincenYes;
    this.i94Card = i94Card;
    this.i94Content = i94Content;
    this.i94No = i94No;
    this.i94TipIcon = i94TipIcon;
    this.i94TipMessage = i94TipMessage;
    this.i94TipTitle = i94TipTitle;
    this.i94Why = i94Why;
    this.i94Yes = i94Yes;
    this.rootView = rootView;
    this.tipIcon = tipIcon;
    this.tipMessage = tipMessage;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Passes a null parent, so no layout params are built from a parent and the view is not
   * attached.
   */
  @NonNull
  public static SheetArrivalChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetArrivalChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view; the add happens below only on request. If attachToParent is true
    // and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.sheet_arrival_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetArrivalChecklistBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup fails and control breaks out of the block, id
    // still names the view that was not found.
    int id;
    // Any break jumps past the return to the single throw after the block. Lookups run in the
    // order written and stop at the first null, so only that view is reported and later ones are
    // never searched.
    missingId: {
      id = R.id.all_set;
      LinearLayout allSet = ViewBindings.findChildViewById(rootView, id);
      if (allSet == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.fincenCard;
      MaterialCardView fincenCard = ViewBindings.findChildViewById(rootView, id);
      if (fincenCard == null) {
        break missingId;
      }

      id = R.id.fincen_content;
      ConstraintLayout fincenContent = ViewBindings.findChildViewById(rootView, id);
      if (fincenContent == null) {
        break missingId;
      }

      id = R.id.fincen_no;
      Button fincenNo = ViewBindings.findChildViewById(rootView, id);
      if (fincenNo == null) {
        break missingId;
      }

      id = R.id.fincen_why;
      TextView fincenWhy = ViewBindings.findChildViewById(rootView, id);
      if (fincenWhy == null) {
        break missingId;
      }

      id = R.id.fincen_yes;
      Button fincenYes = ViewBindings.findChildViewById(rootView, id);
      if (fincenYes == null) {
        break missingId;
      }

      id = R.id.i94Card;
      MaterialCardView i94Card = ViewBindings.findChildViewById(rootView, id);
      if (i94Card == null) {
        break missingId;
      }

      id = R.id.i94_content;
      ConstraintLayout i94Content = ViewBindings.findChildViewById(rootView, id);
      if (i94Content == null) {
        break missingId;
      }

      id = R.id.i94_no;
      Button i94No = ViewBindings.findChildViewById(rootView, id);
      if (i94No == null) {
        break missingId;
      }

      id = R.id.i94_tip_icon;
      ImageView i94TipIcon = ViewBindings.findChildViewById(rootView, id);
      if (i94TipIcon == null) {
        break missingId;
      }

      id = R.id.i94_tip_message;
      TextView i94TipMessage = ViewBindings.findChildViewById(rootView, id);
      if (i94TipMessage == null) {
        break missingId;
      }

      id = R.id.i94_tip_title;
      TextView i94TipTitle = ViewBindings.findChildViewById(rootView, id);
      if (i94TipTitle == null) {
        break missingId;
      }

      id = R.id.i94_why;
      TextView i94Why = ViewBindings.findChildViewById(rootView, id);
      if (i94Why == null) {
        break missingId;
      }

      id = R.id.i94_yes;
      Button i94Yes = ViewBindings.findChildViewById(rootView, id);
      if (i94Yes == null) {
        break missingId;
      }

      // The root is taken by cast, not searched for by id. A root of another type raises
      // ClassCastException here, before the remaining tip lookups run.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tip_icon;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.tip_message;
      TextView tipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tipMessage == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // The root goes in twice: first as rootView_ for getRoot, then through the local rootView_
      // into the public rootView parameter.
      return new SheetArrivalChecklistBinding((ConstraintLayout) rootView, allSet,
          cancelButton, fincenCard, fincenContent, fincenNo, fincenWhy, fincenYes, i94Card,
          i94Content, i94No, i94TipIcon, i94TipMessage, i94TipTitle, i94Why, i94Yes, rootView_,
          tipIcon, tipMessage, tipTitle);
    }
    // For example, if fincen_no is absent, id still holds R.id.fincen_no, and getResourceName
    // gives a name of the form package:id/fincen_no for the message. The exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
