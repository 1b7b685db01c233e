package com.jalranor.clinical.core.network;

public final class R {
    private R() {}
}
