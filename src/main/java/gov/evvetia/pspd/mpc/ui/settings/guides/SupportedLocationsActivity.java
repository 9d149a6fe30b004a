/*
 * Lists the supported locations. It loads the cleaned kiosk records from a KioskViewModel, sorts
 * them, and passes them in a bundle to a KioskSearchDialogFragment that is added to the layout's
 * container. The fragment handles display and search. This activity only builds the fragment's
 * arguments, and only on a first creation.
 */
package gov.evvetia.pspd.mpc.ui.settings.guides;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.misc.KioskSearchDialogFragment;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModelFactory;

import java.util.ArrayList;
import java.util.Comparator;

public class SupportedLocationsActivity extends BaseNavigationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supported_locations);
        // A recreated activity keeps the fragment that the system restores.
        if (savedInstanceState != null) {
            return;
        }

        // The factory supplies the view model's dependencies. Because ViewModelProvider is scoped
        // to this activity, it returns the same instance across configuration changes.
        KioskViewModelFactory factory = InjectorUtils.provideKioskViewModelFactory(this.getApplication());
        KioskViewModel kioskViewModel = new ViewModelProvider(this, factory).get(KioskViewModel.class);

        ArrayList<KioskInfo> items = kioskViewModel.getAllKioskInfoSanitized();

        // One kiosk with a null city is enough to make the whole list sort by friendly port name.
        // Only when every city is present does it sort by displayName. For example, with three
        // kiosks where one city is null, all three are ordered by port name.
        if (items.isEmpty() || UtilityFunctions.anyCityNull(items))
            items.sort(Comparator.comparing(KioskInfo::getFriendlyPortName));
        else
            items.sort(Comparator.comparing(kiosk -> kiosk.displayName));

        // These values become the fragment's arguments. isTripFlow is false because this screen is
        // reached from the guides and not from a trip.
        Bundle data = new Bundle();
        data.putParcelableArrayList("itemList", items);
        data.putBoolean("isTripFlow", false);

        // add creates the fragment from its class and gives it the bundle as its arguments.
        // setReorderingAllowed lets the fragment manager optimize the transaction.
        getSupportFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fragment_container_view, KioskSearchDialogFragment.class, data)
                .commit();
    }
}
