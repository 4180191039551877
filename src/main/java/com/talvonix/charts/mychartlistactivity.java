package com.talvonix.charts;

/**
 * Lists the charts that this user made. Everything but the address read is favchartlistactivity's.
 */
public class mychartlistactivity extends favchartlistactivity {

	@Override
	String listUrl(String username) {
		return "http://www.chartsite.example/webService/stockApp/chartist_read.php?username="
				+ username;
	}
}
