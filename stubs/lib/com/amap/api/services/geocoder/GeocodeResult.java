// Stand-in for AMap search SDK (com.amap.api:search): the answer to an address-to-point search; the app never asks one, so it is only a parameter type.
package com.amap.api.services.geocoder;

public class GeocodeResult {

    private GeocodeResult() {
    }
}
