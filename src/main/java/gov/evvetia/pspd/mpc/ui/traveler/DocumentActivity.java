/*
 * Shows, creates or edits a single travel document for one traveler, swapping a read-only details
 * fragment and an editable details fragment in one container. onCreate reads the launch extras,
 * then sets documentInfo from a scan result, a new object, or the document view model. From that
 * object it builds the toolbar, header icon, expiration summary and notice list. docFormMode is
 * the shared state: menu building, back handling, header visibility and the notice list all branch
 * on it, and showEditDocument and showViewDocument change it and redraw. Deleting asks for
 * confirmation, removes the stored document and its expiration reminders, and returns a result
 * intent to the caller.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.models.DocExpirationNotificationType;
import gov.evvetia.pspd.mpc.models.DocumentNotice;
import gov.evvetia.pspd.mpc.models.DocumentType;
import gov.evvetia.pspd.mpc.models.NotificationType;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.misc.DocumentNoticeItem;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.DateUtils;
import gov.evvetia.pspd.mpc.utilities.ExpandAnimation;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.ModalService;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DocumentActivity extends BaseNavigationActivity {
    /**
     * Traveler id from the "TRAVELER_ID" extra, or -1 when the extra is absent; copied into new
     * and scanned documents.
     */
    protected long personId;
    /**
     * Scan result passed as the "MRZ_DATA" extra; null when the screen is opened without a scan.
     */
    protected Intent data;
    private DocumentViewModel documentViewModel;
    /**
     * The document being shown or edited. onCreate must leave it non-null, because the toolbar,
     * header icon, expiration summary, notice list and options menu all read it.
     */
    protected DocumentInfo documentInfo;
    /**
     * onCreate overwrites this default with the "TRAVELER_FORM_MODE" extra, which is null when
     * that extra is missing.
     */
    protected TravelerFormMode formMode = TravelerFormMode.CREATE;
    /**
     * Drives fragment choice, menu contents, back handling and header visibility; onCreate
     * overwrites the default with the "DOCUMENT_FORM_MODE" extra.
     */
    protected DocumentFormMode docFormMode = DocumentFormMode.CREATE;
    /**
     * Set once handleMRZResult has built documentInfo from a scan, so the CREATE branch keeps that
     * object instead of starting an empty one.
     */
    protected boolean scannedDocument = false;
    private TextView documentHolder;
    /**
     * When true, every delete menu item is hidden.
     */
    public boolean fromSubmissionFlow = false;
    /**
     * When true, edit and save items are not offered and a modifications-disabled notice is added
     * to the notice list.
     */
    public boolean cannotModify = false;

    private ViewDocumentDetailsFragment viewDocumentDetailsFragment;
    private DocumentDetailsFragment documentDetailsFragment;
    private Toolbar toolbar;
    private LinearLayout docInfo;
    private ImageView imageHeader;
    private LinearLayout noticesSection;
    private LinearLayout noticeList;
    /**
     * Whether the secondary notice list is expanded; drives the arrow rotation and is reset
     * whenever only one notice remains.
     */
    private boolean showingAllMessages = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        Intent intent = getIntent();
        formMode = (TravelerFormMode) intent.getSerializableExtra("TRAVELER_FORM_MODE");
        docFormMode = (DocumentFormMode) intent.getSerializableExtra("DOCUMENT_FORM_MODE");
        personId = intent.getLongExtra("TRAVELER_ID", -1);
        data = intent.getParcelableExtra("MRZ_DATA");
        fromSubmissionFlow = intent.getBooleanExtra("FROM_SUBMISSION_FLOW", false);
        cannotModify = intent.getBooleanExtra("CANNOT_MODIFY", false);
        // Binds the views before any branch below writes the holder name or touches the header; it
        // reads docFormMode, so it must follow the extras being read.
        setupLayout();

        // A scan result replaces documentInfo; the flag stops the CREATE branch from discarding
        // it.
        if (data != null) {
            handleMRZResult(data);
            scannedDocument = true;
        }

        // After recreation the fragment manager restores fragments under these tags; reusing them
        // avoids stacking duplicates, and new instances are made only when none were restored.
        FragmentManager fm = getSupportFragmentManager();
        viewDocumentDetailsFragment = (ViewDocumentDetailsFragment) fm.findFragmentByTag("viewDocumentDetailsFragment");
        documentDetailsFragment = (DocumentDetailsFragment) fm.findFragmentByTag("documentDetailsFragment");

        if (viewDocumentDetailsFragment == null) {
            viewDocumentDetailsFragment = new ViewDocumentDetailsFragment();
        }

        if (documentDetailsFragment == null) {
            documentDetailsFragment = new DocumentDetailsFragment();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // READ_ONLY loads the document by the "DOCUMENT_ID" extra, shows it with the view
        // fragment, and offers no menu.
        if (docFormMode == DocumentFormMode.READ_ONLY) {
            long documentId = intent.getLongExtra("DOCUMENT_ID", -1);
            DocumentViewModelFactory factory = InjectorUtils.provideDocumentViewModalFactory(this.getApplication());
            documentViewModel = new ViewModelProvider(this, factory).get(DocumentViewModel.class);
            documentInfo = documentViewModel.getDocumentById(documentId);

            PersonInfoViewModalFactory pvmFactory = InjectorUtils.providePersonInfoViewModalFactory(this.getApplication());
            // The holder name is looked up from the stored document's own personId, not from the
            // launch "TRAVELER_ID" extra.
            PersonInfo personInfo = new ViewModelProvider(this, pvmFactory).get(PersonInfoViewModel.class).getPersonById(this.documentInfo.personId);
            if (personInfo != null) {
                documentHolder.setText(personInfo.getFullName());
            }
            // Backfills the text expiry from the stored date and saves it, because
            // buildMessagesList builds its expiry notice only from expiryString.
            if (documentInfo.expiryString == null && documentInfo.expirationDate != null) {
                documentInfo.expiryString = DateUtils.convertToStringFormat(documentInfo.expirationDate);
                documentViewModel.updateDocument(documentInfo);
            }

            ft.replace(R.id.fragment_container, viewDocumentDetailsFragment, "viewDocumentDetailsFragment");

            // The renew button is shown only for documents where isUSPassportOrCard holds and
            // opens the same renewal page as the expiry notices.
            if(documentInfo.isUSPassportOrCard()){
                findViewById(R.id.renew_now_button).setOnClickListener(v -> openPassportRenewal());
                findViewById(R.id.renew_now_button).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.renew_now_button).setVisibility(View.GONE);
            }

        } else if (docFormMode == DocumentFormMode.CREATE) {
            // CREATE keeps a scanned document or starts an empty one, and in both cases ties it to
            // the traveler from the launch extras.
            if (!scannedDocument) {
                documentInfo = new DocumentInfo();
            }
            documentInfo.personId = this.personId;
            ft.replace(R.id.fragment_container, documentDetailsFragment, "documentDetailsFragment");
        } else {
            long documentId = intent.getLongExtra("DOCUMENT_ID", -1);
            DocumentViewModelFactory factory = InjectorUtils.provideDocumentViewModalFactory(this.getApplication());
            documentViewModel = new ViewModelProvider(this, factory).get(DocumentViewModel.class);
            documentInfo = documentViewModel.getDocumentById(documentId);

            PersonInfoViewModalFactory pvmFactory = InjectorUtils.providePersonInfoViewModalFactory(this.getApplication());
            PersonInfo personInfo = new ViewModelProvider(this, pvmFactory).get(PersonInfoViewModel.class).getPersonById(this.documentInfo.personId);
            if (personInfo != null) {
                documentHolder.setText(personInfo.getFullName());
            }
            if (documentInfo.expiryString == null && documentInfo.expirationDate != null) {
                documentInfo.expiryString = DateUtils.convertToStringFormat(documentInfo.expirationDate);
                documentViewModel.updateDocument(documentInfo);
            }
            if (docFormMode == DocumentFormMode.VIEW) {
                ft.replace(R.id.fragment_container, viewDocumentDetailsFragment, "viewDocumentDetailsFragment");
            } else {
                ft.replace(R.id.fragment_container, documentDetailsFragment, "documentDetailsFragment");
            }
        }
        // The commit is asynchronous, so the chosen fragment attaches after the remaining setup in
        // this method has run.
        ft.commit();

        // These steps all read documentInfo, which one of the branches above has set.
        setupToolbar();
        setDocIcon(documentInfo.documentType);
        setDocInfo();

        buildMessagesList(documentInfo);
    }

    /**
     * Fills the header summary with three looks: expired (red clock), in renewal period (orange
     * clock, days left) and valid (green check, grey text). Example: a document 40 days past
     * expiry shows the expired-days text, while 400 days past switches to the expired-years
     * plural.
     */
    private void setDocInfo() {
        TextView typeTV = findViewById(R.id.type);
        typeTV.setText(UtilityFunctions.getDocumentDescription(documentInfo.documentType, getApplicationContext()));


        // Red is applied to both expired and renewal cases first; the renewal branch below then
        // overrides text and icon with orange.
        if (documentInfo.hasExpired() || documentInfo.inRenewalPeriod()) {
            ((TextView) findViewById(R.id.valid_days)).setTextColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.homelandSecurityRed));
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_clock_outline);
            ((ImageView) findViewById(R.id.doc_expiration_icon)).setImageDrawable(drawable);
            ((ImageView) findViewById(R.id.doc_expiration_icon)).setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    R.color.homelandSecurityRed), android.graphics.PorterDuff.Mode.MULTIPLY);
            if (documentInfo.hasExpired()) {
                // The absolute value turns the day count into a positive elapsed figure whatever
                // its sign, so it can fill the "days ago" text.
                long daysElapsed = Math.abs(documentInfo.getDaysUntilExpiration());
                if (Math.abs(daysElapsed) < 365) {
                    ((TextView) findViewById(R.id.valid_days)).setText(getString(R.string.expired_days_ago, daysElapsed));
                } else {
                    // Past a year the text switches to whole years, again made positive with an
                    // absolute value.
                    int yearsElapsed = Math.abs(documentInfo.getYearsUntilExpiration());
                    ((TextView) findViewById(R.id.valid_days)).setText(getResources().getQuantityString(R.plurals.expired_years, yearsElapsed, yearsElapsed));
                }
            } else {
                // Math.toIntExact throws ArithmeticException if the day count does not fit in an
                // int; the result picks the plural form and fills it.
                int daysLeft = Math.toIntExact(documentInfo.getDaysUntilExpiration());
                ((TextView) findViewById(R.id.valid_days)).setText(getResources().getQuantityString(R.plurals.document_expiration_time, daysLeft, daysLeft));
                ((TextView) findViewById(R.id.valid_days)).setTextColor(ContextCompat.getColor(getApplicationContext(),
                        android.R.color.holo_orange_light));
                ((ImageView) findViewById(R.id.doc_expiration_icon)).setColorFilter(ContextCompat.getColor(getApplicationContext(),
                        android.R.color.holo_orange_light), android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        } else {
            ((TextView) findViewById(R.id.valid_days)).setTextColor(ContextCompat.getColor(getApplicationContext(),
                    android.R.color.darker_gray));

            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_verified);
            ((ImageView) findViewById(R.id.doc_expiration_icon)).setImageDrawable(drawable);
            ((ImageView) findViewById(R.id.doc_expiration_icon)).setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    android.R.color.holo_green_light), android.graphics.PorterDuff.Mode.MULTIPLY);
            // Example: 200 days left shows the days text, while 800 days left shows the years
            // plural filled from getYearsUntilExpiration.
            if (documentInfo.getDaysUntilExpiration() < 365) {
                ((TextView) findViewById(R.id.valid_days)).setText(getApplicationContext().getString(R.string.valid_for_days, documentInfo.getDaysUntilExpiration()));
            } else {
                int yearsUntilExpiration = documentInfo.getYearsUntilExpiration();
                ((TextView) findViewById(R.id.valid_days)).setText(getApplicationContext().getResources().getQuantityString(R.plurals.valid_for_years, yearsUntilExpiration, yearsUntilExpiration));
            }
        }
    }

    /**
     * Caches the views used across methods; the header is shown only in VIEW and READ_ONLY, since
     * CREATE and EDIT show the editable form instead.
     */
    private void setupLayout() {
        docInfo = findViewById(R.id.doc_info);
        imageHeader = findViewById(R.id.image_header);
        noticesSection = findViewById(R.id.document_notices_section);
        noticeList = findViewById(R.id.notices_list);
        documentHolder = findViewById(R.id.document_holder);
        if (docFormMode == DocumentFormMode.VIEW || docFormMode == DocumentFormMode.READ_ONLY) {
            docInfo.setVisibility(View.VISIBLE);
        } else {
            docInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the toolbar as the action bar with an up arrow and a custom title view, since the
     * built-in title is turned off.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar appBar = getSupportActionBar();
        if (appBar != null) {
            appBar.setDisplayHomeAsUpEnabled(true);
            appBar.setDisplayShowTitleEnabled(false);
        }

        toolbar.setTouchscreenBlocksFocus(false);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        // Default title; READ_ONLY keeps it and only swaps the up arrow for a white close icon,
        // while CREATE and any other mode get the add-document title.
        toolbarTitle.setText(getString(R.string.document_details));
        if (docFormMode == DocumentFormMode.EDIT) {
            toolbarTitle.setText(getString(R.string.edit_document));
        } else if (docFormMode == DocumentFormMode.VIEW) {
            toolbarTitle.setText(getString(R.string.document_details));
        } else if (docFormMode == DocumentFormMode.READ_ONLY) {
            Drawable navIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.baseline_close, getTheme());
            navIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(navIcon);
        } else {
            toolbarTitle.setText(getString(R.string.add_document));
        }
    }

    /**
     * Returns the activity's own object, so changes made by a caller show up here and in whatever
     * this screen later saves.
     */
    public DocumentInfo getDocumentInfo() {
        return documentInfo;
    }


    /**
     * Builds the menu for the current mode; invalidateOptionsMenu calls it again after a mode
     * switch. The cannotModify/EDL check comes before the VIEW and EDIT checks, so an EDL document
     * never gets edit or save items, and a non-EDL document under cannotModify gets no items at
     * all.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (docFormMode == DocumentFormMode.READ_ONLY) {
            // Returning false means no options menu is shown in READ_ONLY.
            return false;
        } else if(cannotModify || documentInfo.isEDL()) {
            if (documentInfo.isEDL()) {
                getMenuInflater().inflate(R.menu.delete_menu, menu);
                MenuItem deleteMenuItem = menu.findItem(R.id.menu_nav_delete);
                deleteMenuItem.setOnMenuItemClickListener((MenuItem item) ->
                {
                    createConfirmDeleteDialog();
                    // Returning false from a menu item listener lets normal menu handling continue
                    // after the dialog is opened.
                    return false;
                });
                deleteMenuItem.setVisible(!fromSubmissionFlow);
            }
        } else if (docFormMode == DocumentFormMode.VIEW) {
            getMenuInflater().inflate(R.menu.edit_menu, menu);
            menu.findItem(R.id.menu_nav_edit).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    showEditDocument();
                    return false;
                }
            });
                // Test item that schedules a sample expiration notification; it is shown only when
                // the non-production flag is set and hidden otherwise.
                MenuItem sendDocNotification = menu.findItem(R.id.menu_dev_notification);
                if (Constants.FEATURE_FLAG_NON_PROD) {
                    sendDocNotification.setVisible(true);
                    sendDocNotification.setOnMenuItemClickListener(item -> {
                        if (NotificationService.getInstance(getApplicationContext()).canSendDocumentNotifications()) {
                            // Schedules a document-expiration notification of the three-day type
                            // for this document, ten seconds from now.
                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.SECOND, 10);
                            NotificationService.getInstance(getApplicationContext()).scheduleNotification(
                                    NotificationType.DOCUMENT_EXPIRATION,
                                    calendar,null,
                                    documentInfo.id, DocExpirationNotificationType.THREE_DAYS, true);
                            runOnUiThread(() -> ModalService.displayBasicAlertNoTitle(DocumentActivity.this, "Notification will appear in 10 seconds. Return to the tab screen or close the app completely before clicking the notification.", R.string.ok));
                        }
                        return false;
                    });
                } else {
                    sendDocNotification.setVisible(false);
                }
        } else if (docFormMode == DocumentFormMode.EDIT) {
            getMenuInflater().inflate(R.menu.save_delete_menu, menu);

            MenuItem saveMenuItem = menu.findItem(R.id.menu_nav_save);
            MenuItem deleteMenuItem = menu.findItem(R.id.menu_nav_delete);
            saveMenuItem.setOnMenuItemClickListener((MenuItem item) ->
            {
                // The fragment is looked up by tag at tap time, and saving happens only while it
                // is visible.
                FragmentManager fm = getSupportFragmentManager();
                DocumentDetailsFragment documentDetailsFragment = (DocumentDetailsFragment) fm.findFragmentByTag("documentDetailsFragment");
                if (documentDetailsFragment != null && documentDetailsFragment.isVisible()) {
                    documentDetailsFragment.saveDocument();
                }
                return false;
            });

            deleteMenuItem.setOnMenuItemClickListener((MenuItem item) -> {
                createConfirmDeleteDialog();
                return false;
            });

            // Delete is hidden when the screen was opened from the submission flow.
            deleteMenuItem.setVisible(!fromSubmissionFlow);
        }
        // Tints every inflated icon white; mutate keeps the color filter from changing the same
        // drawable wherever else it is used.
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Switches to EDIT. The mode is set before invalidateOptionsMenu so the rebuilt menu shows
     * save and delete, and the header is hidden because the form takes over.
     */
    private void showEditDocument() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        docFormMode = DocumentFormMode.EDIT;
        ft.replace(R.id.fragment_container, documentDetailsFragment, "documentDetailsFragment");
        ft.commit();

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.edit_document);

        invalidateOptionsMenu();

        docInfo.setVisibility(View.GONE);
    }

    /**
     * Switches back to VIEW and recomputes the header summary and notices from documentInfo,
     * because edits may have changed its expiry or validity.
     */
    protected void showViewDocument() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        docFormMode = DocumentFormMode.VIEW;
        ft.replace(R.id.fragment_container, viewDocumentDetailsFragment, "viewDocumentDetailsFragment");
        ft.commit();

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.document_details);

        invalidateOptionsMenu();

        docInfo.setVisibility(View.VISIBLE);
        setDocInfo();
        buildMessagesList(documentInfo);
    }


    /**
     * Confirmation dialog with no title: the positive button deletes and closes the screen, and
     * the negative button just cancels.
     */
    public void createConfirmDeleteDialog() {
        MaterialAlertDialogBuilder deleteBuilder = new MaterialAlertDialogBuilder(DocumentActivity.this, R.style.AlertDialogTheme);


        deleteBuilder.setTitle(null);
        deleteBuilder
                .setMessage(getString(R.string.are_you_sure_you_want_to_delete_this_document_no_name));
        deleteBuilder.setPositiveButton(R.string.delete,
                (dialog, id) ->
                {
                    deleteDocument();
                    dialog.dismiss();
                });
        deleteBuilder.setNegativeButton(R.string.cancel,
                (dialog, id) -> dialog.cancel());
        AlertDialog alert = deleteBuilder.create();
        alert.show();
    }

    /**
     * Relies on documentViewModel, which onCreate assigns only outside CREATE mode. It removes the
     * stored document, cancels its expiration reminders, then returns RESULT_OK with flags and ids
     * so the caller can update its list before this screen finishes.
     */
    private void deleteDocument() {
        if (documentInfo != null) {
            documentViewModel.deleteDocumentById(documentInfo.id);
            NotificationService.getInstance(getApplicationContext()).cancelAllExpirationRemindersForDocument(documentInfo);
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("DELETED_DOCUMENT", true);
        returnIntent.putExtra("TRAVELER_ID", documentInfo.personId);
        returnIntent.putExtra("DOCUMENT_ID", documentInfo.id);
        returnIntent.putExtra("FROM_DETAILS", true);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * VIEW closes with RESULT_OK; EDIT returns to the read-only view without closing or saving;
     * CREATE and READ_ONLY close with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
      if (docFormMode == DocumentFormMode.VIEW) {
            setResult(RESULT_OK);
            super.onBackPressed();
        } else if (docFormMode == DocumentFormMode.EDIT) {
            showViewDocument();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    /**
     * Builds a new document from the scan result's string extras and makes it the current
     * documentInfo. The scan type code becomes the document type, and the birth and expiry strings
     * are parsed with inputDateFormat.
     */
    public void handleMRZResult(Intent data) {
        if (data != null) {
            PersonInfo personInfo = new PersonInfo();
            // This local shadows the field until it is assigned to this.documentInfo below.
            DocumentInfo documentInfo = new DocumentInfo();
            String passport = data.getStringExtra("passport");
            String surname = data.getStringExtra("surname");
            String given = data.getStringExtra("given");
            String birth = data.getStringExtra("birth");
            String sex = data.getStringExtra("sex");
            String expire = data.getStringExtra("expire");
            String issuing = data.getStringExtra("issuing");
            String mrz = data.getStringExtra("mrz");

            String code = data.getStringExtra("code");

            // A scan counts as valid only with a non-empty sex value and a non-null issuing
            // country; for example, an empty sex value fails the check.
            boolean valid = sex != null && !sex.isEmpty() && issuing != null;

            personInfo.lastName = surname;
            personInfo.firstName = given;
            personInfo.dateOfBirth = UtilityFunctions.convertDateStringToDate(birth, UtilityFunctions.inputDateFormat);
            personInfo.sex = sex;

            documentInfo.documentType = code;
            documentInfo.documentNumber = passport;
            documentInfo.expirationDate = UtilityFunctions.convertDateStringToDate(expire, UtilityFunctions.inputDateFormat);
            documentInfo.mrz = mrz;
            documentInfo.issueCountry = issuing;
            documentInfo.personId = personId;

            // The parsed document is kept even when the scan is invalid; the dialog below only
            // informs the user.
            this.documentInfo = documentInfo;

            if (!valid) {
                // error
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(DocumentActivity.this, R.style.AlertDialogTheme);
                // The dialog cannot be dismissed by tapping outside it, so the user must press OK.
                builder.setTitle(R.string.doc_scan_error).setMessage(R.string.doc_scan_error_message).setCancelable(false).setPositiveButton(R.string.ok,
                        (dialog, id) -> {
                            dialog.cancel();
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * A null type leaves the header image unchanged. "ID" clears the tint so the drawable keeps
     * its own colors, and every other type is tinted dark grey.
     */
    public void setDocIcon(String docType){
        if(docType != null){
            imageHeader.setImageDrawable(UtilityFunctions.getDocumentDrawable(this.getApplicationContext(), docType));
            if(docType.equals("ID")){
                imageHeader.setImageTintList(null);
            } else {
                ColorStateList gray = ContextCompat.getColorStateList(this, android.R.color.darker_gray);
                imageHeader.setImageTintList(gray);
            }
        }
    }

    /**
     * Collects the applicable notices, sorts them, puts the first in the fixed top view and the
     * rest in a collapsible list under it; CREATE mode hides the whole section.
     */
    public void buildMessagesList(DocumentInfo document){
        if(docFormMode == DocumentFormMode.CREATE){
            noticesSection.setVisibility(View.GONE);
            return;
        }

        List<DocumentNotice> documentNoticeList = new ArrayList<>();

        // Clears rows from an earlier build, since showViewDocument runs this method again.
        noticeList.removeAllViewsInLayout();

        if(cannotModify){
            documentNoticeList.add(Constants.NOTICE_MODIFICATIONS_DISABLED);
        }

        // An invalid document gets the ineligible notice; a valid passport card or EDL gets the
        // land-border notice only while the PED feature is on.
        if(!document.isValid()){
            documentNoticeList.add(Constants.NOTICE_INELIGIBLE);
        } else {
            if(FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.PED)){
                if(document.getDocumentTypeEnum() == DocumentType.PASSPORT_CARD || document.getDocumentTypeEnum() == DocumentType.EDL) {
                    documentNoticeList.add(Constants.NOTICE_LAND_BORDER);
                }
            }
        }

        if(FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.BHS)) {
            if(document.isBHSDocument())
                documentNoticeList.add(Constants.NOTICE_BHS);
        }

        // Expiry notices come only from the text expiry, which onCreate backfills from the stored
        // date when it is missing.
        if(document.expiryString != null && !document.expiryString.isEmpty()){
            Date today = UtilityFunctions.getCurrentDateWithoutTime();
            Date compareDate = UtilityFunctions.convertDateStringToDate(document.expiryString, UtilityFunctions.inputDateFormat);
            if(compareDate != null){
                long difference = compareDate.getTime() - today.getTime();

                // The millisecond gap is truncated to whole days and made positive. Example: an
                // expiry 10 days after today gives 864,000,000 ms, so 10 days, which
                // getCalenderMeasurement turns into display text.
                int daysBetween = Math.abs(Math.toIntExact(TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS)));

                String measurement = UtilityFunctions.getCalenderMeasurement(getApplicationContext(), daysBetween);

                // Expired documents get a high-priority error and documents in the renewal period
                // get a medium-priority warning. Either one opens the renewal page when tapped if
                // isUSPassportOrCard holds.
                if(document.hasExpired()){
                    DocumentNotice notice = new DocumentNotice(DocumentNotice.Priority.HIGH, DocumentNotice.Severity.ERROR,
                            R.string.ineligible_document, R.string.this_document_expired_s, R.drawable.ic_error_circle_twotone, measurement);
                    if(document.isUSPassportOrCard()){
                        notice.addCallback(this::openPassportRenewal);
                    }
                    documentNoticeList.add(notice);
                } else if(document.inRenewalPeriod()){
                    DocumentNotice notice = new DocumentNotice(DocumentNotice.Priority.MEDIUM, DocumentNotice.Severity.WARNING,
                            R.string.warning, R.string.this_document_will_expire_in_s, R.drawable.ic_warning_twotone, measurement);
                    if(document.isUSPassportOrCard()){
                        notice.addCallback(this::openPassportRenewal);
                    }
                    documentNoticeList.add(notice);
                }
            }
        }


        if(documentNoticeList.isEmpty()){
            noticesSection.setVisibility(View.GONE);
        } else {
            // SORT MESSAGES
            documentNoticeList.sort(Comparator.comparing(DocumentNotice::getPriority));
            noticesSection.setVisibility(View.VISIBLE);

            DocumentNoticeItem topItem = findViewById(R.id.top_message);
            topItem.setDocumentNotice(documentNoticeList.get(0));

            // When more than one notice exists, this listener is replaced below by the expand
            // toggle.
            if(documentNoticeList.get(0).hasCallback()){
                topItem.setOnClickListener(v -> {
                    documentNoticeList.get(0).getCallback().call();
                });
            } else {
                topItem.setOnClickListener(null);
            }

            if(documentNoticeList.size() > 1){
                topItem.getArrow().setVisibility(View.VISIBLE);

                // Index 0 is already in the top view, so only the remaining notices become rows in
                // the collapsible list.
                for(int i = 1; i < documentNoticeList.size(); i++){
                    DocumentNotice notice = documentNoticeList.get(i);
                    DocumentNoticeItem noticeItem = new DocumentNoticeItem(getApplicationContext());
                    noticeItem.setDocumentNotice(notice);
                    if(notice.hasCallback()){
                        noticeItem.setOnClickListener(v -> {
                            notice.getCallback().call();
                        });
                    } else {
                        topItem.setOnClickListener(null);
                    }
                    noticeList.addView(noticeItem);
                }

                // Tapping the top notice toggles the list, rotating the arrow to 180 degrees or
                // back to 0 over 250 ms.
                topItem.setOnClickListener(v -> {
                    if(showingAllMessages){
                        showingAllMessages = false;
                        ExpandAnimation.collapse(noticeList);
                        topItem.getArrow().animate().rotation(0f).setDuration(250).start();
                    } else {
                        showingAllMessages = true;
                        topItem.getArrow().animate().rotation(180f).setDuration(250).start();
                        ExpandAnimation.expand(noticeList);
                    }
                });
            } else {
                // With a single notice there is nothing to expand, so the arrow, expanded state
                // and list rows are reset in case an earlier build had several notices.
                topItem.getArrow().setVisibility(View.GONE);
                topItem.getArrow().setRotation(0f);
                showingAllMessages = false;
                noticeList.removeAllViewsInLayout();
                noticeList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens a fixed passport renewal web page through an ACTION_VIEW intent; startActivity throws
     * ActivityNotFoundException if no app can handle it.
     */
    public void openPassportRenewal(){
        String url = "https://travel.state.gov/content/travel/en/passports/have-passport/renew-online.html";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

    }

}
