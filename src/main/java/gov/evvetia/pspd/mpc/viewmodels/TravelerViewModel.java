/*
 * Wraps a TravelerRepository and mirrors its results in travelerList, a static list shared by
 * every TravelerViewModel instance in the process. Writes and single reads go to the repository
 * first, then merge the traveler into the list by travelerID. Bulk reads replace the list with a
 * copy of the returned data, and deletes remove entries from both the repository and the list. The
 * temporary and retained traveler calls pass straight through and leave the list untouched.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.repositories.TravelerRepository;

import java.util.ArrayList;
import java.util.List;

public class TravelerViewModel extends AndroidViewModel {

    private TravelerRepository travelerRepository;

    public static ArrayList<TravelerInfo> travelerList = new ArrayList<>();

    TravelerViewModel (Application application, TravelerRepository repository){
        super(application);
        travelerRepository = repository;
    }

    // insert/update a traveler
    public void addTraveler(TravelerInfo travelerInfo){
        travelerRepository.addTraveler(travelerInfo);
        addTravelerToViewModel(travelerInfo);
    }

    public void updateTraveler(TravelerInfo travelerInfo) {
        travelerRepository.updateTraveler(travelerInfo);
        addTravelerToViewModel(travelerInfo);
    }


    // read a traveler by their document Number
    public TravelerInfo getTravelerByDocumentNumber(String documentNumber){
        TravelerInfo travelerInfo = travelerRepository.getTravelerByDocumentNumber(documentNumber);
        addTravelerToViewModel(travelerInfo);
        return travelerInfo;
    }

    public TravelerInfo getTravelerByID(String travelerID){
        TravelerInfo travelerInfo = travelerRepository.getTravelerByID(travelerID);
        addTravelerToViewModel(travelerInfo);
        return travelerInfo;
    }

    // get all travelers
    public List<TravelerInfo> getAllTravelers(){
        List<TravelerInfo> data = travelerRepository.getAllTravelers();
        // A new list is built from the repository result, so later edits to travelerList do not
        // change the list returned to the caller, and earlier cached entries are dropped.
        travelerList = new ArrayList<>(data);
        return data;
    }

    // delete a traveler
    public void deleteTravelerByID(String travelerID){
        travelerRepository.deleteTravelerByID(travelerID);
        // Only the first entry with a matching travelerID is removed, because the loop stops
        // there.
        for (int i=0 ; i < travelerList.size() ; i++){
            if(travelerList.get(i).travelerID.equals(travelerID)){
                travelerList.remove(i);
                break;
            }
        }
    }

    // delete all travelers
    public void deleteAllTravelers(){
        travelerRepository.deleteAllTravelers();
        travelerList.clear();
    }

    public List<TravelerInfo> loadTravelersByDocumentNumber(String travelerID, String documentNumber){
        List<TravelerInfo>  data = travelerRepository.loadTravelersByDocumentNumber(travelerID,documentNumber);
        travelerList = new ArrayList<>(data);
        return data;
    }

    /**
     * Inserts or replaces by travelerID: with entries A and B at indexes 0 and 1, passing a new B
     * overwrites index 1, while passing C appends it at index 2. A null argument leaves the list
     * unchanged.
     */
    private void addTravelerToViewModel(TravelerInfo _travelerInfo){
        if(_travelerInfo == null){
            return;
        }
        Boolean b = false;
        for (int i=0 ; i < travelerList.size() ; i++){
            if(travelerList.get(i).travelerID.equals(_travelerInfo.travelerID)){
                b = true;
                travelerList.set(i,_travelerInfo);
                break;
            }
        }
        if (!b) {
            travelerList.add(_travelerInfo);
        }
    }

    public List<TravelerInfo> getTemporaryTravelers(){
        return travelerRepository.getTemporaryTravelers();
    }

    public void deleteTemporaryTravelers(){
        travelerRepository.deleteTemporaryTravelers();
    }

    public List<TravelerInfo> getAllRetainedTravelers(){
        return travelerRepository.getAllRetainTravelers();
    }
}
