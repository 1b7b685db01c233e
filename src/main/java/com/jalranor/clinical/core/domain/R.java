package com.jalranor.clinical.core.domain;

public final class R {
    private R() {}
}
