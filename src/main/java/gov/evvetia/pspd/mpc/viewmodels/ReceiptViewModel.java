/*
 * Writes receipts through ReceiptRepository and mirrors them in the static receiptList, where a
 * receipt is identified by its tripID together with its travelerID. Adds, updates and single reads
 * upsert into that list, and deletes remove from it. getReceiptsWithTripId replaces the list with
 * one trip's receipts.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import gov.evvetia.pspd.mpc.data.ReceiptInfo;
import gov.evvetia.pspd.mpc.repositories.ReceiptRepository;

import java.util.ArrayList;

public class ReceiptViewModel extends AndroidViewModel {
    private ReceiptRepository receiptRepository;
    private static ArrayList<ReceiptInfo> receiptList = new ArrayList<>();

    ReceiptViewModel(Application application, ReceiptRepository receiptRepository) {
        super(application);
        this.receiptRepository = receiptRepository;
    }

    public void addReceipt(ReceiptInfo receipt) {
        receiptRepository.addReceipt(receipt);
        addReceiptToViewModel(receipt);
    }

    public void updateReceipt(ReceiptInfo receipt) {
        receiptRepository.updateReceipt(receipt);
        addReceiptToViewModel(receipt);
    }

    public void deleteReceipt(ReceiptInfo receipt) {
        receiptRepository.deleteReceipt(receipt);
        // Removes only the first cached receipt with the same tripID and travelerID; nothing
        // happens if none is cached.
        for (int index = 0; index < receiptList.size(); index++) {
            ReceiptInfo r = receiptList.get(index);
            if (r.tripID == receipt.tripID && r.travelerID.equals(receipt.travelerID)) {
                receiptList.remove(index);
                break;
            }
        }
    }

    public ReceiptInfo getReceiptForTraveler(String travelerID, int tripID) {
        ReceiptInfo receipt = receiptRepository.loadReceiptForTraveler(travelerID, tripID);
        if (receipt != null) {
            addReceiptToViewModel(receipt);
        }
        return receipt;
    }

    public ReceiptInfo getReceipt(int tripID) {
        ReceiptInfo receipt = receiptRepository.getReceipt(tripID);
        if (receipt != null) {
            addReceiptToViewModel(receipt);
        }
        return receipt;
    }

    public void deleteAllReceipts() {
        receiptRepository.deleteAllReceipts();
        receiptList.clear();
    }

    public ArrayList<ReceiptInfo> getReceiptsWithTripId(int tripId) {
        // The repository result must be an ArrayList, since it is cast. Afterwards the cache holds
        // only this trip's receipts and is the same list the caller gets.
        receiptList = (ArrayList<ReceiptInfo>) receiptRepository.getReceiptsWithTripId(tripId);
        return receiptList;
    }

    public void deleteQRCodeForTrip(int tripID) {
        receiptRepository.deleteQRCodeForTrip(tripID);
        // Every cached receipt of the trip loses its qrString, not just the first.
        for (int index = 0; index < receiptList.size(); index++) {
            ReceiptInfo r = receiptList.get(index);
            if (r.tripID == tripID) {
                r.qrString = null;
            }
        }
    }

    /**
     * A receipt with the same tripID and travelerID replaces the cached one at its index;
     * otherwise it is appended, and null is ignored. For example, with trip 5 traveler X cached,
     * adding trip 5 traveler X swaps the entry, while trip 5 traveler Y is appended.
     */
    private void addReceiptToViewModel(ReceiptInfo receipt) {
        if (receipt == null)
            return;

        Boolean receiptFound = false;
        for (int index = 0; index < receiptList.size(); index++) {
            ReceiptInfo r = receiptList.get(index);
            if (r.tripID == receipt.tripID && r.travelerID.equals(receipt.travelerID)) {
                receiptFound = true;
                receiptList.set(index, receipt);
                break;
            }
        }

        if (!receiptFound) {
            receiptList.add(receipt);
        }
    }
}
