package com.solvavex.estate.bean;

/**
 * One entry of the "owner_service" dictionary (getDictList, body.data[]); label is the service
 * name offered in the drop-down.
 */
public class OwnerServiceitemData {
    private String label;

    public String getLabel() {
        return label;
    }
}
