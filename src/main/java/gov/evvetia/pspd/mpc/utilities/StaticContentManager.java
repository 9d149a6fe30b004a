/*
 * Loads a country list from the bundled "vwCountries.json" asset and keeps it in one process-wide
 * instance. The first getInstance call reads and parses the asset, and later calls return that
 * same instance without using their Context.
 */
package gov.evvetia.pspd.mpc.utilities;

import android.content.Context;

import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.webclient.JSONManager;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StaticContentManager {

    private static volatile StaticContentManager instance;

    /**
     * Starts empty, so callers get an empty list rather than null if the asset cannot be read.
     */
    private ArrayList<Country> staticVwCountries = new ArrayList<>();

    private StaticContentManager(Context context) {
        getVwCountriesString(context);
    }

    public static StaticContentManager getInstance(Context context) {
        if(instance == null) {
            instance = new StaticContentManager(context);
        }
        return instance;
    }

    public ArrayList<Country> getStaticVwCountries() {
        return this.staticVwCountries;
    }

    private void getVwCountriesString(Context context) {
        try {
            InputStream stream = context.getAssets().open("vwCountries.json");
            // The stream is turned into a string by the service client and then parsed, and the
            // cast requires the parser to return an ArrayList.
            this.staticVwCountries = (ArrayList<Country>) JSONManager.parseCountryList(MpcServiceClient.getInstance(context).getJsonString(stream));
        } catch (IOException e) {
            // An IOException is only logged, which leaves the list empty.
            e.printStackTrace();
        }
    }
}
