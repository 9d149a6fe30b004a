package gov.evvetia.pspd.mpc.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers of the post-submission survey. answer1 and answer3 start non-null, because the survey
 * pages read them without null checks; answer3 holds the selected options "1" to "5".
 */
public class SurveyData implements Serializable {
    private String sessionId;
    private String portCode;
    private String answer1 = "";
    private String answer2;
    private List<String> answer3 = new ArrayList<>();
    private String answer3Comments;
    private String answer5;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPortCode() {
        return portCode;
    }

    public void setPortCode(String portCode) {
        this.portCode = portCode;
    }

    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public List<String> getAnswer3() {
        return answer3;
    }

    public void setAnswer3(List<String> answer3) {
        this.answer3 = answer3;
    }

    public String getAnswer3Comments() {
        return answer3Comments;
    }

    public void setAnswer3Comments(String answer3Comments) {
        this.answer3Comments = answer3Comments;
    }

    public String getAnswer5() {
        return answer5;
    }

    public void setAnswer5(String answer5) {
        this.answer5 = answer5;
    }

    /**
     * The app version the answers were given in, sent as "versionNumber".
     */
    public String getVersion() {
        return "4.4.1";
    }
}
