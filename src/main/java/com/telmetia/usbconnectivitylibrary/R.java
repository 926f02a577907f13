package com.telmetia.usbconnectivitylibrary;

public final class R {

  private R() {}
}
