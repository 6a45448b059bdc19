/*
 * Holds one repair order's details as strings, together with a list of image entries. The strings
 * are the order, repairer and dispatch ids, the repairer's name and phone, the problem text, a
 * status, and the appointment and completion times. Accessors only read and write fields, with no
 * parsing or checks.
 */
package com.solvavex.estate.bean;

import java.util.List;

public class RepairDetailsData {

    /**
     * Times are plain strings with no enforced format, so any parsing is left to the code that
     * reads them.
     */
    private String completionTime;
    private String repairOrderId;
    private String repairerId;
    private String appointmentTime;
    private String repairerName;
    private String dispatchedId;
    private String problemDes;
    private String repairerPhone;
    private String status;

    /**
     * Null until setImages is called; getImages then returns that same list object.
     */
    private List<RecordDetailsImageData> images;

    public String getCompletionTime() {
        return completionTime;
    }

    public void setCompletionTime(String completionTime) {
        this.completionTime = completionTime;
    }

    public String getRepairOrderId() {
        return repairOrderId;
    }

    public void setRepairOrderId(String repairOrderId) {
        this.repairOrderId = repairOrderId;
    }

    public String getRepairerId() {
        return repairerId;
    }

    public void setRepairerId(String repairerId) {
        this.repairerId = repairerId;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getRepairerName() {
        return repairerName;
    }

    public void setRepairerName(String repairerName) {
        this.repairerName = repairerName;
    }

    public String getDispatchedId() {
        return dispatchedId;
    }

    public void setDispatchedId(String dispatchedId) {
        this.dispatchedId = dispatchedId;
    }

    public String getRepairerPhone() {
        return repairerPhone;
    }

    public void setRepairerPhone(String repairerPhone) {
        this.repairerPhone = repairerPhone;
    }

    public String getProblemDes() {
        return problemDes;
    }

    public void setProblemDes(String problemDes) {
        this.problemDes = problemDes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<RecordDetailsImageData> getImages() {
        return images;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getImages.
     */
    public void setImages(List<RecordDetailsImageData> images) {
        this.images = images;
    }
}
