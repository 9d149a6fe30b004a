/*
 * Builds the settings tab: it inflates the layout, sets the host activity's shared toolbar title,
 * and connects each row to a handler that opens another screen, an external page, a share chooser
 * or a store prompt. setupLayout does all of this connecting once per view creation. The handlers
 * only start activities through requireActivity or requireContext, so they must run while the
 * fragment is attached. Some rows are shown or hidden by FeaturesManager and the non-production
 * flag, and the logout button is enabled only when the security manager reports a stored PIN.
 * Logout hands control to the login screen and finishes the host activity.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.MoreListItem;
import gov.evvetia.pspd.mpc.ui.security.LoginActivity;
import gov.evvetia.pspd.mpc.ui.security.PINMode;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;
import gov.evvetia.pspd.mpc.utilities.managers.MpcSecurityManager;

public class SettingsTabFragment extends Fragment {
    private MaterialButton buttonLogout;


    /**
     * The view is inflated with attachToRoot false because the fragment manager adds it to the
     * container. setupToolbar can run before setupLayout because it touches only the activity's
     * views, not root.
     */
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_settings, container, false);
        setupToolbar();
        setupLayout(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The title view is looked up in the host activity's layout, not in this fragment's. The
     * activity must therefore already have a toolbar_title view, or setText throws a
     * NullPointerException.
     */
    private void setupToolbar() {
        TextView toolbarTitle = requireActivity().findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.more);
    }

    private void setupLayout(View root) {
        LinearLayout moreFAQ = root.findViewById(R.id.more_faq);
        moreFAQ.setOnClickListener(view -> handleFAQsClicked());
        LinearLayout moreBaggage = root.findViewById(R.id.more_baggage);
        // The baggage row is made visible here whatever its layout default is.
        moreBaggage.setVisibility(View.VISIBLE);
        moreBaggage.setOnClickListener(view -> handleBaggageClicked());
        LinearLayout morePrivacy = root.findViewById(R.id.more_privacy);
        morePrivacy.setOnClickListener(view -> handlePrivacyClicked());
        LinearLayout moreSupport = root.findViewById(R.id.more_feedback);
        moreSupport.setOnClickListener(view -> handleSupportClicked());
        LinearLayout moreShare = root.findViewById(R.id.more_share);
        moreShare.setOnClickListener(view -> handleShareClicked());
        LinearLayout moreRate = root.findViewById(R.id.more_rate);
        moreRate.setOnClickListener(view -> handleRateClicked());
        buttonLogout = root.findViewById(R.id.button_logout);
        buttonLogout.setOnClickListener(view -> handleLogoutClicked());

        MoreListItem moreData = root.findViewById(R.id.more_data_and_preferences);
        moreData.setOnClickListener(view -> handleManageDataClicked());

        LinearLayout moreGuides = root.findViewById(R.id.more_user_guides);
        moreGuides.setOnClickListener(view -> handleGuidesClicked());

        LinearLayout moreNotifications = root.findViewById(R.id.more_notifications);
        moreNotifications.setOnClickListener(view -> handleNotificationsClicked());

        MoreListItem moreFinCen = root.findViewById(R.id.more_fincen);
        moreFinCen.setOnClickListener(view -> {
            // getActivity returns null once the fragment is detached, so a late click is ignored
            // instead of crashing.
            if (getActivity() != null) {
                UtilityFunctions.openFinCenLink(getActivity());
            }
        });

        MoreListItem moreI94 = root.findViewById(R.id.more_i94);

        moreI94.setOnClickListener(view -> {
            if (getActivity() != null) {
                // An ACTION_VIEW intent with a web URI lets the system choose which app opens the
                // page.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://i94.cbp.dhs.gov/payment/document-apply"));
                getActivity().startActivity(intent);
            }
        });

        // This row appears only while the PED feature is on; otherwise GONE removes it from the
        // list layout entirely.
        moreI94.setVisibility(FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.PED) ? View.VISIBLE : View.GONE);

        TextView versionNumber = root.findViewById(R.id.version_number);
        // Production builds keep this text. The non-production branch below overwrites it with a
        // format that takes an extra number.
        versionNumber.setText(getString(R.string.version_number, "4.4.1"));

        // In non-production builds the developer section is shown, and its utilities row opens
        // DeveloperUtilitiesActivity.
        if (Constants.FEATURE_FLAG_NON_PROD) {
            root.findViewById(R.id.developer_section).setVisibility(View.VISIBLE);
            versionNumber.setText(getString(R.string.version_number_non_prod, "4.4.1", 470));
            SharedPreferences sp = requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor spEditor = sp.edit();
            LinearLayout devUtilities = root.findViewById(R.id.developer_utilities);
            devUtilities.setOnClickListener(view -> handleDeveloperUtilitiesClicked());
        }

        // Logout stays disabled while no PIN is stored. The check runs only when the view is
        // created, so a PIN set later takes effect only after the view is rebuilt.
        boolean hasPin = MpcSecurityManager.getInstance(getContext()).hasPinSet();
        buttonLogout.setEnabled(hasPin);
    }

    private void handleFAQsClicked() {
        Intent intent = new Intent(requireActivity(), FAQActivity.class);
        startActivity(intent);
    }

    private void handleBaggageClicked() {
        Intent intent = new Intent(requireActivity(), BaggageClaimActivity.class);
        startActivity(intent);
    }

    private void handlePrivacyClicked() {
        Intent intent = new Intent(requireActivity(), PrivacyActivity.class);
        startActivity(intent);
    }

    private void handleSupportClicked() {
        Intent intent = new Intent(requireActivity(), CustomerSupportActivity.class);
        startActivity(intent);
    }

    private void handleShareClicked() {
        // The store listing URL is shared as plain text through a chooser; the null title lets the
        // system use its default chooser heading.
        String url = "http://play.google.com/store/apps/details?id=gov.dhs.cbp.pspd.mpc";

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, null));
    }

    private void handleRateClicked() {
        // The dialog confirms before leaving the app. The positive button builds a market: URI
        // from this app's own package name, so the link follows whatever package is installed.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(R.string.rate_the_app);
        builder.setMessage(R.string.rate_the_app_prompt);
        builder.setPositiveButton(R.string.go_to_google_play, (dialog, which) -> {
            final String appPackageName = requireContext().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e) {
                // No app on the device handles the store link, so the tap does nothing.
            }
        });
        builder.show();
    }

    private void handleLogoutClicked() {
        // The IS_LOGOUT and PIN_MODE LOGIN extras tell LoginActivity to start a fresh PIN login.
        // The transition override comes after startActivity so it applies to this switch.
        // Finishing the host then removes it from the back stack.
        Intent intent = new Intent(requireActivity(), LoginActivity.class);
        intent.putExtra("IS_LOGOUT", true);
        intent.putExtra("PIN_MODE", PINMode.LOGIN);
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.fast_fade_in, R.anim.disappear_after_time);
        requireActivity().finish();
    }

    private void handleManageDataClicked() {
        Intent intent = new Intent(requireActivity(), ManageDataActivity.class);
        startActivity(intent);
    }

    private void handleDeveloperUtilitiesClicked() {
        Intent intent = new Intent(requireActivity(), DeveloperUtilitiesActivity.class);
        startActivity(intent);
    }

    private void handleGuidesClicked() {
        Intent intent = new Intent(requireActivity(), UserGuidesActivity.class);
        startActivity(intent);
    }

    private void handleNotificationsClicked() {
        Intent intent = new Intent(requireActivity(), NotificationsActivity.class);
        startActivity(intent);
    }
}
