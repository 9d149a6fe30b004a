/*
 * Keeps one in-memory list of countries, filled from two bundled JSON assets or replaced
 * wholesale, with a one-hour freshness check. setStaticData appends countries.json and then
 * vwCountries.json to the same list, while setCountries swaps in a new list and stamps the time
 * that isExpired measures.
 */
package gov.evvetia.pspd.mpc.utilities.managers;

import android.content.Context;

import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.webclient.JSONManager;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CountriesManager {

    private ArrayList<Country> countries;

    private Date updatedTime;

    private volatile static CountriesManager instance = null;

    private CountriesManager(){
        countries = new ArrayList<>();
    }


    /**
     * gets singleton instance for countries manager
     *
     * @return countries manager instance
     */
    public static CountriesManager getInstance() {
        if (instance == null) {
            instance = new CountriesManager();
        }
        return instance;
    }

    /**
     * Each call appends without clearing, so a second call lists every asset entry twice. If one
     * asset throws an IOException, the other is still loaded.
     */
    public void setStaticData(Context mContext) {
        getBaseCountries(mContext);
        getVwCountriesString(mContext);
    }

    /**
     * Returns the live list, so changes made by a caller are seen by every user of the singleton.
     */
    public ArrayList<Country> getCountries() {
        return countries;
    }

    private void getVwCountriesString(Context mContext) {
        String jsonString;
        try {
            InputStream inputStream = mContext.getAssets().open("vwCountries.json");
            MpcServiceClient mpcServiceClient = MpcServiceClient.getInstance(mContext);
            jsonString = mpcServiceClient.getJsonString(inputStream);
            ArrayList<Country> temp = (ArrayList<Country>) JSONManager.parseCountryList(jsonString);


            countries.addAll(temp);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void getBaseCountries(Context mContext) {
        String jsonString;
        try {
            InputStream inputStream = mContext.getAssets().open("countries.json");
            MpcServiceClient mpcServiceClient = MpcServiceClient.getInstance(mContext);

            jsonString = mpcServiceClient.getJsonString(inputStream);
            ArrayList<Country> temp = (ArrayList<Country>) JSONManager.parseCountryList(jsonString);


            countries.addAll(temp);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
        this.updatedTime = Calendar.getInstance().getTime();
    }

    /**
     * Only setCountries stamps the time, so after loading just the assets this stays true.
     * Example: stamped at 10:00, at 11:01 the cutoff is 10:01, which is after 10:00, so the data
     * counts as expired.
     */
    public boolean isExpired() {
        if(updatedTime == null) {
            return true;
        }

        Calendar c = Calendar.getInstance();


        c.add(Calendar.HOUR, -1);

        return c.getTime().after(updatedTime);
    }
}
