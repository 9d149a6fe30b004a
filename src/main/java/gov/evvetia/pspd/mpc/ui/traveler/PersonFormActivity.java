/*
 * Hosts a traveler's person form in create, edit, view or review mode, swapping a read-only
 * details fragment and an editable details fragment in one container. onCreate reads the mode and
 * extras from the launching intent. It may turn scanned MRZ data into a new person plus a stored
 * document, then loads the person and splits their documents into valid and invalid lists that the
 * fragments read. Documents stored during a session are tracked by id: saveCreatedDocuments
 * assigns them to the person, while back navigation or the discard dialog deletes them. Outcomes
 * reach the caller through setResult extras such as TRAVELER_ID, FROM_DETAILS and
 * DELETED_TRAVELER.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.models.Traveler;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.TravelerGuideActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.DateUtils;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.GroupManager;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModelFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonFormActivity extends BaseNavigationActivity {
    /**
     * Only used as the log tag for the document count in onCreate.
     */
    private String TAG = "PersonFormActivity";
    private Toolbar toolbar;
    protected DocumentViewModel documentViewModel;
    protected NestedScrollView scrollView;
    protected PersonInfo currentPerson;
    protected PersonInfoViewModel personInfoViewModel;
    protected Traveler currentTraveler;
    /**
     * Sent back under REVIEW_TRAVELER_LIST with RESULT_CANCELED when the user backs out of REVIEW
     * mode without changes.
     */
    public ArrayList<TravelerInfo> travelersToReview;
    /**
     * Position and size fill the "x of y" toolbar title in REVIEW mode, e.g. 2 and 5 give the
     * review_traveler_x_of_y string formatted with 2 and 5.
     */
    public int reviewTravelerIndex = 0;
    public int reviewTravelerListPosition = 0;
    public int reviewTravelerListSize = 0;
    protected String currentPhotoUriString = null;
    protected Date currentPhotoCaptureDate = null;
    /**
     * Valid and invalid documents split by DocumentInfo.isValid(); sortDocuments rebuilds both as
     * new lists, handleMRZResult appends to them, and deleteAllEligibleDocuments empties the
     * invalid one.
     */
    protected List<DocumentInfo> documents = new ArrayList<>();
    protected List<DocumentInfo> invalidDocuments = new ArrayList<>();
    protected TravelerFormMode formMode = TravelerFormMode.EDIT;
    protected boolean isLoaded = false;
    /**
     * While false, back navigation in any mode other than CREATE leaves without the discard
     * dialog.
     */
    protected boolean isChanged = false;
    protected boolean shouldCheckForCOA = false;
    /**
     * Chooses the plain review title over the "x of y" title in REVIEW mode.
     */
    boolean shouldReviewSingleTraveler = false;
    protected List<TravelerInfo> travelerList;
    private ViewPersonDetailsFragment viewPersonDetailsFragment;
    private PersonDetailsFragment personDetailsFragment;
    /**
     * MRZ payload from the launch intent; handleMRZResult compares against it by reference to tell
     * the launch scan from later scans.
     */
    protected Intent data;
    protected TravelerDocumentType travelerDocumentType = TravelerDocumentType.PASSPORT;
    public boolean fromSubmissionFlow = false;
    /**
     * Ids of documents stored during this session; assigned to the person by saveCreatedDocuments,
     * or deleted by deleteUnsavedDocuments when changes are discarded.
     */
    protected List<Long> createdDocIdList = new ArrayList<>();
    /**
     * Set once MRZ data is handled; in CREATE mode it stops onCreate from replacing the scanned
     * person with an empty one.
     */
    protected boolean scannedDocument = false;
    protected boolean isPrimary = false;
    /**
     * Id of the document stored for the launch scan, kept in the saved state so a recreated
     * activity reuses it; -1 means none yet.
     */
    private long scanDocId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traveler_edit);

        // Both view models are scoped to this activity, so later lookups with the same owner and
        // class return these instances.
        PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(this.getApplication());
        personInfoViewModel = new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);

        DocumentViewModelFactory documentFactory = InjectorUtils.provideDocumentViewModalFactory(this.getApplication());
        documentViewModel = new ViewModelProvider(this, documentFactory).get(DocumentViewModel.class);

        scrollView = findViewById(R.id.fragment_scrollView);
        Intent intent = getIntent();
        formMode = (TravelerFormMode) intent.getSerializableExtra("TRAVELER_FORM_MODE");
        shouldCheckForCOA = intent.getBooleanExtra("TRAVELER_FORM_CHECK_COA", false);
        data = intent.getParcelableExtra("MRZ_DATA");
        travelerDocumentType = (TravelerDocumentType) intent.getSerializableExtra("TRAVELER_DOCUMENT_TYPE");
        fromSubmissionFlow = intent.getBooleanExtra("FROM_SUBMISSION_FLOW", false);
        isPrimary = intent.getBooleanExtra("IS_PRIMARY_PROFILE", false);

        // scanDocId is restored before handleMRZResult runs, so a recreated activity reuses the
        // stored document instead of adding the same scan again.
        if(data !=null) {
            if (savedInstanceState != null)
                scanDocId = savedInstanceState.getLong("SCAN_DOC_ID", -1);
            handleMRZResult(data);
            scannedDocument = true;
        }

        FragmentManager fraManager = getSupportFragmentManager();

        // After recreation the fragment manager restores fragments under these tags; any that are
        // missing get fresh instances.
        viewPersonDetailsFragment = (ViewPersonDetailsFragment) fraManager.findFragmentByTag("viewPersonDetailsFragment");
        personDetailsFragment = (PersonDetailsFragment) fraManager.findFragmentByTag("personDetailsFragment");

        if(viewPersonDetailsFragment == null) {
            this.viewPersonDetailsFragment = new ViewPersonDetailsFragment();
        }
        if(personDetailsFragment == null) {
            this.personDetailsFragment = new PersonDetailsFragment();
        }

        // The full document list is fetched only to log its size.
        List<DocumentInfo> list = documentViewModel.getAllDocuments();
        Log.d(TAG, "onCreate: size" + list.size());
        // CREATE without a scan starts from an empty person, and VIEW loads the person by
        // TRAVELER_ID. EDIT, REVIEW and scanned CREATE take the last branch, which reads
        // CURRENT_TRAVELER and, for a scan, keeps the person built by handleMRZResult.
        if (formMode == TravelerFormMode.CREATE && !scannedDocument) {
            //Brand new traveler
            currentPerson = new PersonInfo();
        } else if (formMode == TravelerFormMode.VIEW) {
            //Existing traveler to view
            currentPerson = personInfoViewModel.getPersonById(intent.getLongExtra("TRAVELER_ID", -1));
            // Only the first PersonWithDocuments entry is used to fill the valid and invalid
            // document lists.
            List<PersonWithDocuments> personWithDocuments = personInfoViewModel.getPersonWithDocuments(currentPerson.id);
            if(!personWithDocuments.isEmpty())
                sortDocuments(personWithDocuments.get(0).documentInfoList);

            //For existing user's whose DOBStrings might be null:
            if(currentPerson.dobString ==null && currentPerson.dateOfBirth!=null) {
                currentPerson.dobString = DateUtils.convertToStringFormat(currentPerson.dateOfBirth);
                personInfoViewModel.updatePerson(currentPerson);
            }
        } else {
            //Existing Traveler in group to edit with traveler list
            this.currentTraveler = (Traveler) intent.getSerializableExtra("CURRENT_TRAVELER");
        }

        currentPhotoUriString = intent.getStringExtra("CURRENT_PHOTO_URI");
        // The capture date arrives as epoch milliseconds, with -1 meaning none.
        if(intent.getLongExtra("PHOTO_CAPTURE_DATE", -1) != -1) {
            currentPhotoCaptureDate = new Date(intent.getLongExtra("PHOTO_CAPTURE_DATE", -1));
        }
        // Runs after formMode is read because the toolbar title depends on it.
        setupToolbar();

        TravelerViewModelFactory travelerFactory = InjectorUtils.provideTravelerViewModelFactory(this.getApplication());
        TravelerViewModel travelerViewModel = new ViewModelProvider(this, travelerFactory).get(TravelerViewModel.class);
        travelerList = travelerViewModel.getAllTravelers();
        // Runs last, after the person and mode are settled, because the fragment choice depends on
        // both.
        setupLayout();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving scanDocId lets the next onCreate find the document already stored for the launch
        // scan.
        outState.putLong("SCAN_DOC_ID", scanDocId);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar_t);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);

        TextView title = findViewById(R.id.toolbar_title);
        // Title by mode: REVIEW gives a single or "x of y" title, EDIT and VIEW get their own, and
        // CREATE or any other value falls back to add_traveler.
        if (formMode == TravelerFormMode.REVIEW) {
            if(shouldReviewSingleTraveler)
                title.setText(R.string.review_traveler);
            else
                title.setText(getString(R.string.review_traveler_x_of_y, reviewTravelerListPosition, reviewTravelerListSize));
        } else if (formMode == TravelerFormMode.EDIT) {
            title.setText(getString(R.string.edit_traveler));
        } else if (formMode == TravelerFormMode.VIEW) {
            title.setText(getString(R.string.traveler_details));
        } else {
            title.setText(getString(R.string.add_traveler));
        }
    }

    private void setupLayout() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        //View Details Flow
        if (formMode == TravelerFormMode.VIEW) {
            this.viewPersonDetailsFragment = new ViewPersonDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("TRAVELER_ID", getIntent().getLongExtra("TRAVELER_ID", -1));
            viewPersonDetailsFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fragment_container, viewPersonDetailsFragment, "viewPersonDetailsFragment");
        } else {
            this.personDetailsFragment = new PersonDetailsFragment();
            //Pass the Payload for traveler details
            if (data != null) {
                personDetailsFragment.setMrzData(data);
            } else {
                // Without scan data the form starts from a fresh PersonInfo, replacing whatever
                // person onCreate set.
                currentPerson = new PersonInfo();
            }
            // Fragments are added under fixed tags so the save listener and onCreate can find them
            // with findFragmentByTag.
            fragmentTransaction.replace(R.id.fragment_container, personDetailsFragment, "personDetailsFragment");
        }
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A person on a trip gets no menu items. Only VIEW and EDIT inflate a menu, so REVIEW and
        // CREATE show none, and the tint loop below then runs over an empty menu.
        if (!currentPerson.onTrip) {
            if (formMode == TravelerFormMode.VIEW) {
                getMenuInflater().inflate(R.menu.edit_menu, menu);
                MenuItem item = menu.findItem(R.id.menu_nav_edit);
                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Switches to the editable fragment in place without focusing the
                        // membership field; returning false leaves normal menu handling to run as
                        // well.
                        showEditPerson(false);
                        return false;
                    }
                });
            } else if (formMode == TravelerFormMode.EDIT) {
                getMenuInflater().inflate(R.menu.edit_person_menu, menu);
                MenuItem save = menu.findItem(R.id.menu_nav_save);
                MenuItem delete = menu.findItem(R.id.menu_nav_delete);
                MenuItem guide = menu.findItem(R.id.menu_view_user_guide);
                MenuItem addDocument = menu.findItem(R.id.menu_add_travel_document);

                save.setOnMenuItemClickListener(menuItem -> {
                    // The fragment is looked up by tag and saved only while visible, so a save tap
                    // during a view/edit swap does nothing.
                    Fragment personDetailsFragment = getSupportFragmentManager().findFragmentByTag("personDetailsFragment");
                    if(personDetailsFragment != null  && personDetailsFragment.isVisible()) {
                        PersonDetailsFragment travelerFrag = (PersonDetailsFragment) personDetailsFragment;
                        travelerFrag.saveTraveler();
                    }
                    return false;
                });

                delete.setOnMenuItemClickListener(menuItem -> {
                    createConfirmDeleteDialog(currentPerson);
                    return false;
                });

                guide.setOnMenuItemClickListener(menuItem -> {
                    Intent intent = new Intent(PersonFormActivity.this, TravelerGuideActivity.class);
                    startActivity(intent);
                    return false;
                });

                // Starts the scanner for a new document; onActivityResult records the returned
                // DOCUMENT_ID in createdDocIdList so it can be assigned on save or deleted on
                // discard.
                addDocument.setOnMenuItemClickListener(menuItem -> {
                    Intent scanInt = new Intent(getApplicationContext(), ScanDocumentActivity.class);

                    scanInt.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.EDIT);
                    scanInt.putExtra("DOCUMENT_FORM_MODE", DocumentFormMode.CREATE);
                    scanInt.putExtra("FROM_SUBMISSION_FLOW", false);
                    scanInt.putExtra("TRAVELER_ID", currentPerson.id);

                    startActivityForResult(scanInt, Constants.REQ_CODE_ADD_DOCUMENT);
                    return false;
                });
                // Deleting the traveler is hidden when the form was opened from the submission
                // flow.
                delete.setVisible(!fromSubmissionFlow);
            }
        }

        // MenuBuilder is a restricted AppCompat class; casting to it is how icons are shown for
        // overflow items.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            //noinspection RestrictedApi
            m.setOptionalIconsVisible(true);
        }
        // Every icon is tinted white and the delete icon red; mutate() keeps the tint off other
        // users of the same drawable, and the second filter replaces the first.
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
                if (menu.getItem(i).getItemId() == R.id.menu_nav_delete) {
                    drawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.homelandSecurityRed), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    //Edit Menu Item Click functionality
    public void showEditPerson(boolean focusOnMembershipId){
        //Fragment transactions
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // A new editable fragment is made each time and stored in the field, so onActivityResult
        // and deleteAllEligibleDocuments refresh the fragment actually shown.
        PersonDetailsFragment editPersonDetailsFragment = new PersonDetailsFragment();
        editPersonDetailsFragment.setFocusOnMembershipId(focusOnMembershipId);
        personDetailsFragment = editPersonDetailsFragment;
        formMode =  TravelerFormMode.EDIT;
        fragmentTransaction.replace(R.id.fragment_container, editPersonDetailsFragment, "personDetailsFragment");
        fragmentTransaction.commit();

        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.edit_traveler);
        // Re-runs onCreateOptionsMenu so the edit menu replaces the view menu.
        invalidateOptionsMenu();
    }

    //Backpress and undo functionality
    protected void showViewPerson()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Reuses the read-only fragment kept in the field, which is the instance created by
        // setupLayout when the activity started in VIEW mode.
        formMode =  TravelerFormMode.VIEW;
        fragmentTransaction.replace(R.id.fragment_container, viewPersonDetailsFragment,"viewPersonDetailsFragment");
        fragmentTransaction.commit();

        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.traveler_details);
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed()
    {
        // In EDIT mode back discards documents added this session and returns to the read-only
        // view without a dialog.
        if(formMode== TravelerFormMode.EDIT) {
            //If document created from edit mode, we delete when user discards changes
            deleteUnsavedDocuments();
            showViewPerson();
            return;
        }
        // Other modes leave at once only when nothing changed: REVIEW returns RESULT_CANCELED with
        // the review list, VIEW returns RESULT_OK with the traveler id. CREATE, or any changed
        // form, asks first.
        if(formMode!= TravelerFormMode.CREATE && !isChanged)
        {
            if(formMode == TravelerFormMode.REVIEW) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("REVIEW_TRAVELER_LIST", travelersToReview);
                setResult(RESULT_CANCELED, resultIntent);
            }
            //send result back to the calling activity
            if(formMode == TravelerFormMode.VIEW) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("TRAVELER_ID", currentPerson.id);
                resultIntent.putExtra("FROM_DETAILS", true);
                resultIntent.putExtra("IS_PRIMARY_PROFILE", isPrimary);
                setResult(RESULT_OK, resultIntent);
            }
            super.onBackPressed();
            return;
        }
        displayDiscardChangesDialog();
    }

    private void deleteUnsavedDocuments() {
        // Reminders are cancelled before each document is deleted; ids whose document is already
        // gone are skipped. The lists are then rebuilt from the database so they no longer hold
        // deleted entries.
        if(!createdDocIdList.isEmpty()) {
            for (Long unsavedId : createdDocIdList) {
                DocumentInfo documentInfo = documentViewModel.getDocumentById(unsavedId);
                if (documentInfo == null) continue;
                NotificationService.getInstance(getApplicationContext())
                        .cancelAllExpirationRemindersForDocument(documentInfo);
                documentViewModel.deleteDocumentById(unsavedId);
            }
            createdDocIdList.clear();
            List<PersonWithDocuments> personWithDocuments = personInfoViewModel.getPersonWithDocuments(currentPerson.id);
            if(!personWithDocuments.isEmpty())
                sortDocuments(personWithDocuments.get(0).documentInfoList);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only delegates; menu items are handled by the listeners set in onCreateOptionsMenu.
        return super.onOptionsItemSelected(item);
    }

    public void displayDiscardChangesDialog() {
        AlertDialog.Builder builder;
        builder = new MaterialAlertDialogBuilder(this, R.style.DeleteConfirmationAlertTheme);
        builder.setMessage(R.string.discard_changes_message);
        // Discard deletes tracked documents, then calls super.onBackPressed() directly so this
        // class's onBackPressed does not run again and reopen the dialog.
        builder.setPositiveButton(R.string.discard, (dialog, which) -> {
            deleteUnsavedDocuments();
            dialog.cancel();
            super.onBackPressed();
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful nested edit is passed straight through to this activity's caller, which
        // then closes.
        if(requestCode == Constants.REQ_CODE_EDIT_TRAVELER) {
            if(resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (requestCode == Constants.REQ_CODE_ADD_DOCUMENT || requestCode == Constants.REQ_CODE_EDIT_DOCUMENT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    long createdDocId = data.getLongExtra("DOCUMENT_ID", -1);
                    boolean deleted = data.getBooleanExtra("DELETED_DOCUMENT", false);
                    // A new document is tracked only in EDIT or CREATE mode, where it stays
                    // unassigned until save.
                    if (!deleted && createdDocId != -1) {
                        //adding document
                        if(formMode == TravelerFormMode.EDIT || formMode == TravelerFormMode.CREATE)
                            createdDocIdList.add(createdDocId); // linked to the person after save is pressed
                    }
                    // A deleted document is untracked; remove() boxes the long and removes by
                    // value, not by index. Example: adding doc 42 makes the list [42], then
                    // deleting it leaves [], so discarding later deletes nothing.
                    if(deleted && createdDocId != -1) {
                        //not needed if user directly presses save, but if user abandons changes we may need
                        if(createdDocIdList != null)
                            createdDocIdList.remove(createdDocId);
                    }
                }

                // Documents are reloaded from the database and the fragment for the current mode
                // is refreshed.
                List<PersonWithDocuments> personWithDocuments = personInfoViewModel.getPersonWithDocuments(currentPerson.id);
                if(!personWithDocuments.isEmpty()) {
                    sortDocuments(personWithDocuments.get(0).documentInfoList);
                    if(formMode == TravelerFormMode.EDIT || formMode== TravelerFormMode.CREATE)
                        personDetailsFragment.refreshDocuments();
                    else
                        viewPersonDetailsFragment.refreshDocuments();
                }
            } else if (resultCode == Constants.RESULT_CODE_TTP && data != null && data.getParcelableExtra("MRZ_DATA") != null) {
                Intent mrzData = data.getParcelableExtra("MRZ_DATA");
                currentPerson.membershipId = mrzData.getStringExtra("optionalData");
                if (formMode == TravelerFormMode.EDIT || formMode == TravelerFormMode.CREATE){
                    personDetailsFragment.updateMembershipField();
                } else {
                    viewPersonDetailsFragment.updateMembershipField();
                    if(currentPerson.membershipId != null&& !currentPerson.membershipId.isEmpty()) {
                        personInfoViewModel.updatePerson(currentPerson);
                    }
                }
            }
        } else if (requestCode == Constants.REQ_CODE_ADD_TRAVELER) {
            // A scan for a new traveler replaces currentPerson with the scanned one.
            if (resultCode == RESULT_OK && data != null) {
                handleMRZResult(data.getParcelableExtra("MRZ_DATA"));
                scannedDocument = true;
            }
        }
    }

    public void createConfirmDeleteDialog(PersonInfo currentPerson) {
        AlertDialog.Builder builder;
        builder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
        // The message is formatted with the person's full name; confirming deletes the traveler
        // and closes the activity.
        builder.setTitle(null)
                .setMessage(getString(R.string.are_you_sure_you_want_to_delete_this_document, currentPerson.fullName()))
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    deleteTraveler(currentPerson);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //Delete traveler and their documents from database and clear corresponding notifications
    private void deleteTraveler(PersonInfo currentPerson) {
        PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(this.getApplication());
        // The same owner and class give back the activity's existing PersonInfoViewModel instance.
        PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);
        personInfoViewModel.deletePersonById(currentPerson.id);

        //deleting all the documents and alarms
        List<DocumentInfo> allDocumentsForPerson = documentViewModel.getDocumentByPersonId(currentPerson.id);
        for (DocumentInfo info : allDocumentsForPerson) {
            NotificationService.getInstance(getApplicationContext())
                    .cancelAllExpirationRemindersForDocument(info);
        }
        documentViewModel.deleteAllDocumentsForPerson(currentPerson.id);
        // Flags group data as updated before returning DELETED_TRAVELER and the id to the caller.
        GroupManager.getInstance().setDataUpdated(true);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("DELETED_TRAVELER", true);
        returnIntent.putExtra("TRAVELER_ID", currentPerson.id);
        returnIntent.putExtra("FROM_DETAILS", true);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    public void saveCreatedDocuments(long personId)
    {
        // Each tracked document gets the saved person's id and is written back; the list itself is
        // not cleared here.
        if (!createdDocIdList.isEmpty()) {
            for (Long docId : createdDocIdList) {
                DocumentInfo docWithNoPersonId = documentViewModel.getDocumentById(docId);
                docWithNoPersonId.personId = personId;
                documentViewModel.updateDocument(docWithNoPersonId);
            }
        }
    }

    public void handleMRZResult(Intent mrzData) {
        if (mrzData != null) {
            PersonInfo newPerson = new PersonInfo();
            DocumentInfo newDocument = new DocumentInfo();

            // Each field is read from a fixed extra key of the scan result; any key may be missing
            // and come back null.
            String docNum = mrzData.getStringExtra("passport");
            String lName = mrzData.getStringExtra("surname");
            String fName = mrzData.getStringExtra("given");
            String dob = mrzData.getStringExtra("birth");
            String sex = mrzData.getStringExtra("sex");
            String exp = mrzData.getStringExtra("expire");
            String issuingState = mrzData.getStringExtra("issuing");
            String mrz = mrzData.getStringExtra("mrz");
            String docType = mrzData.getStringExtra("code");
            String ttpNum = mrzData.getStringExtra("optionalData");

            // A missing or empty sex, or a missing issuing state, flags the scan. The data is
            // still used, and an error dialog is shown at the end.
            int scanErrorFlag = 0;
            if (sex == null || sex.isEmpty() || issuingState == null)
                scanErrorFlag = 1;

            newPerson.lastName = lName;
            newPerson.firstName = fName;
            // The birth date is parsed with inputDateFormat and the raw string is kept beside it.
            if (dob != null && !(dob.isEmpty())) {
                newPerson.dateOfBirth = UtilityFunctions.convertDateStringToDate(dob, UtilityFunctions.inputDateFormat);
                newPerson.dobString = dob;
            }
            newPerson.sex = sex;

            currentPerson = newPerson;

            //If TTP then we don't want to store it as a document. We just want to pass the info back the activity
            if (!UtilityFunctions.isTTPDocument(docType)) {
                newDocument.documentType = docType;
                newDocument.documentNumber = docNum;

                if (exp != null && !(exp.isEmpty())) {
                    newDocument.expirationDate = UtilityFunctions.convertDateStringToDate(exp, UtilityFunctions.inputDateFormat);
                    newDocument.expiryString = exp;
                }

                newDocument.mrz = mrz;
                newDocument.issueCountry = issuingState;

                // The document stored for the launch scan is reused when the activity is recreated.
                long newDocId = (mrzData == data && scanDocId != -1 && documentViewModel.getDocumentById(scanDocId) != null) ? scanDocId : documentViewModel.addDocument(newDocument);
                if (mrzData == data) scanDocId = newDocId;
                newDocument.id = newDocId;
                createdDocIdList.add(newDocId); //linked to the person when user presses save

                // The stored document is also placed straight into the valid or invalid list so
                // the fragment can show it before any reload.
                if (newDocument.isValid()) {
                    documents.add(newDocument);
                } else {
                    invalidDocuments.add(newDocument);
                }
            } else {
                newPerson.membershipId = ttpNum;
            }
            // Because the launch scan is handled again in each onCreate, a flagged launch scan
            // shows this dialog again after recreation.
            if (scanErrorFlag == 1) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
                builder.setTitle(R.string.doc_scan_error)
                        .setMessage(R.string.doc_scan_error_message)
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, id) -> dialog.cancel());

                builder.create().show();
            }
        }
    }

    private void sortDocuments(List<DocumentInfo> documentsList) {
        // New lists are made on every call, so references taken to the old lists are not updated.
        invalidDocuments = new ArrayList<>();
        documents = new ArrayList<>();
        for (DocumentInfo documentInfo : documentsList) {
            if (documentInfo.isValid()) {
                documents.add(documentInfo);
            } else {
                invalidDocuments.add(documentInfo);
            }
        }
    }

    public void deleteAllEligibleDocuments() {
        // Every invalid document is deleted from the database, the list is emptied, and the
        // fragment for the current mode is refreshed.
        for (DocumentInfo deleteDoc : invalidDocuments) {
            documentViewModel.deleteDocumentById(deleteDoc.id);
        }
        invalidDocuments.clear();
        if(formMode == TravelerFormMode.EDIT || formMode== TravelerFormMode.CREATE)
            personDetailsFragment.refreshDocuments();
        else
            viewPersonDetailsFragment.refreshDocuments();
    }
}
