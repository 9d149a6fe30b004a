/*
 * Shows a saved traveler's details, all read from the hosting PersonFormActivity: name, sex, birth
 * date, age, membership ID and avatar. The traveler's documents are shown by a child
 * DocumentListFragment kept under the tag "documentListFragment". onViewCreated stops early when
 * the activity is missing or currentPerson.id is -1, leaving the view fields null.
 * refreshDocuments and updateMembershipField use those fields, so they depend on a completed
 * onViewCreated. Invalid documents from activity.invalidDocuments are counted in a header that
 * opens IneligibleDocumentsFragment as a full-screen dialog, and refreshDocuments pushes fresh
 * lists into both the child list and that dialog.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.ui.misc.BadgeCounter;
import gov.evvetia.pspd.mpc.ui.misc.SearchListDialogFragment;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ViewPersonDetailsFragment extends Fragment {
    FrameLayout travelerDocuments;
    /**
     * Starts empty, then is reassigned to the activity's documents list reference in onViewCreated
     * and again in refreshDocuments.
     */
    List<DocumentInfo> documentInfoList = new ArrayList<>();
    private DocumentListFragment documentListFragment;
    /**
     * Set only the first time the invalid-documents header is tapped and never cleared here, so
     * refreshDocuments updates it only after that.
     */
    private IneligibleDocumentsFragment ineligibleDocumentsFragment;
    /**
     * Cast from getActivity() in onViewCreated; the click handlers, onActivityResult and
     * refreshDocuments all read the activity's person and document lists through it.
     */
    PersonFormActivity activity;
    private PersonInfo personInfo;
    private LinearLayout invalidDocumentsHeader;
    private BadgeCounter invalidCounter;
    private ConstraintLayout addMembershipId;
    private TextView membershipIdField;
    private LinearLayout membershipIdSection;

    public ViewPersonDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_person_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (PersonFormActivity) getActivity();
        if(activity != null){ //lets be safe
            // An id of -1 ends setup here, so nothing below is bound and every view keeps its
            // layout defaults.
            if(activity.currentPerson.id == -1){
                return;
            }
        } else {
            return;
        }

        personInfo = activity.currentPerson;
        documentInfoList = activity.documents;

        TextView sex = view.findViewById(R.id.sex);
        sex.setText(UtilityFunctions.getSexDescription(personInfo.sex, getContext()));

        TextView dob = view.findViewById(R.id.dob);
        String birthdate = UtilityFunctions.convertDateStringToNewFormat(personInfo.dobString,
                UtilityFunctions.inputDateFormat,
                UtilityFunctions.friendlyDateFormat);
        dob.setText(birthdate);

        final TextView nameText = view.findViewById(R.id.traveler_name);
        String fullName = getString(R.string.traveler_full_name,
                personInfo.firstName,
                personInfo.lastName);
        nameText.setText(fullName);

        final TextView ageText = view.findViewById(R.id.age);
        // calculateAge returns -1 for a null birth date, which would be shown as the age.
        int age = calculateAge(personInfo.dateOfBirth);
        ageText.setText(getString(R.string.travelers_years_old, age));

        travelerDocuments = view.findViewById(R.id.traveler_documents);
        addMembershipId = view.findViewById(R.id.add_membership_id);
        membershipIdSection = view.findViewById(R.id.membership_id_section);
        // Tapping the add-membership row asks the activity to switch to the edit form with
        // showEditPerson(true).
        addMembershipId.setOnClickListener(v -> {
            activity.showEditPerson(true);
        });
        membershipIdField = view.findViewById(R.id.membership_id);
        // Must run after the three membership views above are looked up, because it writes to all
        // of them.
        updateMembershipField();

        invalidDocumentsHeader = view.findViewById(R.id.invalid_documents_header);
        invalidCounter = view.findViewById(R.id.invalid_counter);

        TravelerAvatar avatar = view.findViewById(R.id.traveler_avatar);
        avatar.setTraveler(personInfo);

        View noMods = view.findViewById(R.id.no_modifications);
        // The no-modifications notice follows onTrip, matching setShowAdd(!onTrip) below, which
        // hides the add-document footer for a traveler on a trip.
        noMods.setVisibility(personInfo.onTrip ? View.VISIBLE : View.GONE);

        travelerDocuments.setVisibility(View.VISIBLE);

        final FragmentManager childFM = getChildFragmentManager();
        // After a configuration change the child manager restores the list fragment under this
        // tag, so a new one is created only when the lookup finds nothing; otherwise a second list
        // would be stacked in the same container.
        documentListFragment = (DocumentListFragment) childFM.findFragmentByTag("documentListFragment");
        final FragmentTransaction ft = childFM.beginTransaction();
        if (documentListFragment == null) {
            // The cast requires activity.documents to be an ArrayList at runtime, or a
            // ClassCastException is thrown.
            documentListFragment = DocumentListFragment.newInstance(1,
                    (ArrayList<DocumentInfo>) documentInfoList,
                    personInfo.id, TravelerFormMode.VIEW);

            documentListFragment.setFromSubmissionFlow(activity.fromSubmissionFlow);
            documentListFragment.setShowAdd(!personInfo.onTrip);
            documentListFragment.onTrip(personInfo.onTrip);

            ft.add(R.id.traveler_documents, documentListFragment, "documentListFragment");
        }
        ft.commit();

        // With three invalid documents the header is shown with the count "3" and becomes
        // tappable; with none it is hidden and gets no listener.
        if(activity.invalidDocuments.isEmpty()){
            invalidDocumentsHeader.setVisibility(View.GONE);
        } else {
            invalidDocumentsHeader.setVisibility(View.VISIBLE);
            int invCount = activity.invalidDocuments.size();
            invalidCounter.setCount(String.valueOf(invCount));
            invalidDocumentsHeader.setOnClickListener(view1 -> openInvalidDocuments());
        }

        View ttpSection = view.findViewById(R.id.ttp_section);
        // The PED feature flag alone decides whether this section appears.
        ttpSection.setVisibility(FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.PED) ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the parent fragment manager so the dialog belongs to the same manager as this fragment,
     * and keeps the reference so refreshDocuments can push later changes into the open dialog.
     */
    private void openInvalidDocuments() {
        final FragmentManager fm = getParentFragmentManager();
        ineligibleDocumentsFragment = new IneligibleDocumentsFragment();
        ineligibleDocumentsFragment.setInvalidDocuments(activity.invalidDocuments);
        ineligibleDocumentsFragment.setActivity(activity);
        ineligibleDocumentsFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        ineligibleDocumentsFragment.show(fm, SearchListDialogFragment.TAG);
    }

    /**
     * Takes the difference of calendar years and subtracts one if this year's birthday has not
     * come yet. If the birth year is 24 years back, the birthday is on the 15th of the current
     * month and today is the 10th, the months match and 10 < 15, so 24 becomes 23. Returns -1 for
     * a null date.
     */
    public static int calculateAge(final Date birthDate){
        if (birthDate == null) {
            return -1;
        } else {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(birthDate);
            final Calendar today = Calendar.getInstance();

            int age = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);

            // Calendar months are zero-based for both values, so comparing them directly is still
            // correct.
            if (today.get(Calendar.MONTH) < calendar.get(Calendar.MONTH)) { //hasn't had bday this year yet
                age--;
            } else if ((today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH))
                    && (today.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH))){//it's their bday month and it isn't their bday yet
                age--;
            }

            return age;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful add or edit the person's documents are reloaded from the view model,
        // taking the first match. Only the field changes; no view is updated here.
        if (requestCode == Constants.REQ_CODE_ADD_DOCUMENT || requestCode == Constants.REQ_CODE_EDIT_DOCUMENT) {
            if (resultCode == RESULT_OK) {
                final List<PersonWithDocuments> personWithDocuments = activity.personInfoViewModel.getPersonWithDocuments(personInfo.id);
                if(!personWithDocuments.isEmpty()){
                    documentInfoList = personWithDocuments.get(0).documentInfoList;
                }
            }
        }
    }

    /**
     * Re-reads the activity's documents, makes sure the child list fragment exists, hands it the
     * list, then redraws the invalid-documents header and updates the ineligible dialog if it was
     * opened.
     */
    public void refreshDocuments() {
        documentInfoList = activity.documents;
        travelerDocuments.setVisibility(View.VISIBLE);

        final FragmentManager childFM = getChildFragmentManager();
        documentListFragment = (DocumentListFragment) childFM.findFragmentByTag("documentListFragment");
        final FragmentTransaction ft = childFM.beginTransaction();
        if (documentListFragment == null) {
            documentListFragment = DocumentListFragment.newInstance(1, (ArrayList<DocumentInfo>) documentInfoList,
                    personInfo.id, TravelerFormMode.VIEW);

            documentListFragment.setFromSubmissionFlow(activity.fromSubmissionFlow);
            documentListFragment.setShowAdd(!personInfo.onTrip);

            ft.add(R.id.traveler_documents, documentListFragment, "documentListFragment");
        }
        ft.commit();

        // Always true at this point, since a missing fragment was created just above, so both new
        // and existing lists receive the documents.
        if (documentListFragment != null){
            documentListFragment.refreshDocuments(documentInfoList);
        }

        if(activity.invalidDocuments.isEmpty()){
            invalidDocumentsHeader.setVisibility(View.GONE);
        } else {
            invalidDocumentsHeader.setVisibility(View.VISIBLE);
            int invCount = activity.invalidDocuments.size();
            invalidCounter.setCount(String.valueOf(invCount));
            invalidDocumentsHeader.setOnClickListener(view -> {
                openInvalidDocuments();
            });
        }

        if (ineligibleDocumentsFragment != null){
            ineligibleDocumentsFragment.refreshDocuments(activity.invalidDocuments);
        }
    }

    /**
     * Reads the personInfo captured in onViewCreated: a non-empty membership ID shows the ID
     * section with its text, while a null or empty one shows only the add row.
     */
    public void updateMembershipField() {
        if(personInfo != null && personInfo.membershipId != null && !personInfo.membershipId.isEmpty()){
            addMembershipId.setVisibility(View.GONE);
            membershipIdSection.setVisibility(View.VISIBLE);
            membershipIdField.setText(personInfo.membershipId);
        } else {
            addMembershipId.setVisibility(View.VISIBLE);
            membershipIdSection.setVisibility(View.GONE);
        }
    }
}
