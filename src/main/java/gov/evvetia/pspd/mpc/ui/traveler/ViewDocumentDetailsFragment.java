package gov.evvetia.pspd.mpc.ui.traveler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

/**
 * Fragment that displays detailed information about a travel document.
 * This fragment shows read-only details of a travel document,
 * including document number, issuing country, and expiration date.
 *
 * @see DocumentActivity
 * @see DocumentInfo
 * @see Country
 */
public class ViewDocumentDetailsFragment extends Fragment {

    /** The document information to be displayed */
    private DocumentInfo documentInfo;

    /** Reference to the parent DocumentActivity */
    DocumentActivity activity;

    /**
     * Initializes the fragment.
     *
     * @param savedInstanceState Bundle containing the activity's previously saved state, or null if none
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates and returns the view hierarchy associated with the fragment.
     *
     * @param inflater The LayoutInflater object that can be used to inflate the view's layout
     * @param container The parent view that the fragment's UI should be attached to
     * @param savedInstanceState Bundle containing the activity's previously saved state, or null if none
     * @return The View for the fragment's UI
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_document_details, container, false);
    }

    /**
     * Called immediately after onCreateView has returned, but before any saved state has been restored in to the view.
     * Initializes the fragment's UI components and populates them with document information.
     *
     * @param view The View returned by onCreateView
     * @param savedInstanceState Bundle containing the activity's previously saved state, or null if none
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This fragment must be hosted by DocumentActivity, or the cast throws. The activity's
        // documentInfo must be set before this view is created.
        activity = (DocumentActivity) getActivity();
        documentInfo = activity.documentInfo;

        TextView docNumberView = view.findViewById(R.id.docNum);
        docNumberView.setText(documentInfo.documentNumber);

        // An unrecognised issuing code yields null, which shows the unknown-country label. The
        // expiry string is converted from inputDateFormat to friendlyDateFormat for display.
        Country country = UtilityFunctions.getCountryFromCode(documentInfo.issueCountry);
        ((TextView)view.findViewById(R.id.issuing_country)).setText(country != null ? country.getName() : getString(R.string.unknown_country));
        ((TextView)view.findViewById(R.id.expiration_date)).setText(UtilityFunctions.convertDateStringToNewFormat(documentInfo.expiryString, UtilityFunctions.inputDateFormat, UtilityFunctions.friendlyDateFormat));
    }

}
