package com.obtedex;

public final class R {

    private R() {}

    
}
