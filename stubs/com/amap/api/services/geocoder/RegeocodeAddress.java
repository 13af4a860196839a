// Stand-in for the map search SDK's reverse-geocode answer (com.amap.api.services.geocoder.RegeocodeAddress): the address as one line.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    public RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
