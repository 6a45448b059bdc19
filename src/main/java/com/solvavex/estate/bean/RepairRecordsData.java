/*
 * Holds one repair record as eleven string fields with getter and setter pairs and no checks.
 * Compared with RepairDetailsData it adds createTime, type and ownerId, and drops completionTime
 * and the image list. It also names the phone field repairPhone instead of repairerPhone.
 */
package com.solvavex.estate.bean;

public class RepairRecordsData {
    private String repairOrderId;
    private String repairerId;
    private String appointmentTime;
    private String createTime;
    private String repairerName;
    private String dispatchedId;
    private String problemDes;
    /**
     * type and status are free-form strings; no set of allowed values is checked here.
     */
    private String type;
    private String ownerId;
    private String status;
    /**
     * Read and written only through getRepairPhone and setRepairPhone; code copying from
     * RepairDetailsData has to map getRepairerPhone onto this pair by hand, since the names
     * differ.
     */
    private String repairPhone;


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

    public String getRepairPhone() {
        return repairPhone;
    }

    /**
     * The parameter is spelled repairePhone, but the value lands in repairPhone, the field the
     * getter returns.
     */
    public void setRepairPhone(String repairePhone) {
        this.repairPhone = repairePhone;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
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

}
