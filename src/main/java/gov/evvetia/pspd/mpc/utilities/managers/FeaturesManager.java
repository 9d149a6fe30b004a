/*
 * Holds the names of enabled features with a five-minute freshness window and mirrors the list
 * into the appPrefs shared preferences under FEATURES. saveFeatures adds names and stamps the
 * time, clear empties both memory and the stored copy, and isFeatureOn matches a Feature by its
 * value string.
 */
package gov.evvetia.pspd.mpc.utilities.managers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FeaturesManager {

    private ArrayList<String> featuresList;

    private Date updatedTime;

    private volatile static FeaturesManager instance = null;

    public enum Feature {
        /**
         * Each value is the exact string a feature must appear as in the saved list for
         * isFeatureOn to report it as on.
         */
        PED("Pedestrian"), BHS("BHPoliceCertificate");

        public final String value;
        Feature(String value) {
            this.value = value;
        }
    }


    public FeaturesManager(){
        featuresList = new ArrayList<>();
    }


    /**
     * gets singleton instance for features manager
     *
     * @return features manager instance
     */
    public static FeaturesManager getInstance() {
        if (instance == null) {
            synchronized (VersionManager.class) {
                if (instance == null) {
                    instance = new FeaturesManager();
                }
            }
        }
        return instance;
    }



    /**
     * Appends rather than replaces, so a name saved twice appears twice; the stored text is the
     * list's toString form, such as "[Pedestrian, BHPoliceCertificate]".
     */
    public void saveFeatures(List<String> list, Context mContext) {

        featuresList.addAll(list);
        updatedTime = Calendar.getInstance().getTime();

        SharedPreferences preferences = mContext.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        preferences.edit().putString("FEATURES", featuresList.toString()).apply();
    }

    public void clear(Context mContext) {
        featuresList = new ArrayList<>();
        updatedTime = null;

        SharedPreferences preferences = mContext.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        preferences.edit().putString("FEATURES", "").apply();
    }

    /**
     * Expired when never saved, after clear, or when the last save is more than five minutes old.
     */
    public boolean isExpired() {
        if(updatedTime == null) {
            return true;
        }

        Calendar c = Calendar.getInstance();


        c.add(Calendar.MINUTE, -5);

        return c.getTime().after(updatedTime);
    }

    public boolean isEmpty() {
        return featuresList.isEmpty();
    }

    public boolean isFeatureOn(Feature feature) {
        return !isEmpty() && featuresList.contains(feature.value);
    }
}
