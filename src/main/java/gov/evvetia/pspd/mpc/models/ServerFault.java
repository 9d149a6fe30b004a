package gov.evvetia.pspd.mpc.models;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A fault returned by the server in a validate-photo response. toString gives JSON, because it
 * is embedded in TravelerPhotoResponse.toString, which is saved and parsed again.
 */
public class ServerFault implements Serializable {
    private final String code;
    private final String description;
    private final String message;

    public ServerFault(String code, String description, String message) {
        this.code = code;
        this.description = description;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
