package com.example.ShuangSeQiuYuCe12345;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
