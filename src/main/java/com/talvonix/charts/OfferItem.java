package com.talvonix.charts;

/**
 * Row model for the chart lists: one chart with its image, chartist (the server's username),
 * symbol, timestamp and pattern.
 */
public class OfferItem {

    String imagepath,symbol,chartist,timestamp,pattern,chart_id,place_id;

    /**
     * Argument order is not field order: chartist comes before symbol.
     */
    public OfferItem(String imagepath, String chartist, String symbol, String timestamp, String pattern, String chart_id) {
        this.imagepath = imagepath;
        this.chartist = chartist;
        this.symbol = symbol;
        this.timestamp = timestamp;
        this.pattern = pattern;
        this.chart_id = chart_id;
    }



    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getChartist() {
        return chartist;
    }

    public void setChartist(String chartist) {
        this.chartist = chartist;
    }


    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getChart_id() {
        return chart_id;
    }

    public void setChart_id(String chart_id) {
        this.chart_id = chart_id;
    }
}
