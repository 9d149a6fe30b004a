/*
 * Builds the travelers tab. It shows either a prompt to set up a primary profile or a card that
 * sums up that profile, and hosts a nested person list below it. setupLayout embeds the list
 * fragment, caches the card views, loads the latest trip and the person view model, then calls
 * setUpProfileLayout, which reads the stored primary profile and fills the card. Buttons launch
 * the scan, primary profile and person form activities with request codes. onActivityResult
 * matches those codes, forwards detail results to the list and redraws the profile card.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class TravelersTabFragment extends Fragment {

  /**
   * Set by setUpProfileLayout and read by the view-profile click handler at click time, so the
   * handler uses the most recently loaded profile.
   */
  private PersonInfo primaryProfile = null;
  private PersonInfoViewModel personInfoViewModel;
  private TripInfo currentTrip;
  private View fragmentView;
  public boolean inEditMode = false;
  /**
   * The nested list fragment; it is held here so that results can be forwarded to it.
   */
  private PersonListFragment personListFragment;
  public FrameLayout container;

  // Primary profile layout
  private CardView primaryProfileCard;
  private CardView setupProfileCard;
  private TextView personName;
  private TravelerAvatar travelerAvatar;
  private TextView primaryDocInfo;
  private Button viewProfile;
  private TipCardHorizontal noAdditionalPeopleCard;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    fragmentView = inflater.inflate(R.layout.fragment_travelers_tab, container, false);

    // Setup toolbar
    setupToolbar();

    // Set up layout (including recycler view)
    setupLayout();

    return fragmentView;
  }

  /**
   * Setup the toolbar title
   */
  private void setupToolbar() {
    TextView textToolbarText = requireActivity().findViewById(R.id.toolbar_title);
    textToolbarText.setText(R.string.travelers);
  }

  /**
   * Setup the frontend layout
   */
  private void setupLayout() {
    container = fragmentView.findViewById(R.id.container);
    FragmentManager fragmentManager = getChildFragmentManager();
    // After recreation, the child fragment manager already holds the list fragment under this tag,
    // so looking it up first avoids adding a second copy.
    personListFragment = (PersonListFragment) fragmentManager.findFragmentByTag("personListFragment");
    FragmentTransaction transaction = fragmentManager.beginTransaction();

    // Create and add fragment
    if (personListFragment == null) {
      personListFragment = new PersonListFragment();
      personListFragment.setInTab(true);
      personListFragment.setTravelersTabFragment(this);
      transaction.add(R.id.test_container, personListFragment, "personListFragment");
    }
    // Committed even when nothing was added; an empty transaction changes nothing.
    transaction.commit();

    Button button = fragmentView.findViewById(R.id.add_person);
    button.setOnClickListener(v -> addPerson());

    Button setupButtonButton = fragmentView.findViewById(R.id.setup_button);
    setupButtonButton.setOnClickListener(v -> {
      Intent intent;
      intent = new Intent(requireContext(), PrimaryProfileActivity.class);
      // Started through the host activity; a result with REQ_CODE_PRIMARY_PROFILE triggers a
      // profile card refresh in onActivityResult.
      getActivity().startActivityForResult(intent, Constants.REQ_CODE_PRIMARY_PROFILE);
    });

    // These lookups must run before the setUpProfileLayout call below, which writes to the card
    // views.
    primaryProfileCard = fragmentView.findViewById(R.id.primary_profile_card);
    setupProfileCard = fragmentView.findViewById(R.id.set_up_profile_card);
    personName = fragmentView.findViewById(R.id.person_name);
    travelerAvatar = fragmentView.findViewById(R.id.traveler_avatar);
    primaryDocInfo = fragmentView.findViewById(R.id.person_info);
    viewProfile = fragmentView.findViewById(R.id.view_profile);
    noAdditionalPeopleCard = fragmentView.findViewById(R.id.no_additional_people);

    TripViewModelFactory tripFactory = InjectorUtils.provideTripViewModelFactory(requireActivity().getApplication());
    TripViewModel tripViewModel = new ViewModelProvider(this, tripFactory).get(TripViewModel.class);
    currentTrip = tripViewModel.getLatestTrip();

    // Setup person info view model
    PersonInfoViewModalFactory personInfoFactory = InjectorUtils.providePersonInfoViewModalFactory(requireActivity().getApplication());
    personInfoViewModel = new ViewModelProvider(this, personInfoFactory).get(PersonInfoViewModel.class);

    // Determine if there is a primary profile
    setUpProfileLayout();

  }

  /**
   * Opens document scanning in create mode, outside the submission flow; both the header button
   * and the no-additional-people link call this.
   */
  private void addPerson() {
    Intent intent;
    intent = new Intent(requireContext(), ScanDocumentActivity.class);
    intent.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.CREATE);
    intent.putExtra("FROM_SUBMISSION_FLOW", false);
    intent.putExtra("FROM_ADD_PERSON", true);
    getActivity().startActivityForResult(intent, Constants.REQ_CODE_ADD_TRAVELER);
  }

  /**
   * Only results flagged FROM_DETAILS reach the list fragment; all others are ignored here, and
   * nothing happens if the list fragment is not yet set.
   */
  public void handleTravelerFormResult(Intent data) {
    if (data.getBooleanExtra("FROM_DETAILS", false)) {
      if (personListFragment != null) {
        personListFragment.handleResult(data);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == Constants.REQ_CODE_ADD_TRAVELER || requestCode == Constants.REQ_CODE_EDIT_TRAVELER) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        handleTravelerFormResult(data);
      }
      // Runs even when the form was cancelled or returned no data, so the card shows what is
      // stored after any return from an add or edit.
      setUpProfileLayout();
    } else if (requestCode == Constants.REQ_CODE_PRIMARY_PROFILE) {
      setUpProfileLayout();
    }
  }

  public void setUpProfileLayout() {
    // Public and called from onActivityResult, so it may run while the fragment is detached;
    // isAdded guards requireActivity and getString, which would otherwise throw. The card views
    // must already be set by setupLayout.
    if (isAdded()) {
      if (personInfoViewModel == null) {
        PersonInfoViewModalFactory personInfoFactory = InjectorUtils.providePersonInfoViewModalFactory(requireActivity().getApplication());
        personInfoViewModel = new ViewModelProvider(this, personInfoFactory).get(PersonInfoViewModel.class);
      }

      // Get the user's primary profile
      primaryProfile = personInfoViewModel.getPrimaryProfile();

      // No stored primary profile: show only the setup prompt and hide the profile card.
      if (primaryProfile == null) {
        // Setup card
        setupProfileCard.setVisibility(View.VISIBLE);
        primaryProfileCard.setVisibility(View.GONE);
      } else {
        // Primary profile card
        setupProfileCard.setVisibility(View.GONE);
        primaryProfileCard.setVisibility(View.VISIBLE);

        // Set person name
        personName.setText(getString(R.string.traveler_full_name, primaryProfile.firstName, primaryProfile.lastName));

        // Set the traveler avatar
        travelerAvatar.setTraveler(primaryProfile);

        // Get document information
        List<PersonWithDocuments> personWithDocuments = personInfoViewModel.getPersonWithDocuments(primaryProfile.id);

        // Stays null when the profile has no document entries; only the first PersonWithDocuments
        // entry is used.
        PersonOnTrip traveler = null;
        if (!personWithDocuments.isEmpty()) {
          traveler = new PersonOnTrip(personWithDocuments.get(0).personInfo, personWithDocuments.get(0).documentInfoList, getContext(), false);
        }

        // If no document information is available
        if (traveler == null || traveler.primaryDocument == null) {
          // Check if they have membership information
          if (traveler != null && traveler.personInfo.membershipId != null && !traveler.personInfo.membershipId.isEmpty()) {
            // No primary document but a non-empty membership ID: the line shows the membership ID
            // label and its value instead.
            primaryDocInfo.setText(getString(R.string.traveler_document_info, getString(R.string.membership_id), traveler.personInfo.membershipId));

            // The color is reset to the theme's primary text color because this same view may
            // still be red from an earlier call that found no documents.
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
            int textColorPrimary = ContextCompat.getColor(getContext(), typedValue.resourceId);
            primaryDocInfo.setTextColor(textColorPrimary);
          } else {
            // Neither a primary document nor a membership ID, including when no documents were
            // loaded: the line shows a warning in red.
            primaryDocInfo.setText(R.string.no_valid_documents);
            primaryDocInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.homelandSecurityRed));
          }
        } else {
          // Shows the document type description and the issuing country, falling back to an
          // unknown-country string when the country is null.
          primaryDocInfo.setText(getString(R.string.traveler_document_info, getString(traveler.primaryDocDocumentType.getDescription()),
              traveler.primaryDocIssuingCountry != null ? traveler.primaryDocIssuingCountry.getName() : getString(R.string.unknown_country)));

          TypedValue typedValue = new TypedValue();
          getContext().getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
          int textColorPrimary = ContextCompat.getColor(getContext(), typedValue.resourceId);
          primaryDocInfo.setTextColor(textColorPrimary);
        }

        // Replaced on every refresh; the click opens the person form in view mode for the primary
        // profile with REQ_CODE_EDIT_TRAVELER, so returning from it redraws this card.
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
  }

  /**
   * Shows or hides the empty-state tip; when shown, its link text starts the same add-person flow
   * as the header button. It needs the view that setupLayout found.
   */
  public void showNoAddiitonalPeopleCard(boolean show) {
    if (show) {
      noAdditionalPeopleCard.setVisibility(View.VISIBLE);
      noAdditionalPeopleCard.getLinkText().setOnClickListener(view -> addPerson());
    } else {
      noAdditionalPeopleCard.setVisibility(View.GONE);
    }
  }


}
