/*
 * Collects the state of one trip: six declaration questions with their answers, the admission
 * class, a kiosk id, and two kinds of party members. Traveler records are kept as travelerIDList
 * next to travelerList, and persons as personIdList next to personList. The add and remove methods
 * update each pair together, so lookups by id match the objects held. A TripInfo can restore the
 * person ids, admission class, answers and kiosk id, but not the person objects themselves.
 */
package gov.evvetia.pspd.mpc.models;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DeclarationInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.io.Serializable;
import java.util.ArrayList;

public class Trip implements Serializable {
    /**
     * The order of the six entries matters: setDeclarationAnswers maps answer1 to index 0 through
     * answer6 to index 5, and setQuestionAnswer uses the same indexes.
     */
    public ArrayList<DeclarationQuestion> declarationQuestionList = new ArrayList<DeclarationQuestion>() {{
        // add declaration questions with icons
        add(new DeclarationQuestion(R.string.dec_q1, DeclarationAnswer.UNANSWERED, R.drawable.baseline_sell));
        add(new DeclarationQuestion(R.string.dec_q2, DeclarationAnswer.UNANSWERED, R.drawable.money_stack));
        add(new DeclarationQuestion(R.string.dec_q3, DeclarationAnswer.UNANSWERED, R.drawable.baseline_card_giftcard));
        add(new DeclarationQuestion(R.string.dec_q4, DeclarationAnswer.UNANSWERED, R.drawable.fruit));
        add(new DeclarationQuestion(R.string.dec_q5, DeclarationAnswer.UNANSWERED, R.drawable.baseline_pets_24));
        add(new DeclarationQuestion(R.string.dec_q6, DeclarationAnswer.UNANSWERED, R.drawable.microbiology));
    }};
    public ArrayList<String> travelerIDList = new ArrayList<>();
    public ArrayList<Long> personIdList = new ArrayList<>();
    public ArrayList<Traveler> travelerList = new ArrayList<>();

    /**
     * Private so that reads go through getPersonList, which never returns null.
     */
    private ArrayList<PersonOnTrip> personList = new ArrayList<>();

    public ClassOfAdmission coa = ClassOfAdmission.NONE;
    public String kioskID = null;

    public Trip() {}

    /**
     * With a null TripInfo every field keeps its default. Each comma-separated entry must parse as
     * a long, or Long.parseLong throws; for example "12,40" adds 12 and 40.
     */
    public Trip(TripInfo tripInfo) {
        if (tripInfo != null) {
            if (tripInfo.travelerIDList != null) {
                String[] travelerIDs = tripInfo.travelerIDList.split(",");
                for (String travelerId : travelerIDs) {
                    // stored traveler ids are read as person ids
                    personIdList.add(Long.parseLong(travelerId));
                }
            }
            setCOA(tripInfo.coa);
            setDeclarationAnswers(tripInfo.declarationInfo);
            kioskID = tripInfo.kioskID;
        }
    }

    public void setQuestionAnswer(int qnum, DeclarationAnswer answer) {
        // An index at or past the list size is ignored rather than throwing.
        if (declarationQuestionList.size() > qnum) {
            declarationQuestionList.get(qnum).answer = answer;
        }
    }

    public void resetDeclarationQuestionList() {
        for (DeclarationQuestion question : declarationQuestionList) {
            question.answer = DeclarationAnswer.UNANSWERED;
        }
    }

    /**
     * A null DeclarationInfo sets all six answers back to UNANSWERED instead of leaving earlier
     * answers in place.
     */
    private void setDeclarationAnswers(DeclarationInfo declarationInfo) {
        if (declarationInfo != null) {
            declarationQuestionList.get(0).answer = UtilityFunctions.mapAnswerStringToAnswerEnum(declarationInfo.answer1);
            declarationQuestionList.get(1).answer = UtilityFunctions.mapAnswerStringToAnswerEnum(declarationInfo.answer2);
            declarationQuestionList.get(2).answer = UtilityFunctions.mapAnswerStringToAnswerEnum(declarationInfo.answer3);
            declarationQuestionList.get(3).answer = UtilityFunctions.mapAnswerStringToAnswerEnum(declarationInfo.answer4);
            declarationQuestionList.get(4).answer = UtilityFunctions.mapAnswerStringToAnswerEnum(declarationInfo.answer5);
            declarationQuestionList.get(5).answer = UtilityFunctions.mapAnswerStringToAnswerEnum(declarationInfo.answer6);
        } else {
            resetDeclarationQuestionList();
        }
    }

    private void setCOA(String coa) {
       this.coa = UtilityFunctions.mapCOAStringToCOAEnum(coa);
    }

    /**
     * Neither add method checks the size limit; callers are expected to use isTravelerListFull or
     * isPersonListFull first.
     */
    public void addTraveler(TravelerInfo travelerInfo) {
        travelerIDList.add(travelerInfo.travelerID);
        travelerList.add(new Traveler(travelerInfo));
    }

    public void addPerson(PersonOnTrip person) {
        personList.add(person);
        personIdList.add(person.personInfo.id);
    }

    public void removeTraveler(TravelerInfo travelerInfo) {
        // ArrayList.remove(Object) drops only the first matching id, while removeIf drops every
        // traveler with that id.
        travelerIDList.remove(travelerInfo.travelerID);
        travelerList.removeIf(pot ->
                pot.travelerId.equals(travelerInfo.travelerID));
    }

    public void removePerson(PersonOnTrip person) {
        // Long.valueOf forces remove(Object); passing the long value directly would call
        // remove(int index) instead.
        personIdList.remove(Long.valueOf(person.personInfo.id));
        personList.removeIf(pot -> pot.personInfo.id==(person.personInfo.id));
    }

    public boolean containsTraveler(TravelerInfo travelerInfo) {
        return travelerIDList.contains(travelerInfo.travelerID);
    }

    public boolean containsPerson(PersonInfo personInfo) {
        // A null person gives false rather than throwing.
        return null != personInfo && !personIdList.isEmpty() && personIdList.contains(personInfo.id);
    }

    public boolean isTravelerListFull() {
        return travelerList.size() >= Constants.MAX_TRAVELERS;
    }

    public boolean isPersonListFull() {
        return personList.size() >= Constants.MAX_TRAVELERS;
    }

    /**
     * True when at least one person on the trip needsPoliceCertificate; an empty list gives false.
     */
    public boolean hasBahamianTravelers() {
        for (PersonOnTrip trip: personList) {
            if(trip.needsPoliceCertificate()) return true;
        }
        return false;
    }

    public boolean hasCOATravelers() {
        for (PersonOnTrip trip: personList) {
            if(trip.needsCOA()) return true;
        }
        return false;
    }

    public ArrayList<PersonOnTrip> getPersonList() {
        // When the list is empty, a new list is returned, so anything added to that returned list
        // is not kept on the trip.
        return personList != null && !personList.isEmpty() ? personList : new ArrayList<PersonOnTrip>();
    }

    /**
     * Replaces only personList; personIdList is left as it was, so containsPerson keeps its old
     * ids unless callers update them.
     */
    public void setPersonList(ArrayList<PersonOnTrip> personList){
        this.personList = personList;
    }

    /**
     * Clears both person collections but leaves the traveler lists, the answers and the admission
     * class unchanged.
     */
    public void clearPersonList(){
        this.personList = new ArrayList<>();
        this.personIdList = new ArrayList<>();
    }
}
