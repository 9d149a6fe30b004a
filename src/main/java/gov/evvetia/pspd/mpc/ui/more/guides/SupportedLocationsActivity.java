/*
 * Loads the sanitized kiosk list from KioskViewModel, sorts it, and hands it as arguments to a
 * KioskSearchDialogFragment embedded in this activity's container, with isTripFlow set to false.
 */
package gov.evvetia.pspd.mpc.ui.more.guides;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.ui.misc.KioskSearchDialogFragment;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModelFactory;

import java.util.ArrayList;
import java.util.Comparator;

public class SupportedLocationsActivity  extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supported_locations);

        KioskViewModelFactory factory =
                InjectorUtils.provideKioskViewModelFactory(this.getApplication());

        KioskViewModel viewModel =
                new ViewModelProvider(this, factory).get(KioskViewModel.class);

        ArrayList<KioskInfo> kioskInfos = viewModel.getAllKioskInfoSanitized();
        // City name is the sort key only when every entry has one. An empty list or any null city
        // falls back to the friendly port name, since comparing a null key would throw. Example:
        // with three kiosks and one missing a city, all three sort by port name.
        if (kioskInfos.isEmpty() || UtilityFunctions.anyCityNull(kioskInfos)) {
            //sort by friendly port name
            kioskInfos.sort(Comparator.comparing(KioskInfo::getFriendlyPortName));
        } else {
            //sort by city name
            kioskInfos.sort(Comparator.comparing(info -> info.cityName));
        }

        // The fragment is added by class, so the fragment manager creates the instance and
        // attaches this bundle under the itemList and isTripFlow keys.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("itemList", kioskInfos);
        bundle.putBoolean("isTripFlow", false);
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fragment_container_view, KioskSearchDialogFragment.class, bundle)
                .commit();

    }
}
