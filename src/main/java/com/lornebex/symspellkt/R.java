package com.lornebex.symspellkt;

public final class R {
    private R() {}
}
