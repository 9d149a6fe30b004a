package gov.evvetia.pspd.mpc.models;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The inspection lane the server assigned to a traveler. toString gives JSON with the keys
 * "name" and "ranking", because the receipt stores it and reads it back with Gson.
 */
public class AssignedLane implements Serializable {
    private final String name;
    private final int ranking;

    public AssignedLane(String name, int ranking) {
        this.name = name;
        this.ranking = ranking;
    }

    public String getName() {
        return name;
    }

    public int getRanking() {
        return ranking;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
