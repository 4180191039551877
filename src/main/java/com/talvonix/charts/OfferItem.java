package com.talvonix.charts;

/**
 * Row model for the chart list. chartlistactivity fills shopname with symbol, offermessage with
 * username, distance with timestamp and vendor_id with pattern.
 */
public class OfferItem {

    String imagepath,shopname,offermessage,distance,vendor_id,chart_id,place_id;

    /**
     * Argument order is not field order: offermessage comes before shopname.
     */
    public OfferItem(String imagepath, String offermessage, String shopname, String distance, String vendor_id, String chart_id) {
        this.imagepath = imagepath;
        this.offermessage = offermessage;
        this.shopname = shopname;
        this.distance = distance;
        this.vendor_id = vendor_id;
        this.chart_id = chart_id;
    }



    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getOffermessage() {
        return offermessage;
    }

    public void setOffermessage(String offermessage) {
        this.offermessage = offermessage;
    }


    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public String getChart_id() {
        return chart_id;
    }

    public void setChart_id(String chart_id) {
        this.chart_id = chart_id;
    }
}
