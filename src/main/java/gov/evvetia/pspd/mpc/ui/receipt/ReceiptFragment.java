/*
 * Builds the receipt screen for the latest stored trip: onCreateView binds views in setupLayout,
 * then loadReceipt reads the trip, its kiosk and its receipts through view models, fills a
 * two-faced card and starts a countdown to the expiration date of the last listed traveler's
 * receipt. The countdown, the expiry check and setReceiptExpired share the isExpired flag and the
 * timer views; when time runs out the card switches to a red expired layout with a delete button,
 * and a receipt expired twelve hours or more is deleted through MainActivity. isFront records
 * which face is showing and gates most click handlers, so back-side buttons act only after a flip.
 * Expiration reminders go through NotificationService one hour ahead, guarded by flags in the
 * appPrefs shared preferences, and a Play in-app review prompt is requested two seconds after the
 * view is built unless the stored review marker matches.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.data.ReceiptInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.AssignedLane;
import gov.evvetia.pspd.mpc.models.NotificationType;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.Traveler;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.misc.BulletedTextView;
import gov.evvetia.pspd.mpc.ui.misc.SearchListDialogFragment;
import gov.evvetia.pspd.mpc.ui.receipt.adapters.ReceiptTravelersAdapter;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModel;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModelFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Receipt Screen of the application. Displays session and port information, the lane assignment
 * and the expiration timer of the latest trip on a card that flips between front and back.
 */
public class ReceiptFragment extends Fragment {

    /**
     * Created in setupReview only when the review prompt is due; showRateApp reads it, so it must
     * not run unless setupReview created it.
     */
    private ReviewManager reviewManager;
    /**
     * System notification manager, fetched in onCreateView before setupLayout because setupLayout
     * asks it whether notifications are enabled.
     */
    private NotificationManager manager;
    private NotificationService notificationService;
    /**
     * Kiosk of the latest trip, looked up by kiosk ID in loadReceipt; null when the trip has no
     * kiosk ID or no match, which also disables the baggage link.
     */
    private KioskInfo kiosk;
    private TextView sessionId;
    private ImageView checklistCounter;
    private TextView completed;
    /**
     * Labelled value fields on the front card for group size, port, city and terminal, filled
     * through setTextValue.
     */
    private DocumentFieldView fieldGroupSize, portSection, citySection, terminalSection;
    private TextView receiptSubtext, issuedTime;
    private TextView receiptExpirationTimer, receiptExpirationTimerBack;
    /**
     * The single running countdown; it is cancelled before any new one starts and when the view or
     * fragment is destroyed.
     */
    private CountDownTimer expirationTimer;
    /**
     * Expiration date of the last traveler handled in loadReceipt; setUpReceiptNotifications
     * schedules the reminder from it, and it stays null when that receipt has no date.
     */
    private Date finalExpirationDate;
    private ImageView imageSpinningLogo, imageSpinningLogoBack;
    private ConstraintLayout layoutExpirationTimer;
    private LinearLayout layoutExpirationTimerBack;
    private Button buttonBaggageInfo, deleteReceipt, viewTravelerDetails;
    private ImageView laneImage;
    private TextView laneName;
    private Button backLaneAssignment;
    private ConstraintLayout viewSubmissionDetails;
    private CardView front, back;
    private ImageView receiptBackBackground;

    //Queue card items
    private CardView queueCard;
    private ImageView dashedLine;
    private BulletedTextView travelerOne;
    private BulletedTextView travelerTwo;

    /**
     * Infinite logo spins on both faces, started by setupLogoAnimation and stopped in
     * setExpiredReceiptLayout.
     */
    private ObjectAnimator animFront, animBack;
    private final long animationSpeed = 300;
    private RotateAnimation rotateAnimation;
    /**
     * Overwritten on each pass of the traveler loop in loadReceipt, so after loading it holds the
     * last traveler; checkReceiptExpiration reads its receipt.
     */
    private Traveler traveler;
    private TripInfo currentTrip;
    /**
     * Best lane across the trip's receipts, where a lower ranking wins; null means no receipt
     * carries a lane and the generic MPC lane text is shown.
     */
    private AssignedLane assignedLane;
    /**
     * Set by checkReceiptExpiration and setReceiptExpired; when true, loadReceipt skips starting
     * the logo animation.
     */
    private boolean isExpired = false;
    /**
     * Set in checkReceiptExpiration; when true at the end of loadReceipt the trip is deleted.
     */
    private boolean olderThan12Hours = false;
    /**
     * Whether less than one hour remains, set when the timer is created and on every tick; while
     * true shouldQueueNotification schedules nothing.
     */
    private boolean underAnHour;
    /**
     * Built in loadReceipt from the matched travelers and handed to the traveler details dialog on
     * each open.
     */
    private ReceiptTravelersAdapter receiptTravelersAdapter;
    private TextView proceedToLane;

    /**
     * Replaced with a fresh sheet on every checklist click; the requirement setters forward
     * completion to whichever sheet is current.
     */
    private ArrivalChecklistSheet arrivalChecklistSheet;
    private ImageView notificationIcon;

    /**
     * Mirrors whether receipt reminders are effectively on, recomputed by
     * setupReceiptNotificationsLayout; the bell click toggles to its opposite.
     */
    private boolean remindersOn;
    private boolean requiresFincen, requiresI94;
    /**
     * True while the front face shows; the flip listeners flip it, and click handlers check it to
     * ignore taps on the hidden face.
     */
    private boolean isFront;

    /**
     * Starts with no kiosk or lane, the front face showing, reminders off and no arrival checklist
     * requirements; loadReceipt fills in the real values.
     */
    public ReceiptFragment() {
        this.kiosk = null;
        this.assignedLane = null;
        isFront = true;
        this.remindersOn = false;
        this.underAnHour = false;
        requiresFincen = false;
        requiresI94 = false;
    }

    /**
     * Used by the old ReceiptPagerFragment; only the traveler is kept.
     */
    public static ReceiptFragment newInstance(Traveler traveler, int totalPassportCount, int currentPassportNumber, String kioskID) {
        ReceiptFragment fragment = new ReceiptFragment();
        fragment.traveler = traveler;
        return fragment;
    }

    /**
     * Order matters here: the review timer is set up, any countdown left from an earlier view of
     * this fragment is cancelled, manager is fetched because setupLayout reads it, views are
     * bound, and only then does loadReceipt fill them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receipt, container, false);
        ActionBar actionBar = requireActivity().getActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        setupReview();

        if(expirationTimer != null){
            expirationTimer.cancel();
        }

        manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        setupLayout(view);
        loadReceipt();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown belongs to the current view; onCreateView starts a new one.
        if(expirationTimer != null){
            expirationTimer.cancel();
        }
    }

    /**
     * Clears the expired flag and stops the countdown so no tick or onFinish touches views after
     * the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isExpired = false;
        if(expirationTimer != null){
            expirationTimer.cancel();
        }
    }

    /**
     * Binds every view field and installs the handlers that need no trip data; it must run before
     * loadReceipt, which writes into these fields without null checks.
     */
    private void setupLayout(@NonNull View view) {
        view.findViewById(R.id.layout_trip_info);
        layoutExpirationTimer = view.findViewById(R.id.layout_expiration_timer);
        layoutExpirationTimerBack = view.findViewById(R.id.layout_expiration_timer_back);
        fieldGroupSize = view.findViewById(R.id.group_size);
        front = view.findViewById(R.id.front);
        back = view.findViewById(R.id.back);
        receiptExpirationTimer = view.findViewById(R.id.receipt_expiration_timer);
        receiptExpirationTimerBack = view.findViewById(R.id.receipt_expiration_timer_back);
        imageSpinningLogo = view.findViewById(R.id.image_spinning_logo);
        imageSpinningLogoBack = view.findViewById(R.id.image_spinning_logo_back);
        portSection = view.findViewById(R.id.port_section);
        citySection = view.findViewById(R.id.city_section);
        terminalSection = view.findViewById(R.id.terminal_section);
        sessionId = view.findViewById(R.id.session_id);
        receiptSubtext= view.findViewById(R.id.receipt_subtext);
        deleteReceipt = view.findViewById(R.id.delete_receipt);
        issuedTime = view.findViewById(R.id.issued_time);
        receiptBackBackground = view.findViewById(R.id.receipt_back_background);
        queueCard = view.findViewById(R.id.pg_queue_card);
        dashedLine = view.findViewById(R.id.queue_card_dashed_line);
        travelerOne = view.findViewById(R.id.traveler_1);
        travelerTwo = view.findViewById(R.id.traveler_2);
        notificationIcon = view.findViewById(R.id.notification_icon);
        arrivalChecklistSheet = new ArrivalChecklistSheet();
        completed = view.findViewById(R.id.completed);
        buttonBaggageInfo = view.findViewById(R.id.button_baggage_info);
        viewSubmissionDetails = view.findViewById(R.id.view_submission_details);
        backLaneAssignment = view.findViewById(R.id.button_back_assignment);
        viewTravelerDetails = view.findViewById(R.id.button_traveler_details);
        laneName = view.findViewById(R.id.lane_name);
        laneImage = view.findViewById(R.id.lane_image);
        proceedToLane = view.findViewById(R.id.proceed_to_lane);

        // The flip rotates the cards around the Y axis; a camera distance of 8000 scaled by
        // density, for example 24000 at density 3.0, keeps the perspective from stretching the
        // card toward the viewer during the turn.
        float scale = getContext().getResources().getDisplayMetrics().density;
        front.setCameraDistance(8000 * scale);
        back.setCameraDistance(8000 * scale);
        // The traveler list opens only from the back face; it shows the adapter built in
        // loadReceipt, which is null if no trip was loaded.
        viewTravelerDetails.setOnClickListener(v -> {
            if(isFront) return;
            FragmentManager fragmentManager = getParentFragmentManager();
            // Create and show the dialog
            ReceiptTravelersFragment dialogFragment = new ReceiptTravelersFragment();
            dialogFragment.setReceiptTravelersAdapter(receiptTravelersAdapter);
            dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
            dialogFragment.show(fragmentManager, SearchListDialogFragment.TAG);
        });

        // Shows a dashed placeholder until the first countdown tick writes real hours, minutes and
        // seconds.
        String timer = getString(R.string.receipt_expiration_timer,"--:--:--");
        receiptExpirationTimer.setText(timer);

        // update notification icon visibility and set up notifications ui and set on click listener
        notificationService = NotificationService.getInstance(getContext());
        // When the system blocks notifications the bell is hidden and gets no click handler, so
        // reminders can only be toggled while they are allowed.
        if (manager.areNotificationsEnabled()) {
            this.notificationIcon.setVisibility(View.VISIBLE);
            setupReceiptNotificationsLayout();
            notificationIcon.setOnClickListener(v -> {
                toggleReceiptNotifications(!this.remindersOn);
            });
        } else {
            this.notificationIcon.setVisibility(View.GONE);
        }

        ConstraintLayout arrivalChecklist = view.findViewById(R.id.arrival_checklist);
        // The checklist opens only from the front face, and each open builds a new sheet linked
        // back to this fragment.
        arrivalChecklist.setOnClickListener(v -> {
            if (isFront) {
                // place right here to reset values
                arrivalChecklistSheet = new ArrivalChecklistSheet();
                arrivalChecklistSheet.setReceiptFragment(this);
                arrivalChecklistSheet.show(getParentFragmentManager(), "Arrival Checklist");
            }
        });

        // Bound here so that setCheckListCounter, called from the requirement setters during
        // loadReceipt, finds the view.
        checklistCounter = view.findViewById(R.id.checklist_counter);
    }

    /**
     * Pulls the latest trip and its kiosk, receipts and people from view models, fills both card
     * faces, starts the countdown, checks expiry and wires the flip buttons; with no trip it only
     * equalizes the card heights.
     */
    private void loadReceipt() {
        Application application = requireActivity().getApplication();

        TripViewModelFactory tripFactory = InjectorUtils.provideTripViewModelFactory(application);
        TripViewModel tripModel = new ViewModelProvider(this, tripFactory).get(TripViewModel.class);

        PersonInfoViewModalFactory personInfoFactory = InjectorUtils.providePersonInfoViewModalFactory(application);
        PersonInfoViewModel personInfoModel = new ViewModelProvider(this, personInfoFactory).get(PersonInfoViewModel.class);

        ReceiptViewModelFactory receiptFactory = InjectorUtils.provideReceiptViewModelFactory(application);
        ReceiptViewModel receiptModel = new ViewModelProvider(this, receiptFactory).get(ReceiptViewModel.class);

        KioskViewModelFactory kioskFactory = InjectorUtils.provideKioskViewModelFactory(requireActivity().getApplication());
        KioskViewModel kioskModel = new ViewModelProvider(this, kioskFactory).get(KioskViewModel.class);

        // Access the latest trip (receipt)
        TripInfo latestTrip = tripModel.getLatestTrip();

        // Everything that depends on the trip stays inside this block; with no trip the card keeps
        // its placeholder texts.
        if (latestTrip != null) {
            String kioskID = latestTrip.kioskID;

            // The two checklist requirements come from shared preferences; each setter refreshes
            // the counter icon and, when a requirement is false, marks that item done on the
            // current sheet.
            SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
            setRequiresFincen(sharedPreferences.getBoolean("RECEIPT_NEEDS_FINCEN", false));
            setRequiresI94(sharedPreferences.getBoolean("RECEIPT_NEEDS_I94", false));

            if(kioskID != null) {
                this.kiosk = kioskModel.getKioskByID(kioskID);

                // The shared TripHolder gets the kiosk even when the lookup returned null, so it
                // never keeps the kiosk of an earlier trip.
                TripHolder.getInstance().setKioskInfo(this.kiosk);
                
                if(this.kiosk != null){
                    // The baggage button shows only when the kiosk has a non-empty claim URL;
                    // handleBaggageLink checks the URL again before opening it.
                    int baggageVisibility = this.kiosk != null && this.kiosk.baggageClaimUrl != null && !this.kiosk.baggageClaimUrl.isEmpty() ? View.VISIBLE : View.GONE;
                    buttonBaggageInfo.setVisibility(baggageVisibility);
                    buttonBaggageInfo.setOnClickListener(v -> {
                        handleBaggageLink();
                    });

                    // Explicit display and city names win; when either is null the kiosk's
                    // friendly port or terminal name is used instead.
                    String portDisplayName = this.kiosk.displayName != null ? this.kiosk.displayName : this.kiosk.getFriendlyPortName();
                    String cityDisplayName = this.kiosk.cityName != null ? this.kiosk.cityName : this.kiosk.getFriendlyTerminalName();

                    portSection.setTextValue(this.kiosk.portCode + " - " + portDisplayName);
                    citySection.setTextValue(cityDisplayName);
                    terminalSection.setTextValue(this.kiosk.terminalName);
                    // NOTE: "S" means a seaport and gets the seaport background. All others get the airport background.
                    if (this.kiosk.portType.equals("S")) {
                        Glide.with(this)
                                .asBitmap()
                                .load(R.drawable.seaport_background)
                                .centerCrop()
                                .centerInside()
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(10)))
                                .into(receiptBackBackground);
                    } else {
                        // Any port type other than "S" lands here, blurred with radius 5 instead
                        // of 10.
                        Glide.with(this)
                                .asBitmap()
                                .load(R.drawable.airport_background)
                                .centerCrop()
                                .centerInside()
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(5)))
                                .into(receiptBackBackground);
                    }
                }
            }

            // The latest trip is stored in TripHolder whether or not a kiosk was found.
            TripHolder.getInstance().setTrip(new Trip(latestTrip));
            // Receipts are looked up by trip ID; each names its traveler by an ID that must be
            // decimal text, since Long.parseLong throws on anything else.
            ArrayList<ReceiptInfo> tripReceipts = receiptModel.getReceiptsWithTripId(latestTrip.tripID);

            ArrayList<PersonOnTrip> receiptPersons = new ArrayList<>();
            ArrayList<ReceiptInfo> personReceipts = new ArrayList<>();
            // Receipts whose traveler has no stored person are skipped, and a person and its
            // receipt are added together, so receiptPersons and personReceipts stay index-aligned
            // for the loop that builds Traveler objects.
            for (ReceiptInfo receiptInfo : tripReceipts) {
                List<PersonWithDocuments> personWithDocumentsList = personInfoModel.getPersonWithDocuments(Long.parseLong(receiptInfo.travelerID));
                if (!personWithDocumentsList.isEmpty()) {
                    PersonWithDocuments tmp = personWithDocumentsList.get(0);
                    PersonOnTrip personOnTrip = new PersonOnTrip(tmp.personInfo, tmp.documentInfoList, application);
                    receiptPersons.add(personOnTrip);
                    personReceipts.add(receiptInfo);
                }
            }

            // Only matched travelers count: three receipts with one unknown traveler give a group
            // size of two, shown with the plural string.
            int groupSize = receiptPersons.size();

            if (groupSize == 1) {
                fieldGroupSize.setTextValue(getString(R.string.group_size_count_single));
            } else {
                fieldGroupSize.setTextValue(getString(R.string.group_size_count_multiple, groupSize));
            }

            // Queue Card Setup
            List<PersonOnTrip> orderedTraveler = UtilityFunctions.getTravelerOrder(receiptPersons);
            // The queue card lists at most the first two travelers in UtilityFunctions order; the
            // second line becomes visible only when two or more exist.
            if (!orderedTraveler.isEmpty()) {
                queueCard.setVisibility(View.VISIBLE);
                dashedLine.setVisibility(View.VISIBLE);

                travelerOne.setText(orderedTraveler.get(0).personInfo.getFullName());

                if (orderedTraveler.size() > 1) {
                    travelerTwo.setText(orderedTraveler.get(1).personInfo.getFullName());
                    travelerTwo.setVisibility(View.VISIBLE);
                }
            } else {
                // If there are no travelers, hide the cards.
                queueCard.setVisibility(View.GONE);
                dashedLine.setVisibility(View.GONE);
            }

            receiptTravelersAdapter = new ReceiptTravelersAdapter(receiptPersons, latestTrip);

            // The issued line uses the trip's submission time in the shared submission time
            // format.
            issuedTime.setText(getString(R.string.issued_on_time, UtilityFunctions.submissionTimeFormat.format(latestTrip.submittedTime)));

            // Local copy that shadows the field; it is written back to the field after the loop
            // and stays null when no traveler matched.
            Date finalExpirationDate = null;
            for (int i =0; i< receiptPersons.size(); i++) {
                this.traveler = new Traveler(receiptPersons.get(i), personReceipts.get(i), latestTrip.coa);

                // Only the last expiration date is kept, which is the one of the last traveler in the traveler list.
                finalExpirationDate = personReceipts.get(i).expirationDate;
                // Every receipt paired with a traveler gets the trip's QR code.
                personReceipts.get(i).qrString = latestTrip.qrCode;

                // Since && binds tighter than ||, the lane is replaced when none is held yet or
                // when this receipt has a lane with a lower ranking. Example: rankings 3 then 1
                // end with the ranking-1 lane; a receipt without a lane never replaces one already
                // held.
                if (assignedLane == null || this.traveler.receipt.assignedLane != null && assignedLane.getRanking() > this.traveler.receipt.assignedLane.getRanking()) {
                    assignedLane = this.traveler.receipt.assignedLane;
                }

                // The lane views are rewritten on every pass, so the screen ends up showing the
                // best lane found over all travelers.
                if (assignedLane != null) {
                    laneImage.setVisibility(View.GONE);
                    laneName.setVisibility(View.VISIBLE);
                    laneName.setText(assignedLane.getName());
                    proceedToLane.setText(getString(R.string.proceed_to_lane, assignedLane.getName()));
                } else {
                    laneImage.setVisibility(View.VISIBLE);
                    laneName.setVisibility(View.GONE);
                    proceedToLane.setText(R.string.proceed_to_MPC_lane);
                }
            }
            // Stored before the timer is created so setUpReceiptNotifications, reached from
            // setupExpirationTimer, sees the same date.
            this.finalExpirationDate = finalExpirationDate;

            // The countdown handler belongs to the main thread; runOnUiThread runs the block at
            // once when the caller is already on that thread, as in onCreateView.
            requireActivity().runOnUiThread(()->{
                setupExpirationTimer(this.finalExpirationDate);
            });

            // Locale.ROOT keeps upper-casing independent of the device language, for example the
            // Turkish dotted i.
            sessionId.setText(latestTrip.sessionID.toUpperCase(Locale.ROOT));

            // Runs after the timer is set up and judges expiry from the last traveler's receipt;
            // an expired receipt switches to the expired layout right away.
            checkReceiptExpiration();

            // The four flip animator sets are loaded once per load and reused by every flip, each
            // time retargeted to the right card.
            AnimatorSet flipRightIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_right_in);
            AnimatorSet flipLeftIn = (AnimatorSet)AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_left_in);
            AnimatorSet flipRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_right_out);
            AnimatorSet flipLeftOut = (AnimatorSet)AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_left_out);

            // After the back has turned in, the front is hidden so it cannot take taps through the
            // back face.
            flipRightIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    front.setVisibility(View.GONE);
                }
            });

            // Flips to the back: the back is made visible first so it can rotate in while the
            // front rotates out, and isFront is cleared so back-side buttons start working.
            viewSubmissionDetails.setOnClickListener(v -> {
                if (isFront) {
                    back.setVisibility(View.VISIBLE);
                    flipRightOut.setTarget(front);
                    flipRightIn.setTarget(back);
                    flipRightOut.start();
                    flipRightIn.start();
                    isFront = false;
                }
            });

            // Flips to the front by the mirrored left-hand animations; the front is made visible
            // first so it is seen while rotating in.
            backLaneAssignment.setOnClickListener(v -> {
                if (!isFront) {
                    front.setVisibility(View.VISIBLE);
                    flipLeftIn.setTarget(front);
                    flipLeftOut.setTarget(back);
                    flipLeftIn.start();
                    flipLeftOut.start();
                    isFront = true;
                }
            });

            // An expired receipt has already had its logos replaced by a clock, so the spin is
            // started only while the receipt is valid.
            if(!isExpired) {
                setupLogoAnimation();
            }

            // Trip data of a receipt expired for 12 hours or more is deleted.
            if (this.olderThan12Hours)
                deleteReceipt();
        }

        // Making sure back has the same height as front
        front.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the heights are equalized only once, after the
                // first layout pass gives both cards real sizes.
                front.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Both cards get the taller height, so the card keeps one size when it flips: for
                // example 540 and 620 pixels both become 620.
                int frontHeight = front.getHeight();
                int backHeight = back.getHeight();
                int maxHeight = Math.max(frontHeight, backHeight);

                ViewGroup.LayoutParams frontParams = front.getLayoutParams();
                frontParams.height = maxHeight;
                front.setLayoutParams(frontParams);

                ViewGroup.LayoutParams backParams = back.getLayoutParams();
                backParams.height = maxHeight;
                back.setLayoutParams(backParams);
            }
        });
    }

    /**
     * Counts open requirements, zero to two, and picks the icon: one or two get a numbered
     * red-tinted counter, and zero gets a green check and shows the completed label. Example:
     * FinCEN needed and I-94 not gives ic_counter_1 in red.
     */
    private void setCheckListCounter(){
        int counter = 0;
        Drawable counterDrawable;

        if(requiresFincen) counter++;
        if(requiresI94) counter++;
        
        switch (counter) {
            case 1:
                counterDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_counter_1);
                break;
            case 2:
                counterDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_counter_2);
                break;
            default:
                counterDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_check_circle);
        }
        
        completed.setVisibility(counter>0 ? View.GONE : View.VISIBLE);
        checklistCounter.setImageDrawable(counterDrawable);
        checklistCounter.setColorFilter(ContextCompat.getColor(getContext(),
                counter>0 ? android.R.color.holo_red_light : android.R.color.holo_green_light), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Reads the traveler set by the last pass of the loop in loadReceipt. With no traveler, the
     * expiration date counts as missing.
     */
    private void checkReceiptExpiration() {
        // With no traveler the date counts as missing, which is treated as expired.
        Date expirationDate = this.traveler != null ? this.traveler.receipt.expirationDate : null;
        // Expired when the date is missing or already in the past; an exact match with now is not
        // yet expired.
        this.isExpired = (expirationDate == null || expirationDate.before(new Date()));

        // forceLayout is true so the expired layout is applied even if a timer view were missing.
        if(this.isExpired){
            setReceiptExpired(true);
        }

        // checks if receipt has been expired for longer than 12 hours
        if(expirationDate != null) {
            Date currentDate = new Date();

            // Hours are truncated by integer division: expired at 08:00 and now 20:30 gives 12.5
            // hours, stored as 12, so the flag is set. A receipt still valid gives a negative
            // difference and stays false.
            long differenceMilliseconds = currentDate.getTime() - expirationDate.getTime();
            int differenceHours = (int) (differenceMilliseconds / (1000 * 60 * 60));
            this.olderThan12Hours = differenceHours >= 12;
        }
    }

    /**
     * Loads the logo animation from the animator folder and repeats the animation until the program exits or the receipt expires.
     */
    private void setupLogoAnimation() {
        // Both logos use the same flipping animator, each given its own target, with 3000 ms per
        // turn repeated without end until setExpiredReceiptLayout stops them.
        animFront = (ObjectAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.flipping);
        animFront.setTarget(imageSpinningLogo);
        animFront.setDuration(3000);
        animFront.setRepeatCount(ValueAnimator.INFINITE);
        animFront.setRepeatMode(ValueAnimator.RESTART);
        animFront.start();

        animBack = (ObjectAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.flipping);
        animBack.setTarget(imageSpinningLogoBack);
        animBack.setDuration(3000);
        animBack.setRepeatCount(ValueAnimator.INFINITE);
        animBack.setRepeatMode(ValueAnimator.RESTART);
        animBack.start();
    }

    /**
     * Writes the same text to both faces; a null view is skipped, so a tick arriving before or
     * after binding does not throw.
     */
    public void setTimerText(String timerString) {
        String text = getString(R.string.receipt_expiration_timer, timerString);
        if (receiptExpirationTimer != null) {
            this.receiptExpirationTimer.setText(text);
        }

        if (receiptExpirationTimerBack != null) {
            this.receiptExpirationTimerBack.setText(text);
        }
    }

    // Method to display the receipt as expired.
    public void setReceiptExpired(boolean forceLayout) {
        // Returns early only when a timer view is missing and the caller did not force the layout;
        // checkReceiptExpiration forces it, the countdown's onFinish does not.
        if(((receiptExpirationTimer == null || receiptExpirationTimerBack== null) && !forceLayout)) return;

        isExpired = true;

        // Resource lookups need an attached context, so the red expired text is only set while the
        // fragment is attached; the dimmed session ID and expired layout are applied regardless.
        if (getContext() != null) {
            receiptExpirationTimer.setTextColor(getResources().getColor(R.color.homelandSecurityRed, null));
            receiptExpirationTimer.setText(getString(R.string.receipt_expiration_timer_expired));
            receiptExpirationTimerBack.setTextColor(getResources().getColor(R.color.homelandSecurityRed, null));
            receiptExpirationTimerBack.setText(getString(R.string.receipt_expiration_timer_expired));
        }

        this.sessionId.setAlpha(.3f);
        setExpiredReceiptLayout();
    }

    private void handleBaggageLink(){
        // Only works from the back face; without a usable URL a dialog explains that baggage
        // information is unavailable for this port.
        if(isFront) return;
        if(kiosk != null && kiosk.baggageClaimUrl != null && !kiosk.baggageClaimUrl.isEmpty()){
            Log.d("Link Handler", "Opening Link...");
            Uri webpage = Uri.parse(kiosk.baggageClaimUrl);
            // Hands the URL to any app that can view it, normally a browser.
            Intent linkIntent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(linkIntent);
        } else { 
            showMissingLinkDialog();
        }
    }

    private void showMissingLinkDialog(){

        // Single-button alert; the OK button only dismisses it.
        MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme);
        alertBuilder.setTitle(R.string.cannot_show_baggage_info);
        alertBuilder.setMessage(R.string.baggage_not_available_for_this_port);
        alertBuilder.setPositiveButton(R.string.ok, (dialog, which) ->
                dialog.cancel());
        alertBuilder.create().show();
    }

    private void setupExpirationTimer(Date expirationDate){
        // A missing expiration date falls back to four hours from now, but the field
        // finalExpirationDate stays null, so no reminder is scheduled for this fallback.
        if (expirationDate == null) {
            Calendar cal = Calendar.getInstance();
            // TODO: CONFIGURE RECEIPT EXPIRATION AT SOME POINT.
            cal.add(Calendar.HOUR_OF_DAY, 4);//defaults to four hours from now
            expirationDate = (cal.getTime());
        }

        final Date finalExpirationDate = expirationDate;
        long currentTimeMillis = new Date().getTime();
        long millisTilExpires = finalExpirationDate.getTime() - currentTimeMillis;
        // The previous countdown is cancelled before the past-date check, so an already expired
        // date leaves no countdown running.
        if(expirationTimer!= null) expirationTimer.cancel();
        if(millisTilExpires <= 0L) return;

        // No tick of this timer has run yet, so underAnHour is set here from the time left.
        underAnHour = TimeUnit.MILLISECONDS.toHours(millisTilExpires) < 1;
        // Runs before the countdown is built so a reminder can be scheduled while more than an
        // hour remains.
        shouldQueueNotification();

        // Ticks every second for the time left; each tick recomputes from the wall clock instead
        // of millisUntilFinished, so the display follows the real expiration date.
        expirationTimer = new CountDownTimer(millisTilExpires, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

                long currentTime = new Date().getTime();
                long timeRemaining = finalExpirationDate.getTime() - currentTime;
                underAnHour = TimeUnit.MILLISECONDS.toHours(timeRemaining) < 1;
                // Hours are not wrapped: 9,015,000 ms left shows 02:30:15, and 26 hours left would
                // show 26:00:00.
                String timeString = String.format(Locale.US, "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(timeRemaining),
                        TimeUnit.MILLISECONDS.toMinutes(timeRemaining) % TimeUnit.HOURS.toMinutes(1),
                        TimeUnit.MILLISECONDS.toSeconds(timeRemaining) % TimeUnit.MINUTES.toSeconds(1));
                // The text is written only while attached, because setTimerText reads string
                // resources.
                if(getContext()!=null) setTimerText(timeString);
            }

            @Override
            public void onFinish() {
                //Shows the expired receipt layout
                setReceiptExpired(false);
            }
        }.start();
    }

    /**
     * Requests the review prompt two seconds after the view is built unless the stored marker
     * already equals 470, the value showRateApp writes once the review flow completes.
     */
    private void setupReview() {
        SharedPreferences sharedPreferences = this.requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);

        int LAST_VERSION_REVIEWED = sharedPreferences.getInt("LAST_VERSION_REVIEWED", -1);
        if (LAST_VERSION_REVIEWED != 470) {
            reviewManager = ReviewManagerFactory.create(requireContext());
            // The onTick body is empty; only onFinish does work, calling showRateApp after the
            // delay.
            new CountDownTimer(2000L, 1000L) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    showRateApp();
                }
            }.start();
        }
    }

    // Prompts users to rate the app on play store.
    public void showRateApp() {
        // The request starts before the attachment check; if the fragment is detached by then, the
        // result is never handled.
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        if (!isAdded()) return;
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                // The review flow needs a live activity, so it is launched only while one is
                // attached.
                if (this.getActivity() != null) {
                    Task<Void> flow = reviewManager.launchReviewFlow(requireActivity(), reviewInfo);
                    flow.addOnCompleteListener(task2 -> {
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        if (editor != null) {
                            // Storing the marker stops setupReview from scheduling the prompt
                            // again in later views.
                            editor.putInt("LAST_VERSION_REVIEWED", 470);
                            editor.apply();
                        }
                    });
                }
            }
        });
    }

    @SuppressLint({"ResourceAsColor"})
    private void setExpiredReceiptLayout() {
        laneImage.setVisibility(View.VISIBLE);
        laneName.setVisibility(View.GONE);
        Drawable clock = ContextCompat.getDrawable(getContext(), R.drawable.ic_clock);
        // The red tint is set on the drawable itself, so all three image views that share this
        // clock show it red.
        clock.setColorFilter(ContextCompat.getColor(getContext(), R.color.homelandSecurityRed), PorterDuff.Mode.MULTIPLY);
        laneImage.setImageDrawable(clock);
        proceedToLane.setText(R.string.your_receipt_has_expired);
        proceedToLane.setTextColor(ContextCompat.getColor(getContext(), R.color.homelandSecurityRed));
        receiptSubtext.setText(R.string.expired_receipt_subtext); //TODO: place a portion of this subtext inside a strong class
        deleteReceipt.setVisibility(View.VISIBLE);
        layoutExpirationTimer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.homelandSecurityRed30));
        layoutExpirationTimerBack.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.homelandSecurityRed30));
        imageSpinningLogo.setImageDrawable(clock);
        imageSpinningLogoBack.setImageDrawable(clock);

        if(animFront!= null) {
            // end() moves the animator to its final value before cancel(), so the logo is not left
            // frozen mid-turn.
            animFront.end();
            animFront.cancel();
        }

        if(animBack!= null) {
            animBack.end();
            animBack.cancel();
        }

        if (imageSpinningLogo.getAnimation() != null)
            imageSpinningLogo.clearAnimation();

        deleteReceipt.setOnClickListener(v -> deleteReceipt());
    }
    //End of Expired Receipt Code

    private void deleteReceipt() {
        // Deletion is delegated to the host activity and silently skipped when the fragment is
        // detached or hosted elsewhere.
        if (getActivity() == null || !(getActivity() instanceof MainActivity)) return;
        ((MainActivity) getActivity()).deleteTrip();
    }

    private void setupReceiptNotificationsLayout() {
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        boolean receiptNotificationsAllowed = sharedPreferences.getBoolean("ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS", false);

        // Reminders count as on only when the user allowed them in preferences, the system allows
        // the app to notify and the receipt expiration channel is enabled; failing any one shows
        // the gray off bell.
        boolean notificationsEnabled = receiptNotificationsAllowed && this.manager.areNotificationsEnabled()
                && this.notificationService.isNotificationChannelEnabled(NotificationType.RECEIPT_EXPIRATION.channelId);

        this.remindersOn = notificationsEnabled;

        if (this.remindersOn) {
            // notification is on so set color of notification icon to primary color
            Drawable notificationOnIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_notifications_active_twotone);
            notificationOnIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            this.notificationIcon.setImageDrawable(notificationOnIcon);
        } else {
            // notification is off so change the icon color to gray
            Drawable notificationOffIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_notifications_off);
            notificationOffIcon.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.darker_gray), PorterDuff.Mode.MULTIPLY);
            this.notificationIcon.setImageDrawable(notificationOffIcon);
        }
    }

    private void toggleReceiptNotifications(boolean turnedOn) {
        // Toggling works only from the front face, where the bell is visible.
        if (!isFront) return;
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        // Turning on while the system blocks notifications writes nothing and shows no toast; the
        // icon is then refreshed to the real state.
        if (turnedOn) {
            if (manager.areNotificationsEnabled()) {
                notificationService.createReceiptExpirationNotificationChannel();
                // Clearing IS_RECEIPT_EXPIRATION_SET lets shouldQueueNotification schedule a fresh
                // reminder right after.
                sharedPreferences.edit().putBoolean("ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS", true).putBoolean("IS_RECEIPT_EXPIRATION_SET", false).apply();
                Toast.makeText(getContext(), getString(R.string.notifications_on), Toast.LENGTH_SHORT).show();
                shouldQueueNotification();
            }
        } else {
            // set ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS = false and cancel the reminder
            sharedPreferences.edit().putBoolean("ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS", false).apply();
            // Turning off both clears the preference and cancels any scheduled reminder.
            notificationService.cancelReceiptExpirationReminder();
            Toast.makeText(getContext(), getString(R.string.notifications_off), Toast.LENGTH_SHORT).show();
        }
        // Recomputes remindersOn and the bell icon from the stored state, whichever branch ran.
        setupReceiptNotificationsLayout();
    }

    private void setUpReceiptNotifications() {
        // Without a stored expiration date no reminder is scheduled.
        if (finalExpirationDate != null) {
            Log.d("TAG", "setUpReceiptNotifications: notitication made");
            Calendar reminderCal = Calendar.getInstance();
            reminderCal.setTime(this.finalExpirationDate);
            // The reminder fires one hour before expiry: a receipt expiring at 18:00 triggers at
            // 17:00.
            reminderCal.add(Calendar.HOUR_OF_DAY, -1);
            this.notificationService.scheduleNotification(NotificationType.RECEIPT_EXPIRATION, reminderCal, null, -1, null, false);
        }
    }

    /**
     * Schedules the reminder at most once while IS_RECEIPT_EXPIRATION_SET is true. SubmitFragment
     * sets the flag back to false for each new trip, and turning the bell on does so too. No
     * reminder is scheduled once less than an hour remains.
     */
    private void shouldQueueNotification(){
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        boolean receiptSet = sharedPreferences.getBoolean("IS_RECEIPT_EXPIRATION_SET", false);

        // The flag is set to true after the attempt even if setUpReceiptNotifications scheduled
        // nothing because the expiration date was null.
        if(!receiptSet && !underAnHour){
            setUpReceiptNotifications();
            sharedPreferences.edit().putBoolean("IS_RECEIPT_EXPIRATION_SET", true).apply();
        }
    }

    /**
     * Called at load with the stored preference; each change refreshes the counter icon, and a
     * false value marks the FinCEN item done on the current checklist sheet.
     */
    public void setRequiresFincen(boolean requiresFincen){
        this.requiresFincen = requiresFincen;
        setCheckListCounter();
        if(!requiresFincen && arrivalChecklistSheet!= null) arrivalChecklistSheet.fincenCompleted();
    }

    /**
     * Same pattern for the I-94 item: refreshes the counter and, when no longer required, marks it
     * done on the current sheet.
     */
    public void setRequiresI94(boolean requiresI94){
        this.requiresI94 = requiresI94;
        setCheckListCounter();
        if(!requiresI94 && arrivalChecklistSheet!= null) arrivalChecklistSheet.i94Completed();
    }

    public boolean doesRequireFincen(){
        return this.requiresFincen;
    }

    public boolean doesRequireI94(){
        return this.requiresI94;
    }

}
