/*
 * Builds the travelers section: a card for the primary profile, or a card inviting the user to set
 * one up, above a nested PersonListFragment in tab mode. setupLayout adds or reuses that child and
 * registers itself with it, so the child can toggle the no-additional-people tip card; it then
 * fills the profile card from PersonInfoViewModel. Add, view and setup screens are started through
 * the host activity with request codes from Constants. onActivityResult forwards details results
 * to the child list and redraws the profile card. onHiddenChanged restores the shared toolbar
 * title and the parent's add button when the section is shown again.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModelFactory;

import java.util.List;

public class PersonSectionFragment extends Fragment {

    private CardView primaryProfileCard;

    private TextView personName;

    private TravelerAvatar travelerAvatar;

    private TextView primaryDocInfo;

    private CardView setupProfileCard;

    private Button viewProfile;

    public FrameLayout container;

    private TripInfo currentTrip;

    /**
     * Profile shown in the card; refreshed by setUpProfileLayout and read when the view-profile
     * button is clicked, so a click uses the most recently loaded profile.
     */
    private PersonInfo primaryProfile = null;

    private TipCardHorizontal noAdditionalPeopleCard;

    private View fragmentView;

    /**
     * Child list, found by its tag or newly created; null until setupLayout runs, which is why
     * handleTravelerFormResult checks it.
     */
    private PersonListFragment personListFragment;

    /**
     * Created in setupLayout, or lazily in setUpProfileLayout if that runs first.
     */
    private PersonInfoViewModel personInfoViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_person_section, container, false);
        setupToolbar();
        setupLayout();
        return fragmentView;
    }

    /**
     * The toolbar belongs to the activity and may show another section's title, so it is reset
     * here and each time this fragment is shown again.
     */
    private void setupToolbar() {
        TextView toolbarTitle = requireActivity().findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.travelers);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            setupToolbar();

            // Ensure parent fragment is PeopleTabFragment
            if(getParentFragment() == null || !(getParentFragment() instanceof PeopleTabFragment)) {
                return;
            }

            // Only a PeopleTabFragment parent gets its add button shown; any other parent, or
            // none, returns above.
            PeopleTabFragment pf = (PeopleTabFragment) getParentFragment();
            pf.showAddFab();
        }
    }

    private void setupLayout() {
        container = fragmentView.findViewById(R.id.container);
        // set up nested fragment
        FragmentManager childFragmentManager = getChildFragmentManager();
        // After a configuration change the child manager restores the child under this tag, so
        // looking it up first avoids adding a second list.
        personListFragment = (PersonListFragment) childFragmentManager.findFragmentByTag("personListFragment");
        FragmentTransaction childFragTrans = childFragmentManager.beginTransaction();

        if(personListFragment == null) {
            personListFragment = new PersonListFragment();
            childFragTrans.add(R.id.test_container, personListFragment, "personListFragment");
        }
        // These setters have to run before the commit, because the child reads inTab in its
        // onCreateView; a restored child gets them too.
        personListFragment.setInTab(true);
        personListFragment.setTravelersTabFragment(this);

        // The commit runs even when nothing was added; commit is asynchronous, so the child's
        // view, whose creation calls back showNoAdditionalPeopleCard, is built after the card
        // lookup below.
        childFragTrans.commit();

        Button setupButton = fragmentView.findViewById(R.id.setup_button);
        setupButton.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), PrimaryProfileActivity.class);
            // Started from the activity with REQ_CODE_PRIMARY_PROFILE, the code onActivityResult
            // answers by redrawing the profile card.
            getActivity().startActivityForResult(intent, Constants.REQ_CODE_PRIMARY_PROFILE);
        });

        primaryProfileCard = fragmentView.findViewById(R.id.primary_profile_card);
        setupProfileCard = fragmentView.findViewById(R.id.set_up_profile_card);
        personName = fragmentView.findViewById(R.id.person_name);
        travelerAvatar = fragmentView.findViewById(R.id.traveler_avatar);
        primaryDocInfo = fragmentView.findViewById(R.id.person_info);
        viewProfile = fragmentView.findViewById(R.id.view_profile);

        noAdditionalPeopleCard = fragmentView.findViewById(R.id.no_additional_people);

        TripViewModelFactory factory = InjectorUtils.provideTripViewModelFactory(requireActivity().getApplication());
        TripViewModel tripViewModel = new ViewModelProvider(this, factory).get(TripViewModel.class);

        currentTrip = tripViewModel.getLatestTrip();

        PersonInfoViewModalFactory personInfoViewModalFactory = InjectorUtils.providePersonInfoViewModalFactory(requireActivity().getApplication());
        personInfoViewModel = new ViewModelProvider(this, personInfoViewModalFactory).get(PersonInfoViewModel.class);

        // Runs last because it needs the views and the view model looked up above.
        setUpProfileLayout();
    }

    /**
     * Opens the document scanner in CREATE mode outside the submission flow; its result comes back
     * under REQ_CODE_ADD_TRAVELER.
     */
    public void addPerson() {
        Intent intent = new Intent(requireContext(), ScanDocumentActivity.class);
        intent.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.CREATE);
        intent.putExtra("FROM_SUBMISSION_FLOW", false);
        intent.putExtra("FROM_ADD_PERSON", true);
        getActivity().startActivityForResult(intent, Constants.REQ_CODE_ADD_TRAVELER);
    }

    /**
     * Only results flagged FROM_DETAILS reach the child list; others are ignored here.
     */
    public void handleTravelerFormResult(Intent data) {
        boolean fromDetails = data.getBooleanExtra("FROM_DETAILS", false);
        if (fromDetails) {
            if(personListFragment != null) {
                personListFragment.handleResult(data);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case Constants.REQ_CODE_ADD_TRAVELER:
            case Constants.REQ_CODE_EDIT_TRAVELER:
                // The profile card is redrawn for add and edit results even when cancelled or
                // without data, because the primary profile may have changed; other request codes
                // are ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleTravelerFormResult(data);
                }

                setUpProfileLayout();
                break;
            case Constants.REQ_CODE_PRIMARY_PROFILE:
                setUpProfileLayout();
                break;
        }

    }

    public void setUpProfileLayout() {
        // Returns when not attached, because requireActivity and getString below need a host.
        if(!isAdded()) {
            return;
        }

        if(personInfoViewModel == null) {
            PersonInfoViewModalFactory personInfoViewModalFactory = InjectorUtils.providePersonInfoViewModalFactory(requireActivity().getApplication());
            personInfoViewModel = new ViewModelProvider(this, personInfoViewModalFactory).get(PersonInfoViewModel.class);
        }

        primaryProfile = personInfoViewModel.getPrimaryProfile();
        if (primaryProfile == null) {
            setupProfileCard.setVisibility(View.VISIBLE);
            primaryProfileCard.setVisibility(View.GONE);
        } else {
            setupProfileCard.setVisibility(View.GONE);
            primaryProfileCard.setVisibility(View.VISIBLE);

            personName.setText(getString(R.string.traveler_full_name, primaryProfile.firstName, primaryProfile.lastName));
            travelerAvatar.setTraveler(primaryProfile);

            // Only the first PersonWithDocuments entry is used; an empty list leaves p null and
            // falls through to the no-valid-documents text.
            List<PersonWithDocuments> list = personInfoViewModel.getPersonWithDocuments(primaryProfile.id);
            PersonOnTrip p = null;

            if (!list.isEmpty()) {
                p = new PersonOnTrip(list.get(0).personInfo, list.get(0).documentInfoList, getContext(), false);
            }

            // Three cases decide the document line: a primary document gives its type and issuing
            // country (or the unknown-country text), otherwise a non-empty membership id gives
            // that id, otherwise the no-valid-documents text is shown in red.
            if (p != null && p.getPrimaryDocument() != null) {
                primaryDocInfo.setText(getString(R.string.traveler_document_info,
                                getString(p.getPrimaryDocDocumentType().getDescription()),
                                (p.getPrimaryDocIssuingCountry() != null)
                                        ? p.getPrimaryDocIssuingCountry().getName() : getString(R.string.unknown_country)));
                // The theme's primary text color is resolved and set again so a line left red by
                // an earlier draw returns to normal.
                TypedValue typedValue = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
                int color = ContextCompat.getColor(getContext(), typedValue.resourceId);
                primaryDocInfo.setTextColor(color);
            } else if (p != null && (p.personInfo.membershipId != null) && !p.personInfo.membershipId.isEmpty()) {
                primaryDocInfo.setText(getString(R.string.traveler_document_info,
                        getString(R.string.membership_id),
                        p.personInfo.membershipId));
                TypedValue typedValue = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
                int color = ContextCompat.getColor(getContext(), typedValue.resourceId);
                primaryDocInfo.setTextColor(color);
            } else {
                primaryDocInfo.setText(R.string.no_valid_documents);
                primaryDocInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.homelandSecurityRed));
            }

            // The listener reads the primaryProfile field at click time and flags the request as
            // the primary profile, so the child list's handleResult ignores the edit unless the
            // profile was deleted.
            viewProfile.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), PersonFormActivity.class);
                intent.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.VIEW);
                intent.putExtra("TRAVELER_ID", primaryProfile.id);
                intent.putExtra("FROM_SUBMISSION_FLOW", false);
                intent.putExtra("IS_PRIMARY_PROFILE", true);
                getActivity().startActivityForResult(intent, Constants.REQ_CODE_EDIT_TRAVELER);
            });
        }
    }

    /**
     * Called by the child list whenever its list may have changed; the link's listener is set
     * again on each show, replacing the earlier one.
     */
    public void showNoAdditionalPeopleCard(boolean show) {
        if(show) {
            noAdditionalPeopleCard.setVisibility(View.VISIBLE);

            noAdditionalPeopleCard.getLinkText().setOnClickListener(v -> {
                addPerson();
            });

        } else {
            noAdditionalPeopleCard.setVisibility(View.GONE);
        }
    }
}
