/*
 * Binds the sheet_color_picker layout to typed fields. inflate loads the layout and passes its
 * root to bind, which finds every required child by id and builds an immutable instance. The
 * children are ten AppCompatImageButton fields named for colors, a closeSheet image, a done
 * button, the header and colors containers, and nine Guideline views that expose the layout's
 * positioning lines. If any lookup returns null, bind throws instead of returning a partial
 * binding, so every public field is non-null once an instance exists.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

/**
 * Holds views only: it sets no listeners and records no chosen button, so any selection state must
 * be kept by the caller.
 */
public final class SheetColorPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton blue1;

  @NonNull
  public final AppCompatImageButton blue2;

  @NonNull
  public final ImageView closeSheet;

  @NonNull
  public final ConstraintLayout colors;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final AppCompatImageButton gray;

  @NonNull
  public final AppCompatImageButton green1;

  @NonNull
  public final AppCompatImageButton green2;

  /**
   * Guideline fields let callers move a positioning line, for example with Guideline's
   * setGuidelinePercent, without a fresh lookup.
   */
  @NonNull
  public final Guideline guideH0;

  @NonNull
  public final Guideline guideH1;

  @NonNull
  public final Guideline guideH2;

  @NonNull
  public final Guideline guideV0;

  @NonNull
  public final Guideline guideV1;

  @NonNull
  public final Guideline guideV2;

  @NonNull
  public final Guideline guideV3;

  @NonNull
  public final Guideline guideV4;

  @NonNull
  public final Guideline guideV5;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageButton orange1;

  @NonNull
  public final AppCompatImageButton orange2;

  @NonNull
  public final AppCompatImageButton purple;

  @NonNull
  public final AppCompatImageButton red1;

  @NonNull
  public final AppCompatImageButton red2;

  /**
   * Private, so instances come only from bind. The twenty-four parameters include long runs of the
   * same type, such as the six vertical guidelines in a row, so the order here must match the call
   * in bind exactly; a swap would compile but misplace a view.
   */
  private SheetColorPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton blue1, @NonNull AppCompatImageButton blue2,
      @NonNull ImageView closeSheet, @NonNull ConstraintLayout colors, @NonNull Button doneButton,
      @NonNull AppCompatImageButton gray, @NonNull AppCompatImageButton green1,
      @NonNull AppCompatImageButton green2, @NonNull Guideline guideH0, @NonNull Guideline guideH1,
      @NonNull Guideline guideH2, @NonNull Guideline guideV0, @NonNull Guideline guideV1,
      @NonNull Guideline guideV2, @NonNull Guideline guideV3, @NonNull Guideline guideV4,
      @NonNull Guideline guideV5, @NonNull ConstraintLayout header, @NonNull AppCompatImageButton orange1,
      @NonNull AppCompatImageButton orange2, @NonNull AppCompatImageButton purple,
      @NonNull AppCompatImageButton red1, @NonNull AppCompatImageButton red2) {
    this.rootView = rootView;
    this.blue1 = blue1;
    this.blue2 = blue2;
    this.closeSheet = closeSheet;
    this.colors = colors;
    this.doneButton = doneButton;
    this.gray = gray;
    this.green1 = green1;
    this.green2 = green2;
    this.guideH0 = guideH0;
    this.guideH1 = guideH1;
    this.guideH2 = guideH2;
    this.guideV0 = guideV0;
    this.guideV1 = guideV1;
    this.guideV2 = guideV2;
    this.guideV3 = guideV3;
    this.guideV4 = guideV4;
    this.guideV5 = guideV5;
    this.header = header;
    this.orange1 = orange1;
    this.orange2 = orange2;
    this.purple = purple;
    this.red1 = red1;
    this.red2 = red2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from the root's
    // layout_ attributes, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only so it can build layout params; attaching is left to
    // the explicit addView below. With attachToParent true and a null parent, that call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.sheet_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetColorPickerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can name whichever
    // lookup failed.
    int id;
    // Lookups run in the order written, which here is alphabetical by id, and stop at the first
    // null. Views after that point are not checked, so one call reports at most one absent id.
    missingId: {
      id = R.id.blue_1;
      AppCompatImageButton blue1 = ViewBindings.findChildViewById(rootView, id);
      if (blue1 == null) {
        break missingId;
      }

      id = R.id.blue_2;
      AppCompatImageButton blue2 = ViewBindings.findChildViewById(rootView, id);
      if (blue2 == null) {
        break missingId;
      }

      id = R.id.close_sheet;
      ImageView closeSheet = ViewBindings.findChildViewById(rootView, id);
      if (closeSheet == null) {
        break missingId;
      }

      id = R.id.colors;
      ConstraintLayout colors = ViewBindings.findChildViewById(rootView, id);
      if (colors == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.gray;
      AppCompatImageButton gray = ViewBindings.findChildViewById(rootView, id);
      if (gray == null) {
        break missingId;
      }

      id = R.id.green_1;
      AppCompatImageButton green1 = ViewBindings.findChildViewById(rootView, id);
      if (green1 == null) {
        break missingId;
      }

      id = R.id.green_2;
      AppCompatImageButton green2 = ViewBindings.findChildViewById(rootView, id);
      if (green2 == null) {
        break missingId;
      }

      // Guidelines pass through the same required check as visible widgets, so a layout without
      // one of them makes bind throw.
      id = R.id.guide_h0;
      Guideline guideH0 = ViewBindings.findChildViewById(rootView, id);
      if (guideH0 == null) {
        break missingId;
      }

      id = R.id.guide_h1;
      Guideline guideH1 = ViewBindings.findChildViewById(rootView, id);
      if (guideH1 == null) {
        break missingId;
      }

      id = R.id.guide_h2;
      Guideline guideH2 = ViewBindings.findChildViewById(rootView, id);
      if (guideH2 == null) {
        break missingId;
      }

      id = R.id.guide_v0;
      Guideline guideV0 = ViewBindings.findChildViewById(rootView, id);
      if (guideV0 == null) {
        break missingId;
      }

      id = R.id.guide_v1;
      Guideline guideV1 = ViewBindings.findChildViewById(rootView, id);
      if (guideV1 == null) {
        break missingId;
      }

      id = R.id.guide_v2;
      Guideline guideV2 = ViewBindings.findChildViewById(rootView, id);
      if (guideV2 == null) {
        break missingId;
      }

      id = R.id.guide_v3;
      Guideline guideV3 = ViewBindings.findChildViewById(rootView, id);
      if (guideV3 == null) {
        break missingId;
      }

      id = R.id.guide_v4;
      Guideline guideV4 = ViewBindings.findChildViewById(rootView, id);
      if (guideV4 == null) {
        break missingId;
      }

      id = R.id.guide_v5;
      Guideline guideV5 = ViewBindings.findChildViewById(rootView, id);
      if (guideV5 == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.orange_1;
      AppCompatImageButton orange1 = ViewBindings.findChildViewById(rootView, id);
      if (orange1 == null) {
        break missingId;
      }

      id = R.id.orange_2;
      AppCompatImageButton orange2 = ViewBindings.findChildViewById(rootView, id);
      if (orange2 == null) {
        break missingId;
      }

      id = R.id.purple;
      AppCompatImageButton purple = ViewBindings.findChildViewById(rootView, id);
      if (purple == null) {
        break missingId;
      }

      id = R.id.red_1;
      AppCompatImageButton red1 = ViewBindings.findChildViewById(rootView, id);
      if (red1 == null) {
        break missingId;
      }

      id = R.id.red_2;
      AppCompatImageButton red2 = ViewBindings.findChildViewById(rootView, id);
      if (red2 == null) {
        break missingId;
      }

      // The cast assumes the root element is a ConstraintLayout. Otherwise ClassCastException is
      // thrown here, after all twenty-three lookups have already succeeded.
      return new SheetColorPickerBinding((ConstraintLayout) rootView, blue1, blue2, closeSheet,
          colors, doneButton, gray, green1, green2, guideH0, guideH1, guideH2, guideV0, guideV1,
          guideV2, guideV3, guideV4, guideV5, header, orange1, orange2, purple, red1, red2);
    }
    // For example, if guide_v3 is the first absent view, id still equals R.id.guide_v3 and the
    // message ends with a name of the form package:id/guide_v3. An id unknown to the resources
    // would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
