/*
 * Carries one owner record as ten string fields: contact details, ids for the owner, village,
 * building and room, their display names, an id card value and a login flag. Each field has a
 * plain getter and setter and no validation. A protected clone gives a field-by-field copy to
 * callers in this package or to subclasses.
 */
package com.solvavex.estate.bean;

public class EstateUserInfo implements Cloneable {
    private String mobilePhone;
    private String ownerId;
    private String villageId;
    private String roomId;
    private String idCard;
    private String roomName;
    private String ownerName;
    private String buildingId;
    private String villageName;
    /**
     * Kept as text rather than a boolean, so readers compare string values; nothing here restricts
     * what it holds.
     */
    private String isLogin;

    /**
     * Every field starts null until its setter is called.
     */
    public EstateUserInfo () {

    }


    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    /**
     * Object.clone succeeds because the class implements Cloneable, and the copy shares the same
     * String references; strings are immutable, so calling a setter on one copy never changes the
     * other.
     */
    @Override
    protected EstateUserInfo clone() throws CloneNotSupportedException {
        return (EstateUserInfo) super.clone();

    }
}
