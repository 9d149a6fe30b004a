/*
 * Passes document reads and writes straight to DocumentRepository, and keeps one sorted copy of
 * all documents in the static documentInfos list shared by every instance. Only getAllDocuments
 * fills that list and only deleteAllDocuments empties it; the other calls leave it as it was.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.repositories.DocumentRepository;

import java.util.ArrayList;
import java.util.List;

public class DocumentViewModel extends AndroidViewModel {
    private DocumentRepository documentRepository;
    /**
     * Public and static, so every instance and any other class reading it see the same list; each
     * getAllDocuments call replaces it rather than editing it.
     */
    public static ArrayList<DocumentInfo> documentInfos = new ArrayList<>();

    DocumentViewModel(Application application, DocumentRepository documentRepository) {
        super(application);
        this.documentRepository = documentRepository;

    }

    public long addDocument(DocumentInfo documentInfo) {
        return documentRepository.addDocument(documentInfo);
    }

    public void updateDocument(DocumentInfo documentInfo) {
        documentRepository.updateDocument(documentInfo);
    }

    public DocumentInfo getDocumentById(long documentID) {
        return documentRepository.getDocumentById(documentID);
    }

    public List<DocumentInfo> getDocumentByPersonId(long personId) {
        return documentRepository.getAllDocumentsByPersonId(personId);
    }

    public void deleteDocumentById(long id) {
        documentRepository.deleteDocumentById(id);
    }

    /**
     * Sorting a copy leaves the repository's list in its own order; the copy is ordered with
     * DocumentInfo.compare, which takes the application context.
     */
    public List<DocumentInfo> getAllDocuments() {
        List<DocumentInfo> dbDocumentInfos = documentRepository.getAllDocuments();
        documentInfos = new ArrayList<>(dbDocumentInfos);
        documentInfos.sort((docA, docB) -> (docA.compare(docB, getApplication().getApplicationContext())));
        return documentInfos;
    }

    public void deleteAllDocumentsForPerson(long personId) {
        documentRepository.deleteAllDocumentsForPerson(personId);
    }

    public void deleteAllDocuments() {
        documentRepository.deleteAllDocuments();
        documentInfos.clear();
    }

    public long getFirstDocumentId() { return documentRepository.getFirstDocumentId(); }
}
