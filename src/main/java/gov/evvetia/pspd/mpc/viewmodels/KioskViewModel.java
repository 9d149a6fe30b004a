/*
 * Reads kiosk and port records from KioskRepository and derives lists from them: one entry per
 * baggage claim name, per port code, or per port code and type, plus terminal labels for one port.
 * Each filter keeps the first matching record in repository order and drops later duplicates.
 * loadKiosksFromFile reads the bundled kiosks.json asset and hands its records to
 * JSONManager.parsePortList.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;

import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.models.EntryMode;
import gov.evvetia.pspd.mpc.repositories.KioskRepository;
import gov.evvetia.pspd.mpc.webclient.JSONManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class KioskViewModel extends AndroidViewModel {
    private KioskRepository kioskRepository;
    private Application application;

    KioskViewModel(Application application, KioskRepository kioskRepository) {
        super(application);
        this.kioskRepository = kioskRepository;
        this.application = application;
    }

    /**
     * try-with-resources closes both the stream and the reader. An IOException is printed and
     * swallowed, while a Gson parse error, being unchecked, reaches the caller.
     */
    public void loadKiosksFromFile(Context ctx) {
        try (InputStream is = ctx.getAssets().open("kiosks.json");
             InputStreamReader ir = new InputStreamReader(is)) {
            Gson gson = new Gson();

            KioskInfo[] kiosks = gson.fromJson(ir, KioskInfo[].class);
            JSONManager.parsePortList(ctx, kiosks);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public ArrayList<KioskInfo> getAllBaggageClaimPorts() {
        ArrayList<String> foundPorts = new ArrayList<>(); // we'll use this as a way to be sure we don't insert duplicate baggage claim ports.
        ArrayList<KioskInfo> baggageClaimPorts = new ArrayList<>();

        // An entry with no baggageClaimUrl does not claim its displayName, so from [A without URL,
        // A with url1, A with url2] the result is just A with url1.
        for (KioskInfo port : getAllKioskInfo()) {
            if (!foundPorts.contains(port.displayName) && port.baggageClaimUrl != null) {
                foundPorts.add(port.displayName);
                baggageClaimPorts.add(port);
            }
        }
        return baggageClaimPorts;
    }

    // This returns all KIOSKs including duplicate PortCode.
    public List<KioskInfo> getAllKioskInfo() { return kioskRepository.getAllKiosks(); }

    // Returns a List of KioskInfo objects that get rid of duplicate PortCode.  Entries sharing a PortCode
    // can still be part of this list if their PortType differs.
    public ArrayList<KioskInfo> getAllKioskInfoSanitized() {
        // Entries whose portType is null never match in containsKiosk, so they are always kept.
        ArrayList<KioskInfo> sanitizedKioskInfoList = new ArrayList<>();
        for (KioskInfo kioskInfo : getAllKioskInfo()) {
            if (!containsKiosk(sanitizedKioskInfoList, kioskInfo)) {
                sanitizedKioskInfoList.add(kioskInfo);
            }
        }

        return sanitizedKioskInfoList;
    }

    public ArrayList<KioskInfo> getPortNames(EntryMode entryMode) {
        ArrayList<KioskInfo> kiosksList = new ArrayList<>();
        ArrayList<String> portNameList = new ArrayList<>();
        for (KioskInfo info : getAllKioskInfo()) {
            // EntryMode.NONE accepts every non-null portType, and any other mode needs portType
            // equal to its rawValue. Of the records that pass, only the first per portCode is
            // kept.
            if (info.portType != null && (entryMode == EntryMode.NONE || info.portType.equals(entryMode.rawValue))) {
                if (!portNameList.contains(info.portCode)) {
                    kiosksList.add(info);
                    portNameList.add(info.portCode);
                }
            }
        }

        return kiosksList;
    }

    public ArrayList<String> getTerminalNames(String portName, String portType) {
        ArrayList<String> terminalNameList = new ArrayList<>();
        ArrayList<String> terminalCodeList = new ArrayList<>();

        // Each label reads kioskID - terminalCode - friendly name. Records of another portType are
        // skipped, and a record is dropped if its label or its kioskID was already taken.
        for (KioskInfo info : kioskRepository.getKioskList(portName)) {
            String terminalName = info.kioskID + " - " + info.terminalCode + " - ";

            if (info.portType != null && info.portType.equals(portType)) {
                terminalName += info.getFriendlyTerminalName();
            } else {
                continue;
            }

            if (!terminalNameList.contains(terminalName) && !terminalCodeList.contains(info.kioskID)) {
                terminalNameList.add(terminalName);
                terminalCodeList.add(info.kioskID);
            }
        }

        return terminalNameList;
    }

    public KioskInfo getKioskByID(String id) {
        return kioskRepository.getKioskByID(id);
    }

    // This helps determine if a kiosk has already been recorded
    public boolean containsKiosk(final List<KioskInfo> list, final KioskInfo kiosk){
        // portType is matched by substring, not equality: a listed type that contains the new type
        // counts as the same kiosk, and a null type on either side never matches.
        return list.stream().anyMatch(o -> o.portCode.equals(kiosk.portCode) && o.portType != null && kiosk.portType != null && o.portType.contains(kiosk.portType));
    }
}
