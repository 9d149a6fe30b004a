/*
 * Wraps a DocumentInfoDao in one process-wide object through which document records are added,
 * updated, deleted and read, whether singly, all at once or by person id. Each method passes its
 * argument straight to the matching DAO call and returns the DAO's result unchanged, so ids, nulls
 * and list contents are whatever the DAO produces.
 */
package gov.evvetia.pspd.mpc.repositories;

import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.DocumentInfoDao;

import java.util.List;

public class DocumentRepository {
    private DocumentInfoDao documentInfoDao;
    public static DocumentRepository instance;

    private DocumentRepository(DocumentInfoDao documentInfoDao) {
        this.documentInfoDao = documentInfoDao;
    }

    /**
     * The first call builds the instance with the DAO it is given. Later calls return that same
     * instance and ignore their argument, so the first DAO is the one used from then on.
     */
    public static DocumentRepository getInstance(DocumentInfoDao documentInfoDao)
    {
        if (instance == null)
            instance = new DocumentRepository(documentInfoDao);
        return instance;
    }

    public long addDocument(DocumentInfo doc) {
        return documentInfoDao.insertDocument(doc);
    }

    public void updateDocument(DocumentInfo doc) {
        documentInfoDao.updateDocument(doc);
    }

    public void deleteDocumentById(long id) {
        documentInfoDao.deleteDocumentById(id);
    }

    public void deleteAllDocuments()
    {
        documentInfoDao.deleteAllDocuments();
    }

    public void deleteAllDocumentsForPerson(long personId)
    {
        documentInfoDao.deleteAllDocumentsForPerson(personId);
    }

    public DocumentInfo getDocumentById(long id)
    {
        return documentInfoDao.getDocumentById(id);
    }

    public List<DocumentInfo> getAllDocuments()
    {
        return documentInfoDao.getAllDocuments();
    }

    public List<DocumentInfo> getAllDocumentsByPersonId(long id) {
        return documentInfoDao.getDocumentsbyPersonId(id);
    }

    public long getFirstDocumentId() { return documentInfoDao.getFirstDocumentId();}
}
