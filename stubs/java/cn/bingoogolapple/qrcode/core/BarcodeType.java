// Stand-in for the QR scanner library's BarcodeType (the camera scanner can't be had here).
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL,
    ONE_DIMENSION,
    TWO_DIMENSION
}
