package com.ralvadex.dm;

public final class R {}
