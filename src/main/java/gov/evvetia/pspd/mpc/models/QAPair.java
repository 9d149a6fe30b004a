/*
 * Pairs a question id with the id of its chosen answer.
 */
package gov.evvetia.pspd.mpc.models;

public class QAPair {
    public int questionId;
    public int answerId;

    public QAPair(int questionId, int answerId){
        this.questionId = questionId;
        this.answerId = answerId;
    }
}
