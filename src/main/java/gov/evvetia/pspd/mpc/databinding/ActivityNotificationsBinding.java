/*
 * Binds the views of the activity_notifications layout to final fields typed as buttons, text
 * views, layouts, image views, switches and TipCard views; the layout's root must be a
 * ConstraintLayout. Either inflate overload builds the tree and passes its root to bind, which
 * finds each required child by ID in alphabetical order of ID name. bind returns an instance only
 * when every lookup succeeds and otherwise throws a NullPointerException naming the first ID not
 * found. The constructor is private and is called only from bind, so every field of an instance is
 * non-null.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.TipCard;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelGeofence;

  @NonNull
  public final TextView coordinateData;

  @NonNull
  public final LinearLayout developerNotificationSection;

  @NonNull
  public final ConstraintLayout docExpireTwo;

  @NonNull
  public final ImageView done;

  @NonNull
  public final TableLayout geofenceData;

  @NonNull
  public final TextView geofenceStatus;

  @NonNull
  public final TextView inGeofence;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TipCard notificationCard;

  @NonNull
  public final TipCardHorizontal notificationsDisabled;

  @NonNull
  public final LinearLayout notificationsEnabled;

  @NonNull
  public final TextView radius;

  @NonNull
  public final ImageView receiptDone;

  @NonNull
  public final ImageView submissionDone;

  @NonNull
  public final LinearLayout submissionRemindersLayout;

  @NonNull
  public final ImageView surveyDone;

  @NonNull
  public final LinearLayout surveySection;

  @NonNull
  public final MaterialSwitch switchDocExpiration;

  @NonNull
  public final MaterialSwitch switchReceiptExpiration;

  @NonNull
  public final MaterialSwitch switchSubmissionReminder;

  @NonNull
  public final MaterialSwitch switchSurvey;

  @NonNull
  public final ImageView testDocMultipleCheck;

  @NonNull
  public final ConstraintLayout testDocumentExpiration;

  @NonNull
  public final ConstraintLayout testReceiptExpiration;

  @NonNull
  public final ConstraintLayout testSubmissionReminder;

  @NonNull
  public final ConstraintLayout testSurvey;

  @NonNull
  public final ConstraintLayout testTimed;

  @NonNull
  public final ImageView timednDone;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Button viewLocation;

  /**
   * Takes the views in the same order as the fields and only stores them; bind calls it after
   * every lookup has passed.
   */
  private ActivityNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelGeofence, @NonNull TextView coordinateData,
      @NonNull LinearLayout developerNotificationSection,
      @NonNull ConstraintLayout docExpireTwo, @NonNull ImageView done,
      @NonNull TableLayout geofenceData, @NonNull TextView geofenceStatus,
      @NonNull TextView inGeofence, @NonNull ConstraintLayout main,
      @NonNull TipCard notificationCard, @NonNull TipCardHorizontal notificationsDisabled,
      @NonNull LinearLayout notificationsEnabled, @NonNull TextView radius,
      @NonNull ImageView receiptDone, @NonNull ImageView submissionDone,
      @NonNull LinearLayout submissionRemindersLayout, @NonNull ImageView surveyDone,
      @NonNull LinearLayout surveySection, @NonNull MaterialSwitch switchDocExpiration,
      @NonNull MaterialSwitch switchReceiptExpiration,
      @NonNull MaterialSwitch switchSubmissionReminder, @NonNull MaterialSwitch switchSurvey,
      @NonNull ImageView testDocMultipleCheck, @NonNull ConstraintLayout testDocumentExpiration,
      @NonNull ConstraintLayout testReceiptExpiration,
      @NonNull ConstraintLayout testSubmissionReminder, @NonNull ConstraintLayout testSurvey,
      @NonNull ConstraintLayout testTimed, @NonNull ImageView timednDone,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull Button viewLocation) {
    this.rootView = rootView;
    this.cancelGeofence = cancelGeofence;
    this.coordinateData = coordinateData;
    this.developerNotificationSection = developerNotificationSection;
    this.docExpireTwo = docExpireTwo;
    this.done = done;
    this.geofenceData = geofenceData;
    this.geofenceStatus = geofenceStatus;
    this.inGeofence = inGeofence;
    this.main = main;
    this.notificationCard = notificationCard;
    this.notificationsDisabled = notificationsDisabled;
    this.notificationsEnabled = notificationsEnabled;
    this.radius = radius;
    this.receiptDone = receiptDone;
    this.submissionDone = submissionDone;
    this.submissionRemindersLayout = submissionRemindersLayout;
    this.surveyDone = surveyDone;
    this.surveySection = surveySection;
    this.switchDocExpiration = switchDocExpiration;
    this.switchReceiptExpiration = switchReceiptExpiration;
    this.switchSubmissionReminder = switchSubmissionReminder;
    this.switchSurvey = switchSurvey;
    this.testDocMultipleCheck = testDocMultipleCheck;
    this.testDocumentExpiration = testDocumentExpiration;
    this.testReceiptExpiration = testReceiptExpiration;
    this.testSubmissionReminder = testSubmissionReminder;
    this.testSurvey = testSurvey;
    this.testTimed = testTimed;
    this.timednDone = timednDone;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewLocation = viewLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top of the bound tree, the ConstraintLayout that ViewBinding callers attach or
    // set as content.
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is built without parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root for bind rather than the
    // parent it would be added to.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null, addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id before searching, so a break out of this labeled block
    // leaves id holding the first ID whose view was not found.
    missingId: {
      id = R.id.cancel_geofence;
      // findChildViewById is generic; its result is cast to the local's declared type at
      // assignment, so a view of another class under this ID throws ClassCastException instead of
      // breaking.
      Button cancelGeofence = ViewBindings.findChildViewById(rootView, id);
      if (cancelGeofence == null) {
        break missingId;
      }

      id = R.id.coordinate_data;
      TextView coordinateData = ViewBindings.findChildViewById(rootView, id);
      if (coordinateData == null) {
        break missingId;
      }

      id = R.id.developer_notification_section;
      LinearLayout developerNotificationSection = ViewBindings.findChildViewById(rootView, id);
      if (developerNotificationSection == null) {
        break missingId;
      }

      id = R.id.doc_expire_two;
      ConstraintLayout docExpireTwo = ViewBindings.findChildViewById(rootView, id);
      if (docExpireTwo == null) {
        break missingId;
      }

      id = R.id.done;
      ImageView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.geofence_data;
      TableLayout geofenceData = ViewBindings.findChildViewById(rootView, id);
      if (geofenceData == null) {
        break missingId;
      }

      id = R.id.geofence_status;
      TextView geofenceStatus = ViewBindings.findChildViewById(rootView, id);
      if (geofenceStatus == null) {
        break missingId;
      }

      id = R.id.in_geofence;
      TextView inGeofence = ViewBindings.findChildViewById(rootView, id);
      if (inGeofence == null) {
        break missingId;
      }

      // Cast from the root, not looked up, which is why no id is set and no null check follows. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.notification_card;
      // The result is cast to TipCard at assignment, the check described on the notificationCard
      // field.
      TipCard notificationCard = ViewBindings.findChildViewById(rootView, id);
      if (notificationCard == null) {
        break missingId;
      }

      id = R.id.notifications_disabled;
      TipCardHorizontal notificationsDisabled = ViewBindings.findChildViewById(rootView, id);
      if (notificationsDisabled == null) {
        break missingId;
      }

      id = R.id.notifications_enabled;
      LinearLayout notificationsEnabled = ViewBindings.findChildViewById(rootView, id);
      if (notificationsEnabled == null) {
        break missingId;
      }

      id = R.id.radius;
      TextView radius = ViewBindings.findChildViewById(rootView, id);
      if (radius == null) {
        break missingId;
      }

      id = R.id.receipt_done;
      ImageView receiptDone = ViewBindings.findChildViewById(rootView, id);
      if (receiptDone == null) {
        break missingId;
      }

      id = R.id.submission_done;
      ImageView submissionDone = ViewBindings.findChildViewById(rootView, id);
      if (submissionDone == null) {
        break missingId;
      }

      id = R.id.submission_reminders_layout;
      LinearLayout submissionRemindersLayout = ViewBindings.findChildViewById(rootView, id);
      if (submissionRemindersLayout == null) {
        break missingId;
      }

      id = R.id.survey_done;
      ImageView surveyDone = ViewBindings.findChildViewById(rootView, id);
      if (surveyDone == null) {
        break missingId;
      }

      id = R.id.survey_section;
      LinearLayout surveySection = ViewBindings.findChildViewById(rootView, id);
      if (surveySection == null) {
        break missingId;
      }

      id = R.id.switch_doc_expiration;
      // The switch_* lookups come after survey_section and before the test_* ones, keeping the
      // alphabetical order that decides which missing ID is reported first.
      MaterialSwitch switchDocExpiration = ViewBindings.findChildViewById(rootView, id);
      if (switchDocExpiration == null) {
        break missingId;
      }

      id = R.id.switch_receipt_expiration;
      MaterialSwitch switchReceiptExpiration = ViewBindings.findChildViewById(rootView, id);
      if (switchReceiptExpiration == null) {
        break missingId;
      }

      id = R.id.switch_submission_reminder;
      MaterialSwitch switchSubmissionReminder = ViewBindings.findChildViewById(rootView, id);
      if (switchSubmissionReminder == null) {
        break missingId;
      }

      id = R.id.switch_survey;
      MaterialSwitch switchSurvey = ViewBindings.findChildViewById(rootView, id);
      if (switchSurvey == null) {
        break missingId;
      }

      id = R.id.test_doc_multiple_check;
      ImageView testDocMultipleCheck = ViewBindings.findChildViewById(rootView, id);
      if (testDocMultipleCheck == null) {
        break missingId;
      }

      id = R.id.test_document_expiration;
      ConstraintLayout testDocumentExpiration = ViewBindings.findChildViewById(rootView, id);
      if (testDocumentExpiration == null) {
        break missingId;
      }

      id = R.id.test_receipt_expiration;
      ConstraintLayout testReceiptExpiration = ViewBindings.findChildViewById(rootView, id);
      if (testReceiptExpiration == null) {
        break missingId;
      }

      id = R.id.test_submission_reminder;
      ConstraintLayout testSubmissionReminder = ViewBindings.findChildViewById(rootView, id);
      if (testSubmissionReminder == null) {
        break missingId;
      }

      id = R.id.test_survey;
      ConstraintLayout testSurvey = ViewBindings.findChildViewById(rootView, id);
      if (testSurvey == null) {
        break missingId;
      }

      id = R.id.test_timed;
      ConstraintLayout testTimed = ViewBindings.findChildViewById(rootView, id);
      if (testTimed == null) {
        break missingId;
      }

      id = R.id.timedn_done;
      ImageView timednDone = ViewBindings.findChildViewById(rootView, id);
      if (timednDone == null) {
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

      // Last lookup. Reaching it means every earlier ID was found, so if view_location is the only
      // one absent, the error names it.
      id = R.id.view_location;
      Button viewLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewLocation == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. main and the cast root are passed separately but
      // are the same object, so getRoot and main agree.
      return new ActivityNotificationsBinding((ConstraintLayout) rootView, cancelGeofence,
          coordinateData, developerNotificationSection, docExpireTwo, done, geofenceData,
          geofenceStatus, inGeofence, main, notificationCard, notificationsDisabled,
          notificationsEnabled, radius, receiptDone, submissionDone, submissionRemindersLayout,
          surveyDone, surveySection, switchDocExpiration, switchReceiptExpiration,
          switchSubmissionReminder, switchSurvey, testDocMultipleCheck, testDocumentExpiration,
          testReceiptExpiration, testSubmissionReminder, testSurvey, testTimed, timednDone, toolbar,
          toolbarTitle, viewLocation);
    }
    // Reached only by a break. For example, a missing radius view gives a message ending in
    // id/radius.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; once that view is added, another run of bind may
    // stop at a later missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
