/*
 * Holds a response with a success flag, a message and one nested record of case details such as
 * applicant, contact person, department and service fields. It has no logic. Every String field
 * starts as an empty string, so fields left unset read as "" rather than null, while data stays
 * null until assigned.
 */
package com.bribetor.gszwfw.bean;

import java.io.Serializable;

public class V3WorkOnlineResult implements Serializable{
    /**
     * success is kept as text, not a boolean, so any check against it compares strings.
     */
    public String success = "";
    public String msg = "";
    public V3WorkOnlineBean data;

    /**
     * This is a static nested class, so it can be created without an enclosing V3WorkOnlineResult.
     */
    public static class V3WorkOnlineBean implements Serializable{
        public String iid = "";
        public String caseNo = "";
        public String distNo = "";
        public String distName = "";
        public String deptNo = "";
        public String deptName = "";
        public String servCode = "";
        public String servInCode = "";
        public String servName = "";
        public String searchNo = "";
        public String applicantItemName = "";
        public String caseApplicant = "";
        public String caseApplicantType = "";
        public String caseApplicantPaperType = "";
        public String caseApplicantPaperCode = "";
        public String caseApplicantPhone = "";
        public String caseApplicantAddress = "";
        public String caseApplicantZipCode = "";
        public String caseApplicantEmail = "";
        public String caseLinkmanName = "";
        public String caseLinkmanMobile = "";
        public String caseLinkmanPaperType = "";
        public String caseLinkmanPaperCode = "";
        public String caseLinkmanAddress = "";
        public String legalPerson = "";
        public String caseFeeFlag = "";
        public String caseType = "";
        public String casePromiseDays = "";
        public String caseLawDays = "";
        public String caseLawType = "";
        public String caseFrom = "";
        public String remark = "";
        public String caseStartDate = "";
        public String caseStatus = "";
        public String relationNumber = "";
        public String majorProjects = "";
        public String syncDate = "";
        public String syncSign = "";
        public String servVersion = "";
        public String identification = "";
        public String operSign = "";
        public String userId = "";
    }
}
