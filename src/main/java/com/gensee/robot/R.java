package com.gensee.robot;

public final class R {
    private R() {}
}
