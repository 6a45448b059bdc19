package com.solvavex.estate.bean;

/**
 * One visitor pass of getVisitorEntryRecord (body.data[]). visitorType "1" pedestrian, "2"
 * vehicle; gender "1" male, "2" female; valid "0" means the QR code is still valid; codeFilepath is
 * the QR picture's path on http://estate-server.example/.
 */
public class VisitorApplyRecordData {
    private String visitorType;
    private String name;
    private String gender;
    private String count;
    private String phone;
    private String licensePlateNum;
    private String carryingMaterials;
    private String visitType;
    private String codeFilepath;
    private String valid;

    public String getVisitorType() {
        return visitorType;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getCount() {
        return count;
    }

    public String getPhone() {
        return phone;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public String getCarryingMaterials() {
        return carryingMaterials;
    }

    public String getVisitType() {
        return visitType;
    }

    public String getCodeFilepath() {
        return codeFilepath;
    }

    public String getValid() {
        return valid;
    }
}
