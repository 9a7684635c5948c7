package com.example.weblibrary.Bean;

/**
 * 导航栏标题主题: white draws white title text and icons (on a dark bar), black draws black ones
 * (on a light bar). BaseActivity2 tells them apart by ordinal, so white must stay first.
 */
public enum TitleTheme {
    white,
    black
}
