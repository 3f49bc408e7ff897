// Stand-in for the AMap navigation SDK, which cannot run here (see README).
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
