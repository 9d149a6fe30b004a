/*
 * Turns the fragment_receipt layout into one object that holds direct references to 39 of its
 * views, plus the ScrollView root. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or pass an existing view tree straight to bind. bind
 * looks up every required id in a fixed order and builds the object only once all of them are
 * found, so every public field of a returned instance is non-null. The first id that cannot be
 * found stops the lookup and is reported by name in a NullPointerException, and no partial object
 * is returned.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.BulletedTextView;
import gov.evvetia.pspd.mpc.ui.receipt.DocumentFieldView;

/**
 * The constructor is private, so bind is the only way to get an instance. The fields are final, so
 * a binding keeps pointing at the same view objects for its whole life.
 */
public final class FragmentReceiptBinding implements ViewBinding {
  /**
   * bind casts the passed view to ScrollView before storing it here. The layout's top-level
   * element therefore has to be a ScrollView, or binding fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actionButtons;

  @NonNull
  public final ConstraintLayout arrivalChecklist;

  @NonNull
  public final CardView back;

  @NonNull
  public final LinearLayout backActionButtons;

  @NonNull
  public final LinearLayout backInfo;

  @NonNull
  public final Button buttonBackAssignment;

  @NonNull
  public final MaterialButton buttonBaggageInfo;

  @NonNull
  public final MaterialButton buttonTravelerDetails;

  @NonNull
  public final ImageView checklistCounter;

  @NonNull
  public final ImageView checklistIcon;

  @NonNull
  public final LinearLayout checklistStatus;

  @NonNull
  public final DocumentFieldView citySection;

  @NonNull
  public final TextView completed;

  @NonNull
  public final Button deleteReceipt;

  @NonNull
  public final CardView front;

  @NonNull
  public final DocumentFieldView groupSize;

  @NonNull
  public final ImageView imageSpinningLogo;

  @NonNull
  public final ImageView imageSpinningLogoBack;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView issuedTime;

  @NonNull
  public final ImageView laneImage;

  @NonNull
  public final TextView laneName;

  @NonNull
  public final ConstraintLayout layoutExpirationTimer;

  @NonNull
  public final LinearLayout layoutExpirationTimerBack;

  @NonNull
  public final LinearLayout layoutTripInfo;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final MaterialCardView pgQueueCard;

  @NonNull
  public final DocumentFieldView portSection;

  @NonNull
  public final TextView proceedToLane;

  @NonNull
  public final ImageView queueCardDashedLine;

  @NonNull
  public final ImageView receiptBackBackground;

  /**
   * receiptExpirationTimer and receiptExpirationTimerBack are two distinct TextViews bound to
   * different ids. Code that writes the timer text has to write both if the two are meant to
   * agree.
   */
  @NonNull
  public final TextView receiptExpirationTimer;

  @NonNull
  public final TextView receiptExpirationTimerBack;

  @NonNull
  public final TextView receiptSubtext;

  @NonNull
  public final TextView sessionId;

  @NonNull
  public final DocumentFieldView terminalSection;

  /**
   * traveler1 and traveler2 are two fixed views, not a list: the binding holds exactly these two
   * BulletedTextView slots.
   */
  @NonNull
  public final BulletedTextView traveler1;

  @NonNull
  public final BulletedTextView traveler2;

  @NonNull
  public final ConstraintLayout viewSubmissionDetails;

  /**
   * Stores the views that bind has already resolved. It does no lookups or null checks of its own,
   * which is why only bind may call it.
   */
  private FragmentReceiptBinding(@NonNull ScrollView rootView, @NonNull LinearLayout actionButtons,
      @NonNull ConstraintLayout arrivalChecklist, @NonNull CardView back,
      @NonNull LinearLayout backActionButtons, @NonNull LinearLayout backInfo,
      @NonNull Button buttonBackAssignment, @NonNull MaterialButton buttonBaggageInfo,
      @NonNull MaterialButton buttonTravelerDetails, @NonNull ImageView checklistCounter,
      @NonNull ImageView checklistIcon, @NonNull LinearLayout checklistStatus,
      @NonNull DocumentFieldView citySection, @NonNull TextView completed,
      @NonNull Button deleteReceipt, @NonNull CardView front, @NonNull DocumentFieldView groupSize,
      @NonNull ImageView imageSpinningLogo, @NonNull ImageView imageSpinningLogoBack,
      @NonNull ImageView infoIcon, @NonNull TextView issuedTime, @NonNull ImageView laneImage,
      @NonNull TextView laneName, @NonNull ConstraintLayout layoutExpirationTimer,
      @NonNull LinearLayout layoutExpirationTimerBack, @NonNull LinearLayout layoutTripInfo,
      @NonNull ImageView notificationIcon, @NonNull MaterialCardView pgQueueCard,
      @NonNull DocumentFieldView portSection, @NonNull TextView proceedToLane,
      @NonNull ImageView queueCardDashedLine, @NonNull ImageView receiptBackBackground,
      @NonNull TextView receiptExpirationTimer, @NonNull TextView receiptExpirationTimerBack,
      @NonNull TextView receiptSubtext, @NonNull TextView sessionId,
      @NonNull DocumentFieldView terminalSection, @NonNull BulletedTextView traveler1,
      @NonNull BulletedTextView traveler2, @NonNull ConstraintLayout viewSubmissionDetails) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.arrivalChecklist = arrivalChecklist;
    this.back = back;
    this.backActionButtons = backActionButtons;
    this.backInfo = backInfo;
    this.buttonBackAssignment = buttonBackAssignment;
    this.buttonBaggageInfo = buttonBaggageInfo;
    this.buttonTravelerDetails = buttonTravelerDetails;
    this.checklistCounter = checklistCounter;
    this.checklistIcon = checklistIcon;
    this.checklistStatus = checklistStatus;
    this.citySection = citySection;
    this.completed = completed;
    this.deleteReceipt = deleteReceipt;
    this.front = front;
    this.groupSize = groupSize;
    this.imageSpinningLogo = imageSpinningLogo;
    this.imageSpinningLogoBack = imageSpinningLogoBack;
    this.infoIcon = infoIcon;
    this.issuedTime = issuedTime;
    this.laneImage = laneImage;
    this.laneName = laneName;
    this.layoutExpirationTimer = layoutExpirationTimer;
    this.layoutExpirationTimerBack = layoutExpirationTimerBack;
    this.layoutTripInfo = layoutTripInfo;
    this.notificationIcon = notificationIcon;
    this.pgQueueCard = pgQueueCard;
    this.portSection = portSection;
    this.proceedToLane = proceedToLane;
    this.queueCardDashedLine = queueCardDashedLine;
    this.receiptBackBackground = receiptBackBackground;
    this.receiptExpirationTimer = receiptExpirationTimer;
    this.receiptExpirationTimerBack = receiptExpirationTimerBack;
    this.receiptSubtext = receiptSubtext;
    this.sessionId = sessionId;
    this.terminalSection = terminalSection;
    this.traveler1 = traveler1;
    this.traveler2 = traveler2;
    this.viewSubmissionDetails = viewSubmissionDetails;
  }

  /**
   * Returns the root typed as ScrollView, so callers get that type without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root gets no layout params from a
   * container and is left detached.
   */
  @NonNull
  public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_receipt and binds it in one step. When attachToParent is true, parent must
   * be non-null, because the root is then added with parent.addView.
   */
  @NonNull
  public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while keeping it detached. The returned view is then always the layout's own root,
    // not parent, so it can go straight to bind.
    View root = inflater.inflate(R.layout.fragment_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as that view is a ScrollView and all 39 ids
   * can be found beneath it.
   */
  @NonNull
  public static FragmentReceiptBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // The lookups run in alphabetical order of field name, so when several views are missing
      // only the first in that order is reported. For example, with both back and front absent,
      // the error names back, because back is checked before front.
      id = R.id.action_buttons;
      // The generic result is cast to the variable's type at this assignment. If the layout holds
      // a different widget type under an id, bind fails here with a ClassCastException rather than
      // with the missing-view error; the same holds for every lookup below.
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.arrival_checklist;
      ConstraintLayout arrivalChecklist = ViewBindings.findChildViewById(rootView, id);
      if (arrivalChecklist == null) {
        break missingId;
      }

      id = R.id.back;
      CardView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_action_buttons;
      LinearLayout backActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (backActionButtons == null) {
        break missingId;
      }

      id = R.id.back_info;
      LinearLayout backInfo = ViewBindings.findChildViewById(rootView, id);
      if (backInfo == null) {
        break missingId;
      }

      id = R.id.button_back_assignment;
      Button buttonBackAssignment = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackAssignment == null) {
        break missingId;
      }

      id = R.id.button_baggage_info;
      MaterialButton buttonBaggageInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonBaggageInfo == null) {
        break missingId;
      }

      id = R.id.button_traveler_details;
      MaterialButton buttonTravelerDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonTravelerDetails == null) {
        break missingId;
      }

      id = R.id.checklist_counter;
      ImageView checklistCounter = ViewBindings.findChildViewById(rootView, id);
      if (checklistCounter == null) {
        break missingId;
      }

      id = R.id.checklist_icon;
      ImageView checklistIcon = ViewBindings.findChildViewById(rootView, id);
      if (checklistIcon == null) {
        break missingId;
      }

      // This id keeps a capital S, checklist_Status, unlike the other ids. The layout has to
      // declare exactly this spelling, or this step breaks out to the error.
      id = R.id.checklist_Status;
      LinearLayout checklistStatus = ViewBindings.findChildViewById(rootView, id);
      if (checklistStatus == null) {
        break missingId;
      }

      id = R.id.city_section;
      DocumentFieldView citySection = ViewBindings.findChildViewById(rootView, id);
      if (citySection == null) {
        break missingId;
      }

      id = R.id.completed;
      TextView completed = ViewBindings.findChildViewById(rootView, id);
      if (completed == null) {
        break missingId;
      }

      id = R.id.delete_receipt;
      Button deleteReceipt = ViewBindings.findChildViewById(rootView, id);
      if (deleteReceipt == null) {
        break missingId;
      }

      id = R.id.front;
      CardView front = ViewBindings.findChildViewById(rootView, id);
      if (front == null) {
        break missingId;
      }

      id = R.id.group_size;
      DocumentFieldView groupSize = ViewBindings.findChildViewById(rootView, id);
      if (groupSize == null) {
        break missingId;
      }

      id = R.id.image_spinning_logo;
      ImageView imageSpinningLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageSpinningLogo == null) {
        break missingId;
      }

      id = R.id.image_spinning_logo_back;
      ImageView imageSpinningLogoBack = ViewBindings.findChildViewById(rootView, id);
      if (imageSpinningLogoBack == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.issued_time;
      TextView issuedTime = ViewBindings.findChildViewById(rootView, id);
      if (issuedTime == null) {
        break missingId;
      }

      id = R.id.lane_image;
      ImageView laneImage = ViewBindings.findChildViewById(rootView, id);
      if (laneImage == null) {
        break missingId;
      }

      id = R.id.lane_name;
      TextView laneName = ViewBindings.findChildViewById(rootView, id);
      if (laneName == null) {
        break missingId;
      }

      id = R.id.layout_expiration_timer;
      ConstraintLayout layoutExpirationTimer = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpirationTimer == null) {
        break missingId;
      }

      id = R.id.layout_expiration_timer_back;
      LinearLayout layoutExpirationTimerBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpirationTimerBack == null) {
        break missingId;
      }

      id = R.id.layout_trip_info;
      LinearLayout layoutTripInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTripInfo == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.pg_queue_card;
      MaterialCardView pgQueueCard = ViewBindings.findChildViewById(rootView, id);
      if (pgQueueCard == null) {
        break missingId;
      }

      id = R.id.port_section;
      DocumentFieldView portSection = ViewBindings.findChildViewById(rootView, id);
      if (portSection == null) {
        break missingId;
      }

      id = R.id.proceed_to_lane;
      TextView proceedToLane = ViewBindings.findChildViewById(rootView, id);
      if (proceedToLane == null) {
        break missingId;
      }

      id = R.id.queue_card_dashed_line;
      ImageView queueCardDashedLine = ViewBindings.findChildViewById(rootView, id);
      if (queueCardDashedLine == null) {
        break missingId;
      }

      id = R.id.receipt_back_background;
      ImageView receiptBackBackground = ViewBindings.findChildViewById(rootView, id);
      if (receiptBackBackground == null) {
        break missingId;
      }

      id = R.id.receipt_expiration_timer;
      TextView receiptExpirationTimer = ViewBindings.findChildViewById(rootView, id);
      if (receiptExpirationTimer == null) {
        break missingId;
      }

      id = R.id.receipt_expiration_timer_back;
      TextView receiptExpirationTimerBack = ViewBindings.findChildViewById(rootView, id);
      if (receiptExpirationTimerBack == null) {
        break missingId;
      }

      id = R.id.receipt_subtext;
      TextView receiptSubtext = ViewBindings.findChildViewById(rootView, id);
      if (receiptSubtext == null) {
        break missingId;
      }

      id = R.id.session_id;
      TextView sessionId = ViewBindings.findChildViewById(rootView, id);
      if (sessionId == null) {
        break missingId;
      }

      id = R.id.terminal_section;
      DocumentFieldView terminalSection = ViewBindings.findChildViewById(rootView, id);
      if (terminalSection == null) {
        break missingId;
      }

      // traveler_1 and traveler_2 are both required, so a layout that holds only one of them
      // cannot be bound here.
      id = R.id.traveler_1;
      BulletedTextView traveler1 = ViewBindings.findChildViewById(rootView, id);
      if (traveler1 == null) {
        break missingId;
      }

      id = R.id.traveler_2;
      BulletedTextView traveler2 = ViewBindings.findChildViewById(rootView, id);
      if (traveler2 == null) {
        break missingId;
      }

      id = R.id.view_submission_details;
      ConstraintLayout viewSubmissionDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewSubmissionDetails == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no constructor argument is null. The
      // ScrollView cast is checked only now, after all 39 lookups have already run.
      return new FragmentReceiptBinding((ScrollView) rootView, actionButtons, arrivalChecklist,
          back, backActionButtons, backInfo, buttonBackAssignment, buttonBaggageInfo,
          buttonTravelerDetails, checklistCounter, checklistIcon, checklistStatus, citySection,
          completed, deleteReceipt, front, groupSize, imageSpinningLogo, imageSpinningLogoBack,
          infoIcon, issuedTime, laneImage, laneName, layoutExpirationTimer,
          layoutExpirationTimerBack, layoutTripInfo, notificationIcon, pgQueueCard, portSection,
          proceedToLane, queueCardDashedLine, receiptBackBackground, receiptExpirationTimer,
          receiptExpirationTimerBack, receiptSubtext, sessionId, terminalSection, traveler1,
          traveler2, viewSubmissionDetails);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
