package ru.norroren.sdk;

public final class R {
}
